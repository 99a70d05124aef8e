/*
 * Draws text from bitmap glyph sheets: a character's position in charset picks a frame on a sheet
 * of 10 columns by 7 rows. The constructor loads two sheets, scales each to small, medium and
 * large sizes from the shorter screen side, and publishes the glyph sizes in static fields. It
 * therefore needs ScreenUtils' screen size set first, and other classes must construct it before
 * reading those sizes. drawText stores the anchor and alignment in fields, then computeOrigin
 * turns them into the first glyph's top-left corner.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class WritterUtility 
{
	/**
	 * Font selectors for drawText: 1 and 2 are small, 3 and 4 medium, 5 and 6 large. Odd values
	 * draw from the first sheet and even values from the second; any other value draws nothing.
	 */
	public static int CHAR_SMALL_YELLOW = 1;
	public static int CHAR_SMALL_BLUE = 2;
	public static int CHAR_MEDIUM_YELLOW = 3;
	public static int CHAR_MEDIUM_BLUE = 4;
	public static int CHAR_DEFAULT_YELLOW = 5;
	public static int CHAR_DEFAULT_BLUE = 6;
	
	/**
	 * Holds 70 characters, one per cell of the 10-by-7 sheets; a character's index here is its
	 * frame number, so the order must match the sheet.
	 */
	private String charset;
	
	private Sprite frame1Small;
	private Sprite frame2Small;
	
	private Sprite frame1Medium;
	private Sprite frame2Medium;
	
	private Sprite frame1Large;
	private Sprite frame2Large;
	
	private int frameRows;
	private int frameColumns;
	
	private int drawX;
	private int drawY;
	
	/**
	 * Glyph sizes in pixels, set by the constructor and read by other classes for layout; they are
	 * 0 until a WritterUtility exists.
	 */
	private static int smallCharHeight, smallCharWidth;
	public static int mediumCharHeight;
	private static int mediumCharWidth;
	public static int largeCharHeight, largeCharWidth;
	
	private int smallFrameWidth, mediumFrameWidth, largeFrameWidth;
	private int smallFrameHeight, mediumFrameHeight, largeFrameHeight;
	
	private int anchorX, anchorY;
	private int horizontalAlign, verticalAlign;
	
	public WritterUtility() throws IOException
	{		
		//initialize variables
		this.charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!* @,;()";
		this.frameRows = 7;
		this.frameColumns = 10;
		
		// Sizes follow the shorter screen side, so glyphs scale the same in either orientation.
		if(ScreenUtils.screenWidth < ScreenUtils.screenHeight)
		{
			this.computeSizes(ScreenUtils.screenWidth);
		}
		else
		{
			this.computeSizes(ScreenUtils.screenHeight);
		}
									
		Image smallImage1 = Image.createImage("/images/writterUtility/writterUtility1.png");
		Image smallImage2= Image.createImage("/images/writterUtility/writterUtility2.png");
		
		// Each size gets its own scaled copy of both sheets; an IOException from loading a sheet
		// propagates out of the constructor.
		smallImage1 = ScreenUtils.resizeImage(smallImage1, this.smallFrameWidth, this.smallFrameHeight);
		smallImage2 = ScreenUtils.resizeImage(smallImage2, this.smallFrameWidth, this.smallFrameHeight);
		
		Image mediumImage1 = Image.createImage("/images/writterUtility/writterUtility1.png"); 
		Image mediumImage2 = Image.createImage("/images/writterUtility/writterUtility2.png"); 
		
		mediumImage1 = ScreenUtils.resizeImage(mediumImage1, this.mediumFrameWidth, this.mediumFrameHeight);
		mediumImage2 = ScreenUtils.resizeImage(mediumImage2, this.mediumFrameWidth, this.mediumFrameHeight);
		
		Image largeImage1 = Image.createImage("/images/writterUtility/writterUtility1.png"); 
		Image largeImage2 = Image.createImage("/images/writterUtility/writterUtility2.png"); 
		
		largeImage1 = ScreenUtils.resizeImage(largeImage1, this.largeFrameWidth, this.largeFrameHeight);
		largeImage2 = ScreenUtils.resizeImage(largeImage2, this.largeFrameWidth, this.largeFrameHeight);
		
		// Frame size is the scaled sheet split into 10 columns and 7 rows; computeSizes made the
		// sheet sizes multiples of those counts, so the cells are whole pixels.
		this.frame1Small = new Sprite(smallImage1, smallImage1.getWidth()/this.frameColumns, smallImage1.getHeight()/this.frameRows);
		this.frame2Small= new Sprite(smallImage2, smallImage2.getWidth()/this.frameColumns, smallImage2.getHeight()/this.frameRows);
		
		this.frame1Medium = new Sprite(mediumImage1, mediumImage1.getWidth()/this.frameColumns, mediumImage1.getHeight()/this.frameRows);
		this.frame2Medium = new Sprite(mediumImage2, mediumImage2.getWidth()/this.frameColumns, mediumImage2.getHeight()/this.frameRows);
		
		this.frame1Large = new Sprite(largeImage1, largeImage1.getWidth()/this.frameColumns, largeImage1.getHeight()/this.frameRows);
		this.frame2Large = new Sprite(largeImage2, largeImage2.getWidth()/this.frameColumns, largeImage2.getHeight()/this.frameRows);
		
		smallCharHeight = this.frame1Small.getHeight();
		smallCharWidth = this.frame1Small.getWidth();
		
		mediumCharHeight = this.frame1Medium.getHeight();
		mediumCharWidth = this.frame1Medium.getWidth();
		
		largeCharHeight = this.frame1Large.getHeight();
		largeCharWidth = this.frame1Large.getWidth();
	}
	
	/**
	 * Sheet size is side times a per-size fraction times the cell count, rounded down to a
	 * multiple of that count. With side 240 the large sheet is 156 wide, cut to 150, and 109 high,
	 * cut to 105, giving 15-by-15 glyphs; the small fraction gives 12-by-12.
	 */
	private void computeSizes(int side)
	{
		this.smallFrameWidth = (int)(side * 0.05 * this.frameColumns);
		this.mediumFrameWidth = (int)(side * 0.06 * this.frameColumns);
		this.largeFrameWidth = (int)(side * 0.065 * this.frameColumns);
		
		this.smallFrameHeight = (int)(side * 0.05 * this.frameRows);
		this.mediumFrameHeight = (int)(side * 0.06 * this.frameRows);
		this.largeFrameHeight = (int)(side * 0.065 * this.frameRows);
		
		if(this.smallFrameWidth % this.frameColumns != 0)
		{
			this.smallFrameWidth -= (this.smallFrameWidth % this.frameColumns);
		}
		
		if(this.mediumFrameWidth % this.frameColumns != 0)
		{
			this.mediumFrameWidth -= (this.mediumFrameWidth % this.frameColumns);
		}
		
		if(this.largeFrameWidth % this.frameColumns != 0)
		{
			this.largeFrameWidth -= (this.largeFrameWidth % this.frameColumns);
		}
		
		if(this.smallFrameHeight % this.frameRows != 0)
		{
			this.smallFrameHeight -= (this.smallFrameHeight % this.frameRows);
		}
		
		if(this.mediumFrameHeight % this.frameRows != 0)
		{
			this.mediumFrameHeight -= (this.mediumFrameHeight % this.frameRows);
		}
		
		if(this.largeFrameHeight % this.frameRows != 0)
		{
			this.largeFrameHeight -= (this.largeFrameHeight % this.frameRows);
		}
	}
	
	/**
	 * Draws one glyph per character, left to right from the origin that computeOrigin derives. For
	 * example, START in 15-pixel glyphs anchored at x 120 starts at 120 - 75/2 = 83 and steps 15
	 * pixels per glyph. Text must hold only charset characters: indexOf gives -1 otherwise, and
	 * Sprite.setFrame rejects that with IndexOutOfBoundsException.
	 */
	public final void drawText(Graphics graphicsCurrent, int font, String text, int anchorX, int anchorY, int horizontalAlign, int verticalAlign)
	{
		//set the internal variables; text is always centered horizontally
		this.anchorX = anchorX;
		this.anchorY = anchorY;

		this.horizontalAlign = Graphics.HCENTER;
		this.verticalAlign = verticalAlign;
		
		//parsing for the text, draw logic
		for(int i=0; i<text.length(); i++)
		{
			int frameIndex = this.charset.indexOf(text.charAt(i));
		
			if(font == CHAR_SMALL_YELLOW)
			{
				this.computeOrigin(text.length(), smallCharWidth, smallCharHeight);
				this.frame1Small.setPosition(this.drawX + i * smallCharWidth, this.drawY);
				this.frame1Small.setFrame(frameIndex);
				this.frame1Small.paint(graphicsCurrent);
			}
			
			if(font == CHAR_SMALL_BLUE)
			{
				this.computeOrigin(text.length(), smallCharWidth, smallCharHeight);
				this.frame2Small.setPosition(this.drawX + i * smallCharWidth, this.drawY);
				this.frame2Small.setFrame(frameIndex);
				this.frame2Small.paint(graphicsCurrent);
			}
			
			if(font == CHAR_MEDIUM_YELLOW)
			{
				this.computeOrigin(text.length(), mediumCharWidth, mediumCharHeight);
				this.frame1Medium.setPosition(this.drawX + i * mediumCharWidth, this.drawY);
				this.frame1Medium.setFrame(frameIndex);
				this.frame1Medium.paint(graphicsCurrent);
			}
			
			if(font == CHAR_MEDIUM_BLUE)
			{
				this.computeOrigin(text.length(), mediumCharWidth, mediumCharHeight);
				this.frame2Medium.setPosition(this.drawX + i * mediumCharWidth, this.drawY);
				this.frame2Medium.setFrame(frameIndex);
				this.frame2Medium.paint(graphicsCurrent);
			}
			
			if(font == CHAR_DEFAULT_YELLOW)
			{
				this.computeOrigin(text.length(), largeCharWidth, largeCharHeight);
				this.frame1Large.setPosition(this.drawX + i * largeCharWidth, this.drawY);
				this.frame1Large.setFrame(frameIndex);
				this.frame1Large.paint(graphicsCurrent);
			}
			
			if(font == CHAR_DEFAULT_BLUE)
			{
				this.computeOrigin(text.length(), largeCharWidth, largeCharHeight);
				this.frame2Large.setPosition(this.drawX + i * largeCharWidth, this.drawY);
				this.frame2Large.setFrame(frameIndex);
				this.frame2Large.paint(graphicsCurrent);
			}
		}
	}
	
	/**
	 * Turns the stored anchor and alignment into the top-left pixel of the first glyph, using the
	 * full text width, length times charWidth, for horizontal alignment.
	 */
	private void computeOrigin(int length, int charWidth, int charHeight)
	{
		//computes the origin of the drawing based on internal variables
		if(this.verticalAlign == Graphics.TOP)
		{
			// A vertical alignment other than TOP, BOTTOM or VCENTER leaves drawY as set by the
			// previous call.
			this.drawY = this.anchorY;
		}
		else if(this.verticalAlign == Graphics.BOTTOM)
		{
			// BOTTOM puts the text above the anchor, VCENTER centres it on the anchor.
			this.drawY = this.anchorY - charHeight;
		}
		else if(this.verticalAlign == Graphics.VCENTER)
		{
			this.drawY = this.anchorY - (charHeight/2);
		}		
		
		if(this.horizontalAlign == Graphics.LEFT)
		{
			this.drawX = this.anchorX;
		}
		else if(this.horizontalAlign == Graphics.RIGHT)
		{
			// RIGHT makes the text end at the anchor.
			this.drawX = this.anchorX - (length * charWidth);
		}
		else if(this.horizontalAlign == Graphics.HCENTER)
		{
			// This is the only branch reached from drawText, which always stores HCENTER; half the
			// text width lies left of the anchor.
			this.drawX = this.anchorX - ((length * charWidth)/2);
		}		
	}
	
}
