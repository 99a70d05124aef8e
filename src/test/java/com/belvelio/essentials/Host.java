package com.belvelio.essentials;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the MIDlet once in this JVM in MicroEmulator's headless host, as HOST.md says, and
 * keeps the URLs that it asks the device to open.
 */
final class Host
{
	/**
	 * A Vector, because the host's listener adds from its own thread while tests remove.
	 */
	static final List<String> requests = new Vector<String>();
	private static Midlet midlet;

	static synchronized Midlet midlet() throws Exception
	{
		// The MIDlet is started once per JVM, so every test class in it shares the MIDlet and its
		// static state.
		if(midlet == null)
		{
			// Added before the start, so no request message is missed.
			Message.addListener((level, title, text, e) -> requests.add(text));
			Headless.main(new String[]{"--usesystemclassloader", "--quiet", "--rms", "memory", "com.belvelio.essentials.Midlet"});
			midlet = (Midlet)MIDletBridge.getCurrentMIDlet();
			// Returns only after startApp has shown the menu.
			await(() -> current() == midlet.menuCanvas);
		}
		return midlet;
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 100 polls of 50 ms, about 5 s. Then the assertion fails the test.
		for(int i=0; i<100 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for the next URL request and returns it. */
	static String request() throws InterruptedException
	{
		await(() -> !requests.isEmpty());
		return requests.remove(0);
	}

	/** Runs the action on the host's event thread, in turn with its paints, keys and taps. */
	static void serially(Runnable action) throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// finally counts down even if the action throws, so the wait ends. The exception is not
		// passed back to the test.
		Display.getDisplay(midlet).callSerially(() -> {
			try
			{
				action.run();
			}
			finally
			{
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** Paints on a screen-sized image, in turn with the host, and returns its pixels row by row. */
	static int[] paint(Consumer<Graphics> painter) throws InterruptedException
	{
		// A mutable image starts white. topOfText relies on this to find the first painted pixel.
		Image image = Image.createImage(176, 220);
		serially(() -> painter.accept(image.getGraphics()));
		int[] pixels = new int[176 * 220];
		// Scanlength 176 puts pixel (x, y) at index y * 176 + x.
		image.getRGB(pixels, 0, 176, 0, 0, 176, 220);
		return pixels;
	}

	/** The colour of a placeholder's pixel, for comparing with a painted one. */
	static int colour(String resource, int x, int y) throws Exception
	{
		int[] pixel = new int[1];
		Image.createImage(resource).getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0];
	}

	/** A private field's value, for the players and timers that the jobs start and stop. */
	static Object field(Object owner, String name)
	{
		try
		{
			// getDeclaredField looks only at the runtime class, so fields of a superclass are not
			// found.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch(ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Whether, of the three screens, only this one's refresh timer runs. */
	static boolean onlyRefreshing(Object screen)
	{
		Object[] screens = {midlet.menuCanvas, field(midlet, "gameScreen"), field(midlet, "overlayScreen")};
		for(Object each : screens)
		{
			// Fails if another screen's timer runs or this screen's does not.
			if((field(each, "refreshTimer") != null) != (each == screen))
			{
				return false;
			}
		}
		return true;
	}
}
