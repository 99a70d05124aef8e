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
	 * If creating a player fails, that field stays null and its sound is not played.
	 */
	public SoundPlayer(Midlet midlet)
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
		catch (IllegalArgumentException e) 
		{
			//a missing resource gives a null stream
		}
		
		try
		{
			if(this.carPlayer != null)
			{
				this.carPlayer.prefetch();
			}
			if(this.blastPlayer != null)
			{
				this.blastPlayer.prefetch();
			}
			if(this.gemsPlayer != null)
			{
				this.gemsPlayer.prefetch();
			}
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
			if(sound == 1 && this.carPlayer != null)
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
			else if(sound == 2 && this.blastPlayer != null)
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
			else if(sound == 3 && this.gemsPlayer != null)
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
			if(this.carPlayer != null)
			{
				this.carPlayer.stop();
			}
		} 
		catch (MediaException e) 
		{
			//ignore
		}
	}
}
