package com.belvelio.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ScreenTimerTask;
import unnamed.ScreenUtils;
import unnamed.SoundPlayer;
import unnamed.WritterUtility;

/**
 * The start that the host calls. It builds the screens once and switches between them.
 * CURRENT_SCREEN is 1 for the game, 2 for the menu and 3 for the overlay.
 */
public final class Midlet extends MIDlet
{
	public static int AdHeight;
	/**
	 * Set on every switch, including when the overlay closes.
	 */
	public static int CURRENT_SCREEN;
	
	public WritterUtility writterUtility;
	public SoundPlayer soundPlayer;
	public MenuCanvas menuCanvas;
	public Image adSelected;
	public Image backButton;
	
	private GameScreen gameScreen;
	private OverlayScreen overlayScreen;
	private Image inHouseAd;
	private Timer screenTimer;
	
	/**
	 * The game screen stores the full screen size that WritterUtility needs, and WritterUtility
	 * gives the char sizes that MenuCanvas needs, so the order matters.
	 */
	protected final void startApp()
	{
		// startApp runs again after each pauseApp, so the screens and images are built only the
		// first time.
		if(this.menuCanvas == null)
		{
			try
			{
				this.gameScreen = new GameScreen(this);
				this.writterUtility = new WritterUtility();
				this.menuCanvas = new MenuCanvas(this);
				this.overlayScreen = new OverlayScreen(this);
				this.soundPlayer = new SoundPlayer(this);
				
				// both are as wide as the screen and as tall as the ad band that MenuCanvas sets
				this.inHouseAd = ScreenUtils.resizeImage(Image.createImage("/images/essentials/inHouseAd.png"), ScreenUtils.screenWidth, AdHeight);
				this.adSelected = ScreenUtils.resizeImage(Image.createImage("/images/essentials/frame.png"), ScreenUtils.screenWidth, AdHeight);
				this.backButton = Image.createImage("/images/essentials/back.png");
			}
			catch(IOException e)
			{
				// An image that fails to load leaves the images after it unloaded too.
				System.out.println("MIDLET IMAGE ERROR");
			}
			
			// Runs even when an image failed to load.
			this.Display_Canvas_Menu();
		}
		
		// pauseApp cancels and clears this timer, so each resume makes a new one. The task runs at
		// once and then every 500 ms.
		if(this.screenTimer == null)
		{
			this.screenTimer = new Timer();
			this.screenTimer.schedule(new ScreenTimerTask(this, this.gameScreen, this.menuCanvas, this.overlayScreen), 0, 500);
		}
	}
	
	protected final void pauseApp()
	{
		// Stops every timer and the car loop. startApp recreates only the screen timer.
		if(this.screenTimer != null)
		{
			this.screenTimer.cancel();
			this.screenTimer = null;
		}
		
		this.gameScreen.stopRefresh();
		this.menuCanvas.stopRefresh();
		this.overlayScreen.stopRefresh();
		this.soundPlayer.stop(1);
	}
	
	protected final void destroyApp(boolean unconditional)
	{
		// Releases the same things as pauseApp.
		this.pauseApp();
	}
	
	public final void exitApp()
	{
		// The host does not call destroyApp after notifyDestroyed, so it is called here first.
		this.destroyApp(true);
		this.notifyDestroyed();
	}
	
	public final void Display_Canvas_Menu()
	{
		// Reset before showing, so the menu always returns with its reset state.
		// OverlayScreen.close skips this to keep STATE_INFO.
		this.menuCanvas.resetMenu();
		CURRENT_SCREEN = 2;
		Display.getDisplay(this).setCurrent(this.menuCanvas);
	}
	
	public final void Display_Canvas_Game()
	{
		CURRENT_SCREEN = 1;
		Display.getDisplay(this).setCurrent(this.gameScreen);
	}
	
	public final void showMidBillboard()
	{
		CURRENT_SCREEN = 3;
		Display.getDisplay(this).setCurrent(this.overlayScreen);
	}
	
	/**
	 * Slot 0 is the top band, 1 the middle of the screen and 2 the bottom band.
	 */
	public final void ShowAd(Graphics g, int slot)
	{
		// Any other slot draws nothing.
		if(slot == 0)
		{
			g.drawImage(this.inHouseAd, ScreenUtils.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		}
		else if(slot == 1)
		{
			g.drawImage(this.inHouseAd, ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		else if(slot == 2)
		{
			g.drawImage(this.inHouseAd, ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
	
	public final void ClickAd()
	{
		// A request the device cannot handle opens nothing and has no other effect.
		try 
		{
			// ConnectionNotFoundException is ignored, as for the privacy policy
			this.platformRequest("http://games.example/more-games.html");
		}
		catch(ConnectionNotFoundException e)
		{
			//ignored
		}
	}
}
