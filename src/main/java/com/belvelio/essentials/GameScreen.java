package com.belvelio.essentials;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BackgroundImages;
import unnamed.ScreenUtils;

/**
 * The game screen: the current background and the back button. The car sound loops while it is
 * shown.
 */
public final class GameScreen extends Canvas
{
	private Midlet midlet;
	private BackgroundImages backgroundImages;
	private int refreshInterval;
	private Timer refreshTimer;
	
	/**
	 * Reads the canvas size only after setFullScreenMode and stores it, so the whole screen is
	 * known before the other screens are built.
	 */
	public GameScreen(Midlet midlet)
	{
		this.midlet = midlet;
		// Ten repaints a second, where the overlay's still picture uses 500 ms.
		this.refreshInterval = 100;
		
		this.setFullScreenMode(true);
		ScreenUtils.screenWidth = this.getWidth();
		ScreenUtils.screenHeight = this.getHeight();
		
		this.backgroundImages = new BackgroundImages();
		this.backgroundImages.loadImages();
	}
	
	/**
	 * The null check makes this idempotent, as in MenuCanvas.
	 */
	public final void startRefresh()
	{
		if(this.refreshTimer == null)
		{
			this.refreshTimer = new Timer();
			// The first repaint comes 50 ms after start, then one every refreshInterval.
			this.refreshTimer.schedule(new MenuRefreshTask(this), 50, this.refreshInterval);
		}
	}
	
	public final void stopRefresh()
	{
		if(this.refreshTimer != null)
		{
			// A cancelled Timer cannot schedule again, so the field is cleared and the next
			// startRefresh makes a new one.
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}
	
	protected final void paint(Graphics g)
	{
		g.drawImage(this.backgroundImages.images[this.backgroundImages.currentIndex], this.backgroundImages.scrollX, this.backgroundImages.scrollY, Graphics.TOP | Graphics.LEFT);
		// Drawn after the background so it stays on top. The BOTTOM | RIGHT anchor at the screen
		// size puts it in the lower right corner.
		g.drawImage(this.midlet.backButton, ScreenUtils.screenWidth, ScreenUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}
	
	protected final void showNotify()
	{
		this.midlet.soundPlayer.play(1);//engine sound, looping
	}
	
	protected final void hideNotify()
	{
		// hideNotify runs on every switch away, so leaving the game stops the loop.
		this.midlet.soundPlayer.stop(1);
	}
	
	protected final void keyPressed(int key)
	{
		if(key == -7)//right soft key, under the back button
		{
			this.midlet.Display_Canvas_Menu();
		}
	}
	
	protected final void pointerReleased(int x, int y)
	{
		// The strict > leaves out the button's left column and top row.
		if(x > ScreenUtils.screenWidth - this.midlet.backButton.getWidth() && y > ScreenUtils.screenHeight - this.midlet.backButton.getHeight())//back button
		{
			this.midlet.Display_Canvas_Menu();
		}
	}
}
