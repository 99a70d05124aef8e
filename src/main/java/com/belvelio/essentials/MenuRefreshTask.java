package com.belvelio.essentials;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Repaints a screen at each tick of its refresh timer.
 */
public final class MenuRefreshTask extends TimerTask
{
	private Canvas canvas;
	
	public MenuRefreshTask(Canvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		// repaint only asks for a paint. It runs on the timer thread, and paint follows later on
		// the event thread.
		this.canvas.repaint();
	}
}
