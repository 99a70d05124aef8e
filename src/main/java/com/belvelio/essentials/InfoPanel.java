package com.belvelio.essentials;

import javax.microedition.lcdui.Font;

import unnamed.ScreenUtils;

/**
 * The info panel's texts and scroll state. MenuCanvas wraps, lays out and paints them in
 * STATE_INFO, and draws the first line of the second and third block apart, as its title.
 */
public final class InfoPanel
{
	private MenuCanvas menuCanvas;
	
	public String firstText, secondText, thirdText;
	public String[] firstLines, secondLines, thirdLines;
	public Font font;
	
	public int firstY, secondY, thirdY;
	public int firstIndex, secondIndex, thirdIndex;
	public int scrollOffset;
	
	public InfoPanel(MenuCanvas menuCanvas)
	{
		this.menuCanvas = menuCanvas;
		// The same font is used to wrap the texts, so the wrapped widths match what is painted.
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
		this.firstText = "Essentials version 1.0, a small game for your phone.";
		// The '\n' ends the title's paragraph, so wrapText gives the title a line of its own.
		this.secondText = "HOW TO PLAY\nChoose an item with the up and down keys and press fire, or tap it. START opens the game, and the right soft key brings you back.";
		this.thirdText = "OPTIONS\nThe two switches at the left of the menu turn the sound and the second option on and off.";
	}
	
	/**
	 * The right soft key, under the back button, returns to the menu. Other keys do nothing.
	 */
	public final void handleKey(int key)
	{
		// -7 is the right soft key, as in GameScreen.
		if(key == -7)
		{
			this.menuCanvas.resetMenu();
		}
	}
	
	public final void handlePointer(int x, int y)
	{
		// The same hit rule as GameScreen's back button. Any other tap does nothing here.
		if(x > ScreenUtils.screenWidth - this.menuCanvas.midlet.backButton.getWidth() && y > ScreenUtils.screenHeight - this.menuCanvas.midlet.backButton.getHeight())//back button
		{
			this.menuCanvas.resetMenu();
		}
	}
}
