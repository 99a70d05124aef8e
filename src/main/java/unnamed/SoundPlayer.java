package unnamed;

import com.belvelio.essentials.Midlet;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer 
{	
	private Player carPlayer, blastPlayer, gemsPlayer;
	
	/**
	 * If creating a player fails, that field stays null, and the following calls throw a
	 * NullPointerException.
	 */
	public SoundPlayer(Midlet script)
	{
		try
		{
			this.carPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/car.wav"),"audio/x-wav");
			this.blastPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/blast.wav"),"audio/x-wav");
			this.gemsPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/gems.wav"),"audio/x-wav");
		}
		catch (IOException e) 
		{
			//ignore
		}
		catch (MediaException e) 
		{
			//ignore
		}
		
		try
		{
			this.carPlayer.prefetch();
			this.blastPlayer.prefetch();
			this.gemsPlayer.prefetch();
		}
		catch (MediaException e) 
		{
			//ignore
		}
	}

	public final void play(int sound) 
	{
		if(Settings.isSoundOn())//check if sound is on
		{
			if(sound == 1)
			{
				try
				{
					//set looping here, as the host starts a clip as soon as its loop count is set
					this.carPlayer.setLoopCount(-1);
					this.carPlayer.start();
				}
				catch (MediaException e) 
				{
					//ignore
				}
			}
			else if(sound == 2)
			{
				try
				{
					this.blastPlayer.start();
				}
				catch (MediaException e) 
				{
					//ignore
				}
			}
			else if(sound == 3)
			{
				try
				{
					this.gemsPlayer.start();
				}
				catch (MediaException e) 
				{
					//ignore
				}
			}
		}
	}

	/**
	 * Only the car player is stopped, whatever value is passed.
	 */
	public final void stop(int sound) 
	{	
		try 
		{
			this.carPlayer.stop();
		} 
		catch (MediaException e) 
		{
			//ignore
		}
	}
}
