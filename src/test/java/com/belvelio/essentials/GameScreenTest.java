/*
 * Drives the game screen in the shared headless host: opening it from the menu, what it paints,
 * leaving it by key or tap, which refresh timer runs, and when the car sound plays. Each test
 * starts on the menu with the sound switch off, and all input goes through Host.serially so it
 * runs in turn with the host's own events.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.sound.sampled.Clip;

import org.junit.Before;
import org.junit.Test;

import unnamed.BackgroundImages;
import unnamed.Settings;

public class GameScreenTest
{
	private Midlet midlet;
	private MenuCanvas menu;
	private GameScreen game;

	@Before
	public void showMenu() throws Exception
	{
		this.midlet = Host.midlet();
		this.menu = this.midlet.menuCanvas;
		this.game = (GameScreen)Host.field(this.midlet, "gameScreen");
		// the host closes a player once it stops, so only the sound test turns the sound on
		Settings.upperOptionOn = false;
		// Display_Canvas_Menu resets the menu and sets CURRENT_SCREEN to 2, so each test begins
		// there whatever screen the last one left shown.
		Host.serially(() -> this.midlet.Display_Canvas_Menu());
		Host.await(() -> Host.current() == this.menu);
	}

	private void showGame() throws InterruptedException
	{
		Host.serially(() -> this.midlet.Display_Canvas_Game());
		// setCurrent may take effect later, so the test waits until the game is really current.
		Host.await(() -> Host.current() == this.game);
	}

	@Test
	public void fireOnStartShowsTheGame() throws Exception
	{
		Host.serially(() -> this.menu.keyPressed(-5));
		Host.await(() -> Host.current() == this.game);
		assertEquals(1, Midlet.CURRENT_SCREEN);
		Host.await(() -> Host.onlyRefreshing(this.game));

		int[] screen = Host.paint(g -> this.game.paint(g));
		assertEquals(Host.colour("/images/game/1.png", 0, 0), screen[10 * 176 + 10]);
		// Index y * 176 + x reads pixel (x, y); (170, 215) lies in the corner where the back
		// button is anchored bottom right at (176, 220).
		assertEquals(Host.colour("/images/essentials/back.png", 0, 0), screen[215 * 176 + 170]);
	}

	@Test
	public void theCarLoopsOnlyWhileTheGameIsShownAndTheSoundIsOn() throws Exception
	{
		// the host's players tell their state by their Java Sound clip alone
		Object sounds = this.midlet.soundPlayer;
		Clip car = (Clip)Host.field(Host.field(sounds, "carPlayer"), "clip");
		this.showGame();
		// A clip that never starts gives nothing to wait for, so the test pauses for a fixed 300
		// ms instead.
		Thread.sleep(300);
		assertFalse(car.isRunning());
		Host.serially(() -> this.midlet.Display_Canvas_Menu());

		Settings.toggleUpperOption();
		this.showGame();
		Host.await(() -> car.isRunning());
		// The right soft key returns to the menu, and the game's hideNotify stops sound 1.
		Host.serially(() -> this.game.keyPressed(-7));
		Host.await(() -> !car.isRunning());

		List<Player> played = new Vector<Player>();
		PlayerListener listener = (player, event, data) -> {
			if(PlayerListener.END_OF_MEDIA.equals(event))
			{
				played.add(player);
			}
		};
		Player blast = (Player)Host.field(sounds, "blastPlayer");
		Player gems = (Player)Host.field(sounds, "gemsPlayer");
		blast.addPlayerListener(listener);
		gems.addPlayerListener(listener);
		this.midlet.soundPlayer.play(2);
		this.midlet.soundPlayer.play(3);
		Host.await(() -> played.contains(blast) && played.contains(gems));
	}

	@Test
	public void backReturnsToTheMenuWithStartSelected() throws Exception
	{
		// -2 moves the selection down from START to INFO, so the later check shows that going back
		// resets it to item 1.
		Host.serially(() -> this.menu.keyPressed(-2));
		this.showGame();
		Host.serially(() -> this.game.keyPressed(-7));
		Host.await(() -> Host.current() == this.menu);
		assertEquals(1, this.menu.selectedItem);
		assertEquals(2, Midlet.CURRENT_SCREEN);
		Host.await(() -> Host.onlyRefreshing(this.menu));

		this.showGame();
		// (88, 110) lies outside the back-button corner, so the game stays; (170, 215) is inside
		// it when the image is wider than 6 px and taller than 5 px.
		Host.serially(() -> this.game.pointerReleased(88, 110));
		assertEquals(this.game, Host.current());
		Host.serially(() -> this.game.pointerReleased(170, 215));
		Host.await(() -> Host.current() == this.menu);
	}

	@Test
	public void backgroundsFillTheScreen() throws Exception
	{
		BackgroundImages backgrounds = new BackgroundImages();
		backgrounds.loadImages();
		assertEquals(3, backgrounds.images.length);
		for(int i=0; i<3; i++)
		{
			assertEquals(176, backgrounds.images[i].getWidth());
			assertEquals(220, backgrounds.images[i].getHeight());
		}
	}
}
