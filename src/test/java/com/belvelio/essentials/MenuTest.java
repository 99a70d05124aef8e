/*
 * Tests the menu canvas in the shared host: what it paints, how the selection moves and wraps,
 * what fire and taps do on each item, a screen size other than the start size, and the record
 * store and text helpers. As the tests use them, item 0 is the top ad band, 1 START, 2 INFO, 3
 * EXIT, 4 POLICY, 5 and 6 the upper and lower toggles, and 7 the bottom band.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.RecordStoreHelper;
import unnamed.ScreenUtils;
import unnamed.Settings;
import unnamed.WritterUtility;

/**
 * The menu's jobs on the host's default 176 x 220 screen: a 35 px ad band at the top and the
 * bottom, labels from y 66 in steps of 22, the toggles left of the middle.
 */
public class MenuTest
{
	/**
	 * Pixels of this image at chosen columns are compared with the painted toggles, row 0 for the
	 * upper toggle and row 1 for the lower.
	 */
	private static final String PROFILE = "/images/menu/profile.png";

	private Midlet midlet;
	private MenuCanvas menu;

	@Before
	public void start() throws Exception
	{
		this.midlet = Host.midlet();
		this.menu = this.midlet.menuCanvas;
		Host.serially(() -> this.menu.resetMenu());
		// Clearing the recorded URLs makes Host.request return only what this test asks for.
		Host.requests.clear();
	}

	private void key(int key) throws InterruptedException
	{
		Host.serially(() -> this.menu.keyPressed(key));
	}

	private void tap(int x, int y) throws InterruptedException
	{
		Host.serially(() -> this.menu.pointerReleased(x, y));
	}

	private int[] paint() throws InterruptedException
	{
		return Host.paint(g -> this.menu.paint(g));
	}

	@Test
	public void startShowsTheMenu() throws Exception
	{
		assertEquals(this.menu, Host.current());
		assertEquals(2, Midlet.CURRENT_SCREEN);
		assertEquals(35, Midlet.AdHeight);

		int[] screen = this.paint();
		int ad = Host.colour("/images/essentials/inHouseAd.png", 0, 0);
		int background = Host.colour("/images/essentials/background.png", 0, 0);
		assertEquals(ad, screen[5 * 176 + 88]);
		assertEquals(ad, screen[215 * 176 + 88]);
		// (88, 70) falls in START's row, y 66 to 87, painted from the first char set; y 92, 114
		// and 136 fall in the next three rows, painted from the second.
		assertEquals(Host.colour("/images/writterUtility/writterUtility1.png", 0, 0), screen[70 * 176 + 88]);
		for(int y=92; y<=136; y+=22)//INFO, EXIT, POLICY
		{
			assertEquals(Host.colour("/images/writterUtility/writterUtility2.png", 0, 0), screen[y * 176 + 88]);
		}
		assertNotEquals(background, screen[63 * 176 + 57]);//START's frame
		assertEquals(background, screen[85 * 176 + 62]);//none round INFO
		assertEquals(Host.colour(PROFILE, 0, 0), screen[90 * 176 + 17]);
		assertEquals(Host.colour(PROFILE, 0, 1), screen[125 * 176 + 17]);
	}

	@Test
	public void selectionWrapsWithAndWithoutAds() throws Exception
	{
		// From START, up reaches the top band at 0, a second up wraps to the bottom band at 7, and
		// down wraps back to 0.
		this.key(-1);
		assertEquals(0, this.menu.selectedItem);
		this.key(-1);
		assertEquals(7, this.menu.selectedItem);
		this.key(-2);
		assertEquals(0, this.menu.selectedItem);

		// With ads off the new menu wraps within 1 to 6. The flag is static and shared by all
		// tests, so finally restores it.
		ScreenUtils.adsSupported = false;
		try
		{
			MenuCanvas noAds = new MenuCanvas(this.midlet);
			noAds.keyPressed(-1);
			assertEquals(6, noAds.selectedItem);
			noAds.keyPressed(-2);
			assertEquals(1, noAds.selectedItem);
		}
		finally
		{
			ScreenUtils.adsSupported = true;
		}
	}

	@Test
	public void policyAsksForThePrivacyPage() throws Exception
	{
		Host.serially(() -> this.menu.selectedItem = 4);
		this.key(-5);
		assertEquals("MIDlet requests that the device handle the following URL: http://games.example/privacy-policy.html", Host.request());
	}

	@Test
	public void adBandsHighlightAndOpenTheAdLink() throws Exception
	{
		int ad = Host.colour("/images/essentials/inHouseAd.png", 0, 0);
		this.key(-1);
		assertNotEquals(ad, this.paint()[5 * 176 + 88]);
		this.key(-5);
		assertTrue(Host.request().endsWith("http://games.example/more-games.html"));

		this.key(-1);
		assertNotEquals(ad, this.paint()[215 * 176 + 88]);
		this.tap(88, 5);
		assertTrue(Host.request().endsWith("http://games.example/more-games.html"));
		this.tap(88, 215);
		assertTrue(Host.request().endsWith("http://games.example/more-games.html"));
	}

	@Test
	public void togglesFlipTheirOptionAndFrame() throws Exception
	{
		Host.serially(() -> this.menu.selectedItem = 5);
		// Fire on item 5 flips the upper option, which is the sound switch, and the toggle's
		// painted pixel changes with it.
		this.key(-5);
		assertFalse(Settings.isSoundOn());
		assertEquals(Host.colour(PROFILE, 3, 0), this.paint()[90 * 176 + 17]);
		this.key(-5);
		assertTrue(Settings.isSoundOn());
		assertEquals(Host.colour(PROFILE, 2, 0), this.paint()[90 * 176 + 17]);

		this.tap(17, 125);
		assertFalse(Settings.lowerOptionOn);
		assertEquals(Host.colour(PROFILE, 3, 1), this.paint()[125 * 176 + 17]);
		this.tap(17, 125);
		assertTrue(Settings.lowerOptionOn);
	}

	@Test
	public void aTapOnALabelActivatesIt() throws Exception
	{
		// (88, 140) falls in POLICY's row, y 132 to 153, so one tap both selects and activates it.
		this.tap(88, 140);//POLICY
		assertEquals(4, this.menu.selectedItem);
		assertTrue(Host.request().endsWith("http://games.example/privacy-policy.html"));
	}

	@Test
	public void anotherSizeIsNotSupportedUntilTheStartSizeIsBack() throws Exception
	{
		int background = Host.colour("/images/essentials/background.png", 0, 0);
		Host.serially(() -> this.menu.sizeChanged(240, 320));
		try
		{
			assertFalse(ScreenUtils.sizeSupported);
			// While the size is unsupported, the key and the tap on the top band are ignored: the
			// selection stays 1 and no URL is asked for.
			this.key(-2);
			this.tap(88, 5);
			assertEquals(1, this.menu.selectedItem);
			assertNotEquals(background, this.paint()[40 * 176 + 5]);
		}
		finally
		{
			Host.serially(() -> this.menu.sizeChanged(176, 220));
		}
		assertTrue(ScreenUtils.sizeSupported);
		assertEquals(176, ScreenUtils.screenWidth);
		assertEquals(background, this.paint()[40 * 176 + 5]);
		this.key(-2);
		assertEquals(2, this.menu.selectedItem);
		assertTrue(Host.requests.isEmpty());
	}

	@Test
	public void recordsAreWrittenOverwrittenAndReadBack() throws Exception
	{
		// A key never written reads as "0"; overwriting "score" leaves "level" as it was.
		assertEquals("0", RecordStoreHelper.readValue("never"));
		assertEquals("", RecordStoreHelper.writeValue("score", "5"));
		RecordStoreHelper.writeValue("level", "2");
		assertEquals("5", RecordStoreHelper.readValue("score"));
		RecordStoreHelper.writeValue("score", "7");
		assertEquals("7", RecordStoreHelper.readValue("score"));
		assertEquals("2", RecordStoreHelper.readValue("level"));
	}

	@Test
	public void textStandsOnTheRightSideOfItsAnchor() throws Exception
	{
		int h = WritterUtility.largeCharHeight;
		// With h the large char height, say 14: TOP puts the glyph's top at 100, BOTTOM at 86 and
		// VCENTER at 93.
		assertEquals(100, this.topOfText(Graphics.TOP));
		assertEquals(100 - h, this.topOfText(Graphics.BOTTOM));
		assertEquals(100 - (h / 2), this.topOfText(Graphics.VCENTER));
	}

	/**
	 * Draws "A" centred at x 88 on a new mutable image, which MIDP fills white, and returns the
	 * first row from the top whose pixel in column 88 is not white.
	 */
	private int topOfText(int anchor) throws Exception
	{
		Image image = Image.createImage(176, 220);
		Host.serially(() -> this.midlet.writterUtility.drawText(image.getGraphics(), WritterUtility.CHAR_DEFAULT_YELLOW, "A", 88, 100, Graphics.HCENTER, anchor));
		int[] column = new int[220];
		image.getRGB(column, 0, 1, 88, 0, 1, 220);
		int y = 0;
		while(column[y] == 0xFFFFFFFF)
		{
			y++;
		}
		return y;
	}
}
