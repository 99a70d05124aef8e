/*
 * Loads three numbered background images and stretches each to the ScreenUtils screen size, so
 * loadImages must run once that size is set. A failed load logs, leaves its slot null and moves on
 * to the next image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BackgroundImages
{
	private int imageCount;
	
	public int currentIndex;
	public int scrollX, scrollY;
	public Image[] images;
	
	
	public BackgroundImages()
	{
		//initialize all variables
		this.imageCount = 3;
		this.currentIndex = 0;
		this.images = new Image[this.imageCount];
	}
	
	public final void loadImages()
	{
		//loads all images
		for(int i=0; i<this.imageCount; i++)
		{
			try
			{
				this.images[i] = Image.createImage("/images/game/" + (i+1) + ".png");
				
				//resize the image
				this.images[i] = ScreenUtils.resizeImage(this.images[i], ScreenUtils.screenWidth, ScreenUtils.screenHeight);
			}
			catch(IOException e)
			{
				System.out.println("BACKGROUND GETIMAGES ERROR");
			}
		}
	}
}
