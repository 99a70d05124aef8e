/*
 * When the screen size is supported, keeps only the current screen's refresh running.
 * Midlet.CURRENT_SCREEN 1 starts the game screen's refresh, 2 the menu's and 3 the overlay's, each
 * stopping the other two, and any other value changes nothing. MenuCanvas checks its timer in both
 * startRefresh and stopRefresh, so repeated runs don't stack timers there.
 */
package unnamed;

import com.belvelio.essentials.GameScreen;
import com.belvelio.essentials.Midlet;
import com.belvelio.essentials.MenuCanvas;
import com.belvelio.essentials.OverlayScreen;

import java.util.TimerTask;

public final class ScreenTimerTask extends TimerTask
{	
	private GameScreen gameScreen;
	private MenuCanvas menuCanvas;
	private OverlayScreen overlayCanvas;

	public ScreenTimerTask(Midlet midlet, GameScreen gameScreen, MenuCanvas menuCanvas, OverlayScreen overlayCanvas)
	{
		this.gameScreen = gameScreen;
		this.menuCanvas = menuCanvas;
		this.overlayCanvas = overlayCanvas;
	}

	public final void run()
	{
		if(ScreenUtils.sizeSupported)//check if resolution is supported
		{			
			if (Midlet.CURRENT_SCREEN == 1)//game
			{
				this.gameScreen.startRefresh();
				this.menuCanvas.stopRefresh();
				this.overlayCanvas.stopRefresh();
			}
			else if (Midlet.CURRENT_SCREEN == 2)//menu
			{
				this.menuCanvas.startRefresh();
				this.overlayCanvas.stopRefresh();
				this.gameScreen.stopRefresh();
			}
			
			if (Midlet.CURRENT_SCREEN == 3)//overlay
			{	
				this.overlayCanvas.startRefresh();
				this.gameScreen.stopRefresh();
				this.menuCanvas.stopRefresh();
			}
		}
	}
}
