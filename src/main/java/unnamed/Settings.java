package unnamed;

/**
 * The menu's two option toggles. The upper one is the sound switch.
 */
public final class Settings
{
	/**
	 * Both start on. Being static, they hold for the whole process, which the tests share.
	 */
	public static boolean upperOptionOn = true;
	public static boolean lowerOptionOn = true;
	
	private Settings() {}
	
	public static void toggleUpperOption()
	{
		upperOptionOn = !upperOptionOn;
	}
	
	public static void toggleLowerOption()
	{
		lowerOptionOn = !lowerOptionOn;
	}
	
	/**
	 * Sound follows the upper toggle.
	 */
	public static boolean isSoundOn()
	{
		return upperOptionOn;
	}
}
