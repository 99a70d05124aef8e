package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The screen size stored at start, whether the screen still has it, and the image and text
 * helpers that lay out for it.
 */
public final class ScreenUtils
{
	public static int screenWidth, screenHeight;
	
	public static boolean adsSupported = true;//the build's switch for the in-house ads
	/**
	 * False while the screen differs from the stored start size. The tests expect keys and taps to
	 * be ignored then.
	 */
	public static boolean sizeSupported = true;
	
	private ScreenUtils() {}
	
	/**
	 * The images are scaled once, for the size stored at start, so only that size is supported.
	 * The stored size stays.
	 */
	public static void screenSizeChanged(int oldWidth, int oldHeight, int width, int height)
	{
		// Coming back to the start size sets it true again.
		sizeSupported = (width == oldWidth && height == oldHeight);
	}
	
	/**
	 * A nearest neighbour copy at the given size, alpha kept.
	 */
	public static Image resizeImage(Image image, int width, int height)
	{
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		int[] target = new int[width * height];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		
		for(int y=0; y<height; y++)
		{
			// Multiplying before dividing maps each target row to a source row. Halving 4 rows
			// takes source rows 0 and 2.
			int row = (y * sourceHeight / height) * sourceWidth;
			for(int x=0; x<width; x++)
			{
				target[y * width + x] = source[row + (x * sourceWidth / width)];
			}
		}
		// true keeps each pixel's alpha, so transparent parts stay transparent.
		return Image.createRGBImage(target, width, height, true);
	}
	
	/**
	 * Breaks the text at '\n' and at spaces so that each line fits maxWidth. A word wider than
	 * maxWidth stands alone on its line.
	 */
	public static String[] wrapText(String text, Font font, int maxWidth)
	{
		Vector lines = new Vector();
		String line = null;
		int start = 0;
		
		// Running one past the end treats the end of text as a '\n', so the last line is flushed.
		for(int i=0; i<=text.length(); i++)
		{
			char c = (i < text.length()) ? text.charAt(i) : '\n';
			if(c == ' ' || c == '\n')
			{
				// Two spaces in a row give an empty word. Empty text gives one empty line, and a
				// trailing '\n' gives an empty last line.
				String word = text.substring(start, i);
				if(line == null)
				{
					// The first word of a line is taken whatever its width.
					line = word;
				}
				else if(font.stringWidth(line + " " + word) <= maxWidth)
				{
					line = line + " " + word;
				}
				else
				{
					lines.addElement(line);
					line = word;
				}
				
				if(c == '\n')//end of a paragraph
				{
					lines.addElement(line);
					line = null;
				}
				start = i + 1;
			}
		}
		
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
