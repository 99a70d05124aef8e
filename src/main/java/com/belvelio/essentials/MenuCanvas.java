/*
 * Full-screen menu that paints either four text entries plus two toggle sprites, or a scrolling
 * three-part info panel, with optional ad strips on the top and bottom edges. One integer holds
 * the selection: 0 is the top ad, 1 to 4 the text entries, 5 and 6 the upper and lower toggles,
 * and 7 the bottom ad. Keys move the selection and activateSelected acts on it, while taps set it
 * by hit test and act at once. WritterUtility's static glyph sizes must be set before
 * construction, since loadImages sizes the buttons from them.
 */
package com.belvelio.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ScreenUtils;
import unnamed.Settings;
import unnamed.WritterUtility;

public final class MenuCanvas extends Canvas
{
	public Midlet midlet;
	/**
	 * Static, so the current state is shared by every MenuCanvas; paint, keyPressed and
	 * pointerReleased all branch on it.
	 */
	public static int screenState;
	
	public static int STATE_MENU = 1;
	public static int STATE_INFO = 2;
	
	/**
	 * Current selection, kept between firstSelectable and lastSelectable by keyPressed; resetMenu
	 * puts it back on START.
	 */
	public int selectedItem;
	/**
	 * Six positions between the ads: the four labels and the two toggles. The label loops run to
	 * itemCount - 2, and the bottom ad sits at itemCount + 1.
	 */
	private int itemCount;
	/**
	 * Lowest and highest index that key navigation can reach: 0 and 7 with both ads on, narrowing
	 * to 1 and 6 with both off.
	 */
	private int firstSelectable;
	private int lastSelectable;
	/**
	 * Vertical distance between menu labels, set by resetMenu to 10% of screen height and 0 until
	 * then.
	 */
	private int itemSpacing;
	/**
	 * Period in milliseconds of the refresh timer.
	 */
	private int refreshInterval;
	public boolean[] adEnabled;//0 top 1 bottom
	
	public static Image backgroundImage;
	public static Image frameImage;
	
	/**
	 * One frame image per menu label, each scaled to fit that label; indexes match menuLabels.
	 */
	private static Image[] buttonImages = new Image[4];
	/**
	 * Sprite sheet of 4 columns by 2 rows; paint reuses this one sprite for both toggles by
	 * switching its frame and position.
	 */
	private static Sprite profileSprite;
	private String[] menuLabels;
	
	private final InfoPanel infoPanel;
	/**
	 * Non-null only while refreshing; this null check keeps startRefresh from creating a second
	 * timer.
	 */
	private Timer refreshTimer;


	/**
	 * Passes the size ScreenUtils last recorded as the old size, together with the platform's new
	 * width and height.
	 */
	protected final void sizeChanged(int w, int h)
	{
		ScreenUtils.screenSizeChanged(ScreenUtils.screenWidth, ScreenUtils.screenHeight, w, h);
	}
	
	public MenuCanvas(Midlet midlet)
	{
		this.selectedItem = 1;
		// Must be set before lastSelectable is derived from it below.
		this.itemCount = 6;
		this.refreshInterval = 500;
		this.adEnabled = new boolean[]{true, true};
		this.menuLabels = new String[4];
		this.menuLabels[0] = "START";
		this.menuLabels[1] = "INFO";
		this.menuLabels[2] = "EXIT";
		this.menuLabels[3] = "POLICY";
		
		// Full-screen mode is entered before getWidth and getHeight are read, so the stored size
		// covers the whole display.
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.infoPanel = new InfoPanel(this);
		ScreenUtils.screenWidth = this.getWidth();
		ScreenUtils.screenHeight = this.getHeight();
		
		// Ad strip height is 35 pixels on screens under 240 pixels tall, else 50; paint, the
		// pointer hit tests and the info scroll all use it.
		if(ScreenUtils.screenHeight < 240)
		{
			Midlet.AdHeight = 35;
		}
		else
		{
			Midlet.AdHeight = 50;
		}
		
		// Without ad support both strips are disabled, which also removes indexes 0 and itemCount
		// + 1 from navigation.
		if(!ScreenUtils.adsSupported)
		{
			this.adEnabled[0] = false;
			this.adEnabled[1] = false;
		}
		
		if(this.adEnabled[0])
		{
			this.firstSelectable = 0;
		}
		else
		{
			this.firstSelectable = 1;
		}
		
		if(this.adEnabled[1])
		{
			this.lastSelectable = this.itemCount + 1;
		}
		else
		{
			this.lastSelectable = this.itemCount;
		}
		
		// Runs last because the button sizes read menuLabels and the profile size reads the stored
		// screen width.
		this.loadImages();
	}
	
	private void loadImages()
	{
		try
		{
			this.backgroundImage = ScreenUtils.resizeImage(Image.createImage("/images/essentials/background.png"), ScreenUtils.screenWidth, ScreenUtils.screenHeight);
			this.frameImage = Image.createImage("/images/essentials/frame.png");
			
			for(int i=0; i<this.buttonImages.length; i++)
			{				
				// Each button is one glyph wider than its label and two glyphs tall; for example
				// START with 10-pixel glyphs gets a 60-pixel-wide frame. These static sizes stay 0
				// until a WritterUtility has been constructed.
				this.buttonImages[i] = ScreenUtils.resizeImage(this.frameImage, (this.menuLabels[i].length() + 1) * WritterUtility.largeCharWidth, WritterUtility.largeCharHeight << 1);
			}

			// Both dimensions come from screen width: 80% and 40%. On a 240-pixel-wide screen that
			// is 192 by 96, which gives 48-by-48 frames.
			int width = (int)(ScreenUtils.screenWidth * 0.8);
			int height = (int)(ScreenUtils.screenWidth * 0.4);
			
			// An odd size is cut by one so it is even, which lets the height split exactly into
			// two frame rows.
			if(width % 2 != 0)
			{
				width = width - (width % 2);
			}
			
			if(height % 2 != 0)
			{
				height = height - (height % 2);
			}
			
			Image profileImage = ScreenUtils.resizeImage(Image.createImage("/images/menu/profile.png"), width, height);
			// Frames are a quarter of the width and half the height, so the sheet holds 8 frames
			// numbered row by row.
			this.profileSprite = new Sprite(profileImage, profileImage.getWidth()/4, profileImage.getHeight()/2);
		}
		catch(IOException e)
		{
			// On failure, images loaded before the error stay set and the rest stay null.
			System.out.println("CANVAS MENU IMAGE ERROR");
		}
	}
	
	/**
	 * Returns to the menu with START selected and recomputes label spacing from the current height
	 * (320 pixels gives 32). It also makes sure the refresh timer runs.
	 */
	public final void resetMenu()
	{
		this.selectedItem = 1;
		this.screenState = STATE_MENU;
		this.itemSpacing = (int)(ScreenUtils.screenHeight * 0.1);
		this.startRefresh();
	}
	
	public final void startRefresh()
	{
		// A cancelled Timer can't be rescheduled, so stopRefresh drops it and this creates a fresh
		// one. The first run comes after 50 ms, then every refreshInterval ms.
		if(this.refreshTimer == null)
		{
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new MenuRefreshTask(this), 50, this.refreshInterval);
		}
	}
	
	public final void stopRefresh()
	{
		if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}

	protected final void paint(Graphics g) 
	{
		//background
		g.setColor(255, 255, 255);
		// Clears to white so nothing from the previous frame remains where the background image or
		// message does not cover.
		g.fillRect(0, 0, this.getWidth(), this.getHeight());		
		
		if(ScreenUtils.sizeSupported)//supported screen size
		{
			g.drawImage(this.backgroundImage, ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		if(!ScreenUtils.sizeSupported)//non-supported screen size
		{
			// Two lines, one glyph height above and below the vertical middle.
			this.midlet.writterUtility.drawText(g, WritterUtility.CHAR_DEFAULT_YELLOW, "SIZE", this.getWidth()/2, (this.getHeight()/2) - WritterUtility.largeCharHeight, Graphics.HCENTER, Graphics.TOP);
			this.midlet.writterUtility.drawText(g, WritterUtility.CHAR_DEFAULT_YELLOW, "NOT SUPPORTED", this.getWidth()/2, (this.getHeight()/2) + WritterUtility.largeCharHeight, Graphics.HCENTER, Graphics.TOP);
		}
		else//supported screen size
		{
			if(screenState == STATE_MENU)//draw menu
			{
				//draw menu labels
				int y = (ScreenUtils.screenHeight / 2) - this.itemSpacing - (2 * WritterUtility.largeCharHeight);//start y coordinate
				int x = ScreenUtils.screenWidth / 2;//start x coordinate
				
				// The four labels stack around the middle. With height 320, spacing 32 and
				// 14-pixel glyphs, y runs 100, 132, 164, 196.
				for(int i=0; i<this.itemCount - 2; i++) //traverse the menu labels and check if one is selected			
				{
					// Item indexes are one above label indexes, because 0 is the top ad.
					if((this.selectedItem - 1) == i)//item is selected
					{
						// The button is two glyphs tall and starts half a glyph above the text, so
						// the label sits in its vertical middle.
						g.drawImage(this.buttonImages[i], x, y - (WritterUtility.largeCharHeight/2), Graphics.TOP | Graphics.HCENTER);
						this.midlet.writterUtility.drawText(g, WritterUtility.CHAR_DEFAULT_YELLOW, this.menuLabels[i], x, y, Graphics.HCENTER, Graphics.TOP);				
					}
					else //item is not selected
					{
						this.midlet.writterUtility.drawText(g, WritterUtility.CHAR_DEFAULT_BLUE, this.menuLabels[i], x, y, Graphics.HCENTER, Graphics.TOP);
					}
					
					y += this.itemSpacing;
				}
				
				//draw profile sprites
				for(int i=this.itemCount - 2; i<this.itemCount; i++) 
				{
					//frames 0-3 belong to the upper button, frames 4-7 to the lower one
					//the selected button uses the later pair of its frames
					
					if(this.selectedItem == 5 && i == this.itemCount - 2)//upper button is selected
					{
						// Even frames show the option on and odd frames show it off.
						if(Settings.upperOptionOn)
						{
							this.profileSprite.setFrame(2);
							
						}
						else
						{
							this.profileSprite.setFrame(3);
						}
					}
					else if(this.selectedItem != 5 && i == this.itemCount - 2)//upper button is not selected
					{
						if(Settings.upperOptionOn)
						{
							this.profileSprite.setFrame(0);
						}
						else
						{
							this.profileSprite.setFrame(1);
						}
					}
					
					if(this.selectedItem == 6 && i == this.itemCount - 1)//lower button is selected
					{
						if(Settings.lowerOptionOn)
						{
							this.profileSprite.setFrame(6);
						}
						else
						{
							this.profileSprite.setFrame(7);
						}
					}
					else if(this.selectedItem != 6 && i == this.itemCount - 1)//lower button is not selected
					{
						if(Settings.lowerOptionOn)
						{
							this.profileSprite.setFrame(4);
						}
						else
						{
							this.profileSprite.setFrame(5);
						}
					}
					
					//upper button sits just above the vertical middle of the screen, lower button just below
					
					if(i == this.itemCount - 2) //upper button
					{
						this.profileSprite.setPosition(0, (ScreenUtils.screenHeight / 2) - this.profileSprite.getHeight());
					}
					else //lower button
					{
						this.profileSprite.setPosition(0, (ScreenUtils.screenHeight / 2));
					}
					
					// Painting right after setting frame and position lets one Sprite draw both
					// toggles.
					this.profileSprite.paint(g);
				}
			}
			
			if(screenState == STATE_INFO) //draw info panel
			{
				InfoPanel panel = this.infoPanel;
				
				// The wrap width leaves four paddings; a 240-pixel-wide screen gives padding 19
				// and a 164-pixel line width.
				int padding = (int)(ScreenUtils.screenWidth * 0.08);//sets the margin of the text from the paddings of the screen
				
				//set a max width for the string
				panel.firstLines = ScreenUtils.wrapText(panel.firstText, panel.font, ScreenUtils.screenWidth - (padding * 4));
				// Texts are rewrapped on every paint, so a change to the panel's texts shows on
				// the next frame.
				panel.secondLines = ScreenUtils.wrapText(panel.secondText, panel.font, ScreenUtils.screenWidth - (padding * 4));
				panel.thirdLines = ScreenUtils.wrapText(panel.thirdText, panel.font, ScreenUtils.screenWidth - (padding * 4));
				
				panel.firstY = ScreenUtils.screenWidth - 50;
				panel.firstIndex = 0;
		
				//white text, clipped to the whole screen
				g.setColor(255, 255, 255);
				g.setClip(0, 0, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
				
				// Each line moves down by the font height and is drawn at its y minus
				// scrollOffset, so the text rises as the offset grows.
				for(;panel.firstIndex < panel.firstLines.length; panel.firstIndex++)
				{
					g.drawString(panel.firstLines[panel.firstIndex],ScreenUtils.screenWidth / 2, panel.firstY - panel.scrollOffset, Graphics.TOP | Graphics.HCENTER);				
					panel.firstY += panel.font.getHeight();
				}
				
				panel.secondY = panel.firstY + ((panel.firstLines.length) * (panel.firstIndex));			
				for(panel.secondIndex = 0; panel.secondIndex < panel.secondLines.length; panel.secondIndex++)
				{
					// Only the first line of this block is centred. Later lines are left aligned
					// at x 2, since anchor 0 is treated as TOP | LEFT.
					if(panel.secondIndex == 0)
					{
						g.drawString(panel.secondLines[panel.secondIndex],ScreenUtils.screenWidth / 2, panel.secondY - panel.scrollOffset, Graphics.TOP | Graphics.HCENTER);
					}
					else
					{
						g.drawString(panel.secondLines[panel.secondIndex], 2, panel.secondY - panel.scrollOffset, 0);				
					}
					
					panel.secondY += panel.font.getHeight();
				}
				
				panel.thirdY = panel.secondY + (panel.secondLines.length * panel.secondIndex);				
				for(panel.thirdIndex = 0; panel.thirdIndex < panel.thirdLines.length; panel.thirdIndex++)
				{
					if(panel.thirdIndex == 0)
					{
						g.drawString(panel.thirdLines[panel.thirdIndex], ScreenUtils.screenWidth / 2, panel.thirdY - panel.scrollOffset, Graphics.TOP | Graphics.HCENTER);
					}
					else
					{
						g.drawString(panel.thirdLines[panel.thirdIndex], 2, panel.thirdY - panel.scrollOffset, 0);					
					}
					
					panel.thirdY += panel.font.getHeight();
				}
				
				if(screenState == STATE_INFO)
				{
					// Each paint scrolls by 10% of the ad height: 5 pixels with 50-pixel ads, or 3
					// with 35-pixel ads after truncation.
					panel.scrollOffset += (int)(Midlet.AdHeight*0.1);//scroll
				}
				
				//reset text to starting coordinate when text is out of screen
				if((panel.thirdY - panel.scrollOffset) < Midlet.AdHeight)
				{
					// Once the end of the last block has scrolled above the top ad strip, the
					// scroll starts over from 0.
					panel.scrollOffset = 0;
					panel.firstY = ScreenUtils.screenHeight - Midlet.AdHeight;
				}
			
				// The clip stays full-screen for the ad and back-button drawing that follows.
				g.setClip(0, 0, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
			}
			
			if(ScreenUtils.adsSupported)//draw the in-house ad for the supported resolutions
			{
				if(this.adEnabled[0])
				{
					this.midlet.ShowAd(g, 0);
				}

				if(this.adEnabled[1])
				{
					this.midlet.ShowAd(g, 2);
				}
				
				//check whether top ad is selected
				if(this.adEnabled[0] && this.selectedItem == 0)
				{
					// The top highlight is bottom-aligned to the lower edge of the top strip; the
					// bottom one below is top-aligned to the upper edge of the bottom strip.
					g.drawImage(this.midlet.adSelected, ScreenUtils.screenWidth / 2, Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
				}
				
				//check whether bottom ad is selected
				if(this.adEnabled[1] && this.selectedItem == this.itemCount + 1)
				{
					g.drawImage(this.midlet.adSelected, ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
				}
			}
			
			if(screenState == STATE_INFO)// paint Back button
			{
				// Anchored in the bottom-right corner, over the bottom ad strip when that strip is
				// drawn.
				g.drawImage(this.midlet.backButton, ScreenUtils.screenWidth, ScreenUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
		
	}
	
	protected final void keyPressed(int key) 
	{
		// All key input is ignored while the screen size is unsupported, matching the message that
		// paint shows.
		if(ScreenUtils.sizeSupported)//check if resolution is supported
		{				
			if(screenState == STATE_MENU)//menu key methods
			{
				switch (key) 
				{
					// These codes are consumed without effect in the menu.
					case -7:case -4:case -3: 
						break;
										
					case -5: 
						this.activateSelected();
						break;
	
					case -2: 				
						// Moves forward and wraps past the last reachable index: 7 goes to 0 with
						// both ads on, and 6 goes to 1 with both off.
						this.selectedItem++;
						if(this.selectedItem > this.lastSelectable)
						{
							this.selectedItem = this.firstSelectable;
						}
					break;
					
					case -1: 	
						// Moves back with the opposite wrap, for example 0 to 7 or 1 to 6.
						this.selectedItem--;
								
						if(this.selectedItem < this.firstSelectable)
						{
							this.selectedItem = this.lastSelectable;
						}				
					break;
				}
			}
			else if(screenState == STATE_INFO)
			{
				// In the info state every key is passed to the panel.
				this.infoPanel.handleKey(key);
			}
		}
	}

	/**
	 * Maps the selection to its action; both ad indexes lead to the same ClickAd call, and any
	 * index outside 0 to itemCount + 1 does nothing.
	 */
	private void activateSelected()//all the methods done when a certain item is selected is launched here
	{
		if(this.selectedItem == 0)//top advertisement
		{
			this.midlet.ClickAd();
		}
		else if(this.selectedItem == 1)
		{	
			this.midlet.Display_Canvas_Game();
		}
		else if(this.selectedItem == 2)
		{
			// The scroll restarts at the ad height each time the panel is opened.
			this.infoPanel.scrollOffset = Midlet.AdHeight;				
			this.screenState = STATE_INFO;		
			this.midlet.showMidBillboard();
		}
		else if(this.selectedItem == 3)
		{
			this.midlet.exitApp();
		}
		else if(this.selectedItem == 4)
		{
			try 
			{
				// Asks the platform to open the policy page; a ConnectionNotFoundException leaves
				// the menu as it is.
				this.midlet.platformRequest("http://games.example/privacy-policy.html");
			}
			catch(ConnectionNotFoundException e)
			{
				//ignored
			}
		}
		else if(this.selectedItem == 5)
		{
			// Toggling the setting changes which frame paint picks for that button on the next
			// paint.
			Settings.toggleUpperOption();
		}
		else if(this.selectedItem == 6)
		{
			Settings.toggleLowerOption();
			
		}
		else if(this.selectedItem == this.itemCount + 1)//bottom advertisement
		{
			this.midlet.ClickAd();
		}
	}
	
	protected final void pointerPressed(int x, int y)
	{
		// Only repaints; all tap handling happens on release.
		this.repaintNow();
	}
	
	protected final void pointerReleased(int x, int y) 
	{
		if(ScreenUtils.sizeSupported)//check if resolution is supported
		{						
			if(screenState == STATE_MENU)//menu button events
			{			
				// A tap in either strip clicks the ad, and the button and label tests below still
				// run for the same point.
				if(y < Midlet.AdHeight) //top advertisement
				{
					this.midlet.ClickAd();
				}
				else if(y > ScreenUtils.screenHeight - Midlet.AdHeight) //bottom advertisement
				{
					this.midlet.ClickAd();			
				}
				
				//start coordinates of the menu labels
				int yCoordinate = (ScreenUtils.screenHeight / 2) - this.itemSpacing - (2 * WritterUtility.largeCharHeight);
				int xCoordinate = ScreenUtils.screenWidth / 2;
				
				// Toggle hit boxes match where paint draws them. The upper one runs from half
				// height minus sprite height (exclusive) to half height, and the lower one from
				// just below half height to half height plus sprite height. Both span x 0 up to
				// the sprite width.
				int audioLimitCoordinate = ScreenUtils.screenHeight / 2; //middle of the screen
				
				if(x < this.profileSprite.getWidth() && y > (audioLimitCoordinate - this.profileSprite.getHeight()) && y <= audioLimitCoordinate) //upper button
				{
					this.selectedItem = 5;
					this.activateSelected();
				}
				else if(x < this.profileSprite.getWidth() && y <= (audioLimitCoordinate + this.profileSprite.getHeight()) && y > audioLimitCoordinate) //lower button
				{
					this.selectedItem = 6;
					this.activateSelected();
				}
				else //menu labels
				{
					for(int i=0; i<this.itemCount - 2; i++)
					{
						// Every label uses the width of POLICY, the longest at six glyphs, centred
						// on the screen; with 10-pixel glyphs and a 240-pixel-wide screen the box
						// spans x 90 to 150, exclusive. Vertically each label owns the itemSpacing
						// band starting at its top.
						if(x > xCoordinate - ((this.menuLabels[3].length() * WritterUtility.largeCharWidth)/2) && x < xCoordinate + ((this.menuLabels[3].length() * WritterUtility.largeCharWidth)/2))//x axis
						{
							if(y > yCoordinate && y < yCoordinate+this.itemSpacing) //y axis
							{
								// Label index i maps to item i + 1.
								this.selectedItem = i + 1;
								this.activateSelected();
							}
						}
						
						yCoordinate += this.itemSpacing;
					}
				}
			}
			
			//infopanel button events
			else if(screenState == STATE_INFO)
			{
				this.infoPanel.handlePointer(x, y);
			}
			
			// Repaints synchronously after any tap handled while the size is supported.
			this.repaintNow();
		}
	}
	
	protected final void hideNotify()
	{
		super.hideNotify();
	}
	
	/**
	 * repaint only queues a request; serviceRepaints blocks until pending paints finish, so the
	 * screen is current when this returns.
	 */
	public final void repaintNow()
	{
		this.repaint();
		this.serviceRepaints();
	}

}
