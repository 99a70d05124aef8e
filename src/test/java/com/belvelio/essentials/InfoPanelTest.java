/*
 * Tests the INFO path in the shared host: INFO first shows the mid billboard, and closing it
 * leaves the menu canvas in STATE_INFO drawing the panel. It also checks the panel's scrolling,
 * the ways back to the menu and ScreenUtils.wrapText. The panel is read from the menu canvas's
 * private infoPanel field.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import unnamed.ScreenUtils;

public class InfoPanelTest
{
	private Midlet midlet;
	private MenuCanvas menu;
	private InfoPanel panel;

	@Before
	public void showMenu() throws Exception
	{
		this.midlet = Host.midlet();
		this.menu = this.midlet.menuCanvas;
		this.panel = (InfoPanel)Host.field(this.menu, "infoPanel");
		Host.serially(() -> this.midlet.Display_Canvas_Menu());
		Host.await(() -> Host.current() == this.menu);
	}

	/** INFO, then a key on the billboard. */
	private void showInfo() throws InterruptedException
	{
		// Selecting and firing in one serial action keeps any host key or paint from coming
		// between them.
		Host.serially(() -> {
			this.menu.selectedItem = 2;
			this.menu.keyPressed(-5);
		});
		Host.await(() -> Host.current() instanceof OverlayScreen);
		OverlayScreen billboard = (OverlayScreen)Host.current();
		Host.serially(() -> billboard.keyPressed(-5));
		Host.await(() -> Host.current() == this.menu);
	}

	@Test
	public void infoShowsTheBillboardThenThePanel() throws Exception
	{
		// Labels start at y 66 in steps of 22, so y 92 falls in INFO's row.
		Host.serially(() -> this.menu.pointerReleased(88, 92));//INFO
		Host.await(() -> Host.current() instanceof OverlayScreen);
		OverlayScreen billboard = (OverlayScreen)Host.current();
		assertEquals(3, Midlet.CURRENT_SCREEN);
		Host.await(() -> Host.onlyRefreshing(billboard));
		int ad = Host.colour("/images/essentials/inHouseAd.png", 0, 0);
		int[] screen = Host.paint(g -> billboard.paint(g));
		assertEquals(ad, screen[110 * 176 + 88]);
		// (88, 110) is the centre where the ad is drawn; (88, 5) lies above it and stays black,
		// 0xFF000000 with full alpha.
		assertEquals(0xFF000000, screen[5 * 176 + 88]);

		Host.serially(() -> billboard.pointerReleased(10, 10));
		Host.await(() -> Host.current() == this.menu);
		assertEquals(2, Midlet.CURRENT_SCREEN);
		assertEquals(MenuCanvas.STATE_INFO, MenuCanvas.screenState);
		screen = Host.paint(g -> this.menu.paint(g));
		assertEquals(Host.colour("/images/essentials/back.png", 0, 0), screen[215 * 176 + 170]);
		assertEquals(ad, screen[5 * 176 + 88]);
		assertEquals(ad, screen[215 * 176 + 10]);
	}

	@Test
	public void theBlocksScrollUpAndStartAgain() throws Exception
	{
		this.showInfo();
		Host.paint(g -> this.menu.paint(g));
		assertTrue(this.panel.firstLines.length > 1 && this.panel.secondLines.length > 1 && this.panel.thirdLines.length > 1);
		int offset = this.panel.scrollOffset;
		Host.paint(g -> this.menu.paint(g));
		// Each paint moves the scroll offset on by 3.
		assertEquals(offset + 3, this.panel.scrollOffset);

		// An offset of thirdY makes the next paint start the scroll over at 0.
		Host.serially(() -> this.panel.scrollOffset = this.panel.thirdY);
		Host.paint(g -> this.menu.paint(g));
		assertEquals(0, this.panel.scrollOffset);
	}

	@Test
	public void backReturnsToTheMenuWithStartSelected() throws Exception
	{
		this.showInfo();
		Host.serially(() -> this.menu.keyPressed(-2));
		Host.serially(() -> this.menu.pointerReleased(88, 110));
		// Neither the down key nor a tap at the centre leaves STATE_INFO; only -7 or a tap in the
		// back-button corner does.
		assertEquals(MenuCanvas.STATE_INFO, MenuCanvas.screenState);
		Host.serially(() -> this.menu.keyPressed(-7));
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.screenState);
		assertEquals(1, this.menu.selectedItem);

		this.showInfo();
		Host.serially(() -> this.menu.pointerReleased(170, 215));
		assertEquals(MenuCanvas.STATE_MENU, MenuCanvas.screenState);
	}

	@Test
	public void wrapTextBreaksAtSpacesNewlinesAndLongWords() throws Exception
	{
		Font font = this.panel.font;
		// A width of exactly "aa bb" holds those two words, so "cc" starts a new line; a newline
		// breaks even with room to spare; "longword" is wider than "a b", so it stands alone on
		// its line.
		assertArrayEquals(new String[]{"aa bb", "cc"}, ScreenUtils.wrapText("aa bb cc", font, font.stringWidth("aa bb")));
		assertArrayEquals(new String[]{"aa", "bb cc"}, ScreenUtils.wrapText("aa\nbb cc", font, 1000));
		assertArrayEquals(new String[]{"a", "longword", "b"}, ScreenUtils.wrapText("a longword b", font, font.stringWidth("a b")));
	}
}
