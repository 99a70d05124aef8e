package com.belvelio.essentials;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The mid billboard: the in-house ad in the middle of the screen. Any key or tap closes it and
 * shows the menu canvas again, in the state it was left in.
 */
public final class OverlayScreen extends Canvas
{
	private Midlet midlet;
	private int refreshInterval;
	private Timer refreshTimer;
	
	public OverlayScreen(Midlet midlet)
	{
		this.midlet = midlet;
		// paint draws the same picture every time, so a slow refresh is enough.
		this.refreshInterval = 500;
		this.setFullScreenMode(true);
	}
	
	/**
	 * The null check makes this idempotent, as in MenuCanvas.
	 */
	public final void startRefresh()
	{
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
		g.setColor(0, 0, 0);
		// The black fill covers the whole canvas, and the centred ad leaves black bands above and
		// below it.
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		this.midlet.ShowAd(g, 1);
	}
	
	protected final void keyPressed(int key)
	{
		// Any key closes the overlay, the soft keys too.
		this.close();
	}
	
	protected final void pointerReleased(int x, int y)
	{
		this.close();
	}
	
	private void close()
	{
		// Unlike Display_Canvas_Menu there is no resetMenu, so the menu comes back in the state it
		// was left in.
		Midlet.CURRENT_SCREEN = 2;
		Display.getDisplay(this.midlet).setCurrent(this.midlet.menuCanvas);
	}
}
