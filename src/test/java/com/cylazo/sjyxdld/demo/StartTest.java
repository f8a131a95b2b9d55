/*
 * Starts the game once and checks that the current MIDlet is Fighter.instance and that its canvas
 * is initialised. It then draws a frame, writes it under target as a PNG and checks three pixel
 * colours.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.briviro.core123.JavaApplicationManager;
import org.junit.Test;

/** The start: the game runs, loads its save and draws the card carousel and the joystick. */
public class StartTest extends GameTest {
	@Test
	public void startsAndDraws() throws Exception {
		assertSame(Fighter.instance, JavaApplicationManager.getInstance().getCurrentMIDlet());
		assertTrue(Fighter.canvas.is_init);
		Thread.sleep(200);
		idle();
		Bitmap screen = draw();
		// The PNG is only for a person to look at; the assertions read the bitmap itself.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(0xFF203040, screen.getPixel(470, 10));
		assertEquals(0xFF9696AA, screen.getPixel(30, 127));
		assertEquals(0xFFC8B400, screen.getPixel(205, 200));
	}
}
