package com.belvelio.essentials;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Ends the MIDlet, so it runs in a JVM of its own (one a test class).
 */
public class ExitTest
{
	@Test
	public void fireOnExitEndsTheMidlet() throws Exception
	{
		Midlet midlet = Host.midlet();
		Host.serially(() -> {
			// Item 3 is EXIT, and -5 is the fire key.
			midlet.menuCanvas.selectedItem = 3;
			midlet.menuCanvas.keyPressed(-5);
		});
		// The host drops the MIDlet's context once it is destroyed.
		Host.await(() -> MIDletBridge.getMIDletContext(midlet) == null);
	}
}
