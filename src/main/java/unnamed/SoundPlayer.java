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
			this.carPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/car.wav"),"audio/wav");
			this.blastPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/blast.wav"),"audio/wav");
			this.gemsPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/gems.wav"),"audio/wav");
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
		
		//set looping
		this.carPlayer.setLoopCount(-1);
	}

	public final void play(int sound) 
	{
		if(Settings.isSoundOn())//check if sound is on
		{
			if(sound == 1)
			{
				try
				{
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
