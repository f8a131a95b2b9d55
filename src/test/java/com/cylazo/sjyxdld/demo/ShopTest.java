/*
 * Drives the shop through the canvas and through talk(), which sets the shop and card, opens the
 * shop dialog with showTalk and presses one of its buttons. OK spends gold or an owned counter,
 * while Cancel spends materials instead. Each case is checked on gold, levels, flags and item
 * counts. The last two tests send raw touches to the carousel and the joystick.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game canvas: card taps open the shop (showTalk), the joystick turns the player. */
public class ShopTest extends GameTest {
	/**
	 * Set to Fighter.canvas at the start of each test, before tap() or talk() are used.
	 */
	private Util u;

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * ok picks the positive button. idle() runs before the caller checks the state the click
	 * changed.
	 */
	private void talk(int shopID, int card, boolean ok) {
		u.shopID = shopID;
		Util.indexID = card;
		activity.showTalk("?", "shop");
		ShadowAlertDialog.getLatestAlertDialog().getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	private String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void tapOnACardBuysIt() throws Exception {
		u = Fighter.canvas;
		u.jinbi = 5000;
		draw();
		tap(80, 250); // card 0, shop 1
		assertEquals(0, Util.indexID);
		assertFalse(u.is_srueyici);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(d).contains("4000"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Gold drops by the 4000 the dialog named: 5000 - 4000 = 1000.
		assertEquals(1000, u.jinbi);
		assertEquals(99, u.saveStart);
		assertTrue(u.is_srueyici);
		// Zeroing gold and then reading the save back to 1000 shows the purchase was written to
		// the store.
		u.jinbi = 0;
		u.rms.rms_player_read();
		assertEquals(1000, u.jinbi);

		tap(240, 250); // card 2, shop 5, costs 1500: too little gold
		AlertDialog shop = ShadowAlertDialog.getLatestAlertDialog();
		shop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		awaitDialog("金币不足");
		// A refused purchase changes nothing: 1000 gold stays and no role card is added.
		assertEquals(1000, u.jinbi);
		assertEquals(0, u.roleCardNum);
	}

	@Test
	public void boughtCardsShowTheirNewImage() {
		u = Fighter.canvas;
		// Each pair is {shopID, card}.
		int[][] cards = { { 8, 8 }, { 9, 9 }, { 10, 10 }, { 11, 5 } };
		for (int[] c : cards) {
			u.jinbi = 10000;
			Image old = Util.img_kp[c[1]];
			talk(c[0], c[1], true);
			// Each purchase costs djjiage of its card, taken from a fresh 10000 each time.
			assertEquals(10000 - activity.djjiage[c[1]], u.jinbi);
			// A new Image object must replace the card's picture, and the dragged image in slot 2
			// must be set.
			assertNotSame(old, Util.img_kp[c[1]]);
			assertTrue(Util.img_kp[c[1]] != null && u.dragged.imgDragged1[c[1]][2] != null);
		}
		assertTrue(u.shanhai20 && u.shanhai30 && u.shanhai40 && u.baoxian);
	}

	@Test
	public void ownedItemsAreUsedWithoutGold() throws Exception {
		u = Fighter.canvas;
		u.jinbi = 5000;
		u.saveRoleID = 1;
		u.saveRoleID2 = 6;
		// Each counter is 1, so one OK on each of shops 0, 2, 4 and 14 uses one counter, and the
		// gold stays at 5000.
		u.shiwrole = 1;
		u.skillCardNum = 1;
		u.roleCardNum = 1;
		u.reviveNum = 1;
		talk(0, 0, true);
		assertTrue(u.bRoleOpen[6]);
		talk(2, 0, true);
		talk(4, 0, true);
		talk(14, 0, true);
		assertEquals(5000, u.jinbi);
		assertEquals(0, u.shiwrole + u.skillCardNum + u.roleCardNum + u.reviveNum);
		assertEquals(1, u.jnlevel[1][0]);
		assertEquals(1, u.rwlevel[1]);
		assertEquals(2816, u.player.state);
		assertFalse(u.is_fuhuots);

		// Cancel upgrades with materials instead: skill stones, then role 2's level 2 table.
		u.addItem(Item.jns, 2);
		// With two jns items, Cancel raises the skill level from 1 to 2 and uses both.
		talk(2, 0, false);
		assertEquals(2, u.jnlevel[1][0]);
		assertEquals(0, u.getItem(Item.jns).getNumber());
		u.addItem(6, 1);
		u.addItem(0, 5);
		u.addItem(2, 4);
		talk(4, 0, false);
		// Items 6×1, 0×5 and 2×4 fall short. One more of item 2 is enough, and that upgrade uses
		// all of them: 1, 5 and 5.
		awaitDialog("材料不足");
		assertEquals(1, u.rwlevel[1]);
		u.addItem(2, 1);
		talk(4, 0, false);
		assertEquals(2, u.rwlevel[1]);
		assertEquals(0, u.getItem(2).getNumber() + u.getItem(0).getNumber() + u.getItem(6).getNumber());
		talk(14, 0, false);
		assertTrue(u.is_fuhuoqx);
	}

	@Test
	public void dragTurnsTheCarousel() {
		u = Fighter.canvas;
		draw();
		// A 90-pixel drag to the left sets the carousel index to 3 while the finger is still down.
		// After release, twenty frames bring it to 4.
		touch(MotionEvent.ACTION_DOWN, 240, 250);
		touch(MotionEvent.ACTION_MOVE, 150, 250);
		assertEquals(3, u.dragged.index);
		touch(MotionEvent.ACTION_UP, 150, 250);
		for (int i = 0; i < 20; i++) {
			draw();
		}
		assertEquals(4, u.dragged.index);
		assertTrue(u.is_srueyici);
	}

	@Test
	public void joystickTurnsThePlayer() {
		u = Fighter.canvas;
		// A press on the stick at x 88 sets an[0] and faces the player right. Moving to x 20 faces
		// it left and moves the ring to 20. Release clears an[0] and puts the ring back at
		// centerX0.
		touch(MotionEvent.ACTION_DOWN, 88, 127);
		assertTrue(u.an[0]);
		assertEquals(Sprite.DIR_RIGHT, u.player.getDir());
		touch(MotionEvent.ACTION_MOVE, 20, 127);
		assertEquals(Sprite.DIR_LEFT, u.player.getDir());
		assertEquals(20, Mokey.ringX);
		draw();
		touch(MotionEvent.ACTION_UP, 20, 127);
		assertFalse(u.an[0]);
		assertEquals(Mokey.centerX0, Mokey.ringX);
	}
}
