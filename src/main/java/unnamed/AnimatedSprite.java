/*
 * Plain holder of a Sprite with its position, frame sequences for walking, running and standing,
 * and frame layout values; it has no methods.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite 
{	
	public Sprite sprite;
	
	public int maxFrame=3, startFrame=1;	
	public int positionX, positionY;
	public int[] walkFrames=new int[]{ 2};
	public int[] runFrames= { 1 };
	public int[] standFrames= { 0 };	
	
	private int frameOffset=0;	
	public int animationRow=1, animationColumn=2;
	
	public int stateIndex;		
}
