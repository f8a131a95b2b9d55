/*
 * Checks Mokey's direction codes for presses and drags, how the ring follows the finger and clamps
 * to the radius, moving the joystick centre, and how the integer sqrt compares with Math.sqrt. It
 * also drives DraggedImage carousels without looping, both through real touch events on the game
 * screen and through direct pointer calls for the full horizontal and vertical modes. Drawn frames
 * advance the carousel's settling motion, so the tests draw repeatedly before checking the index
 * and offset.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;

/** The virtual joystick (Mokey) and the edges of non-looping card carousels (DraggedImage). */
public class ControlsTest extends GameTest {
	@Test
	public void joystickDirections() {
		// The centre is (58,127) and the ring's radius 43.
		assertEquals(1, Mokey.MOxyPressed(58, 100));
		// Pressing below the centre gives 2, left gives 3 and right gives 4, the codes that
		// Util.turn uses for left and right.
		assertEquals(2, Mokey.MOxyPressed(58, 150));
		assertEquals(3, Mokey.MOxyPressed(20, 127));
		assertEquals(4, Mokey.MOxyPressed(100, 127));
		assertEquals(5, Mokey.MOxyDragged(1, 30, 100));
		assertEquals(6, Mokey.MOxyDragged(1, 86, 100));
		assertEquals(3, Mokey.MOxyDragged(1, 30, 150));
		// A drag close to the centre gives 0, so no direction is reported.
		assertEquals(0, Mokey.MOxyDragged(1, 60, 120));
		assertEquals(7, Mokey.MOxyDragged(2, 30, 150));
		assertEquals(8, Mokey.MOxyDragged(2, 86, 150));
		assertEquals(2, Mokey.MOxyDragged(2, 58, 160));
		// With a first argument of 3, a drag straight up gives 0.
		assertEquals(0, Mokey.MOxyDragged(3, 58, 100));
	}

	@Test
	public void ringFollowsInsideAndStopsOnTheEdge() {
		Mokey.MOxyDragged(0, 70, 110);
		assertEquals(70, Mokey.ringX);
		assertEquals(110, Mokey.ringY);
		// A drag past the edge pins the ring at centre plus radius: 58+43 gives 101.
		Mokey.MOxyDragged(0, 200, 127);
		assertEquals(58 + 43, Mokey.ringX);
		assertEquals(127, Mokey.ringY);
		Mokey.MOxyDragged(0, 58, 300);
		assertEquals(127 + 43, Mokey.ringY);
		// Releasing the knob puts the ring back at the centre.
		Mokey.MOxyReleased();
		assertEquals(58, Mokey.ringX);
		try {
			Mokey.setxy(100, 200);
			assertEquals(100, Mokey.centerX0);
			assertEquals(200, Mokey.ringY);
			// Once the centre is moved, directions are measured from the new centre, so 30 px to
			// its right counts as right.
			assertEquals(4, Mokey.MOxyPressed(130, 200));
		} finally {
			Mokey.setxy(58, 127);
		}
		assertEquals(15, Mokey.joyX);
	}

	@Test
	public void sqrtRoundsLikeMathSqrt() {
		// A negative input gives -1.
		assertEquals(-1, Mokey.sqrt(-5));
		// Each step multiplies by about 1.5, so a few dozen values cover 0 to 2 billion. The
		// result must be within 1 of the rounded root and within 0.5 of the exact root.
		for (long v = 0; v < 2000000000L; v = v * 3 / 2 + 1) {
			assertEquals("sqrt " + v, Math.round(Math.sqrt(v)), Mokey.sqrt(v), 1);
			assertEquals("sqrt " + v, Math.sqrt(v), Mokey.sqrt(v), 0.5);
		}
	}

	@Test
	public void nonLoopingCarouselBouncesBackAtItsEdges() {
		// This copy of the game's carousel does not loop and starts at card 2. It replaces the
		// game's carousel so that touches reach it.
		DraggedImage d = new DraggedImage(Fighter.canvas.dragged.imgDragged1, 240, 300, 10, 2, 5, false, false, true);
		Fighter.canvas.dragged = d;
		draw();
		touch(MotionEvent.ACTION_DOWN, 240, 250);
		touch(MotionEvent.ACTION_MOVE, 340, 250);
		// A 100 px drag to the right does not move past card 2 while the finger is still down.
		assertEquals(2, d.index);
		touch(MotionEvent.ACTION_MOVE, 270, 250);
		touch(MotionEvent.ACTION_UP, 270, 250);
		for (int i = 0; i < 20; i++) {
			draw();
		}
		// A net drag of 30 px to the right settles back on card 2 with no offset left.
		assertEquals(2, d.index);
		assertEquals(0, d.indexX2);
		touch(MotionEvent.ACTION_DOWN, 240, 250);
		touch(MotionEvent.ACTION_MOVE, 220, 250);
		touch(MotionEvent.ACTION_UP, 220, 250);
		for (int i = 0; i < 20; i++) {
			draw();
		}
		// A 20 px drag to the left moves on to card 3.
		assertEquals(3, d.index);

		// Full mode without looping stops at the first and last card, however far the drag goes.
		DraggedImage w = new DraggedImage(d.imgDragged1, 240, 300, 10, 0, 5, false, true, true);
		w.pointerPressedFull(240, 250);
		w.pointerDraggedFull(400, 250);
		assertEquals(0, w.index);
		assertEquals(0, w.indexX2);
		int last = d.imgDragged1.length - 1;
		DraggedImage h = new DraggedImage(d.imgDragged1, 240, 160, 10, last, 5, false, true, false);
		h.pointerPressedFull(100, 160);
		h.pointerDraggedFull(100, 0);
		assertEquals(last, h.index);
		assertEquals(0, h.indexX2);
	}
}
