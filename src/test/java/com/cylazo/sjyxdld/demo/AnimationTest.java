/*
 * Builds animation packs in memory and serves them to Animation2 through a device whose
 * getResourceAsStream reads the test's bytes. It checks how LoadAnimation parses modules, frames,
 * actions and box flags for both value widths, and that a truncated entry loads as null. It also
 * checks the image and animation cache release calls, Anim's mirrored boxes, and Sprite's map
 * offsets, range test, box selection by facing and tagger display. Entries must be added before
 * pack() is called, since pack writes each entry's length into the header.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.briviro.core123.DeviceManager;
import org.briviro.plugin.device.MIDPDevice;
import org.junit.Test;

/** The animation pack (Animation2, Anim) and Sprite placement. */
public class AnimationTest extends GameTest {
	/**
	 * The position of each entry in this list is its pack index, and PackDevice finds it by the
	 * number in the resource name.
	 */
	private final List<byte[]> entries = new ArrayList<byte[]>();
	private byte[] header;

	/** The device's storage, holding a pack that the test writes. */
	private class PackDevice extends MIDPDevice {
		PackDevice(Activity a) {
			super(a);
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			// The header is served only for this one name. Other /pack/ names are read as an index
			// into entries.
			if (name.equals("/pack/resource0.pak"))
				return new ByteArrayInputStream(header);
			if (name.startsWith("/pack/"))
				return new ByteArrayInputStream(entries.get(Integer.parseInt(name.substring(6))));
			return super.getResourceAsStream(name);
		}
	}

	/**
	 * Type 1 writes values as bytes and type 2 as shorts. Any other type writes nothing.
	 */
	private static void value(DataOutputStream d, int type, int v) throws IOException {
		if (type == 1)
			d.writeByte(v);
		else if (type == 2)
			d.writeShort(v);
	}

	/** One module, one frame with its boxes and one outline, one action of two frames. */
	private static byte[] animation(int type, int flag) throws IOException {
		// The entry holds the type and flag bytes, a zero byte, then the shorts 1, 3 and 4 and the
		// values 50 and 60. After that come one frame with its boxes, one outline of -7 and 8, and
		// one action of two frames.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(type);
		d.writeByte(flag);
		d.writeByte(0);
		d.writeShort(1);
		d.writeShort(3);
		d.writeShort(4);
		value(d, type, 50);
		value(d, type, 60);
		d.writeByte(1);
		d.writeByte(1);
		// The number of boxes follows the flag: flag 3 writes two, flag 0 none, and flags 1 and 2
		// one each.
		for (int box = flag == 3 ? 2 : flag == 0 ? 0 : 1; box > 0; box--) {
			int[] v = { 10, -2, 30, 40 };
			for (int k : v)
				value(d, type, k);
		}
		d.writeByte(1);
		value(d, type, -7);
		value(d, type, 8);
		d.writeByte(1);
		d.writeShort(0);
		d.write(new byte[] { 1, 2, 0, 3, 0, 4 });
		byte[] data = b.toByteArray();
		// Every byte is shifted by 8. The assertions expect the unshifted values, so the loader
		// must undo the shift.
		for (int i = 0; i < data.length; i++)
			data[i] += 8;
		return data;
	}

	private void pack(String... names) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// The header is a short 0 and the entry count, then for each entry its UTF name, a long 0
		// and its byte length.
		d.writeShort(0);
		d.writeShort(names.length);
		for (int i = 0; i < names.length; i++) {
			d.writeUTF(names[i]);
			d.writeLong(0);
			d.writeInt(entries.get(i).length);
		}
		header = b.toByteArray();
		// The device is replaced after the header is built, so later resource reads come from this
		// pack.
		DeviceManager.device = new PackDevice(activity);
	}

	@Test
	public void loadsEachDataTypeAndBoxFlag() throws IOException {
		List<String> names = new ArrayList<String>();
		for (int type = 1; type <= 2; type++) {
			for (int flag = 0; flag <= 3; flag++) {
				entries.add(animation(type, flag));
				names.add("t" + type + flag);
			}
		}
		// Dropping the last three bytes of an entry leaves it short, and loading it must give
		// null.
		byte[] cut = animation(1, 0);
		entries.add(java.util.Arrays.copyOf(cut, cut.length - 3));
		names.add("cut");
		pack(names.toArray(new String[0]));
		// The left box is the right box mirrored about x=0: x from 10 to 30 becomes x from -30 to
		// -10, while y and height stay the same.
		short[] right = { 10, -2, 30, 40 }, left = { -30, -2, -10, 40 };
		for (int type = 1; type <= 2; type++) {
			for (int flag = 0; flag <= 3; flag++) {
				Animation2 a = Animation2.LoadAnimation("t" + type + flag);
				assertSame(a, Animation2.res_ani[0]);
				assertArrayEquals(new short[] { 3, 4, 50, 60, 1 }, a.mod);
				assertArrayEquals(new short[] { -7, 8, 1, 0 }, a.fra[0]);
				assertArrayEquals(new short[] { 0, 3, 0, 4 }, a.act[0]);
				assertEquals(2, a.nFra[0]);
				// Flags 1 and 3 carry attack boxes and flags 2 and 3 carry collision boxes. The
				// arrays for a kind that is absent stay null.
				boolean att = flag == 1 || flag == 3, col = flag >= 2;
				assertArrayEquals(att ? right : null, att ? a.aBoxR[0] : null);
				assertArrayEquals(att ? left : null, att ? a.aBoxL[0] : null);
				assertArrayEquals(col ? left : null, col ? a.cBoxL[0] : null);
				assertEquals(att, a.aBoxR != null);
				assertEquals(col, a.cBoxR != null);
			}
		}
		assertNull(Animation2.LoadAnimation("cut"));
	}

	@Test
	public void imageCacheAndRelease() throws IOException {
		entries.add(animation(1, 0));
		pack("huhu");
		assertEquals(1, Animation2.res_load("01"));
		assertEquals(-1, Animation2.res_load("03"));
		assertSame(Animation2.res_img[1], Animation2.res_get(1));
		Animation2.res_release(1, 1);
		assertNull(Animation2.res_img[1]);
		Animation2.res_get(0);
		Animation2.LoadAnimation("huhu");
		// Releasing with false drops only the animation and keeps its images. With true the images
		// go too.
		Animation2.res_release_ani(0, false);
		assertNull(Animation2.res_ani[0]);
		assertNotNull(Animation2.res_img[0]);
		Animation2.LoadAnimation("huhu");
		Animation2.res_release_ani(0, true);
		assertNull(Animation2.res_img[0]);
		Animation2.LoadAnimation("huhu");
		Animation2.res_get(1);
		Animation2.res_releaseAll();
		assertNull(Animation2.res_ani[0]);
		assertNull(Animation2.res_img[1]);
		Animation2.LoadAnimation("huhu");
		// res_release(0, 0) also drops the animation held in slot 0.
		Animation2.res_release(0, 0);
		assertNull(Animation2.res_ani[0]);
	}

	@Test
	public void animMirrorsItsBoxes() {
		Anim a = new Anim();
		a.attBox = new short[][] { { 10, 1, 30, 2 } };
		a.aBoxL = new short[1][4];
		a.colBox = new short[][] { { -5, 3, 5, 4, 9 } };
		a.cBoxL = new short[1][3];
		// initBoxL mirrors attack boxes and copies the first three values of each collision box.
		Anim.initBoxL(a);
		assertArrayEquals(new short[] { -30, 1, -10, 2 }, a.aBoxL[0]);
		assertArrayEquals(new short[] { -5, 3, 5 }, a.cBoxL[0]);
	}

	@Test
	public void spritePlacementFacingRangeAndTaggers() throws IOException {
		Util.mapX = 100;
		Util.mapY = 20;
		try {
			Sprite s = new Sprite();
			s.setToMapX(10);
			s.setToMapZ(5);
			// The map offset is added on placement: 10 plus mapX 100 gives 110, and 5 plus mapY 20
			// gives 25. getInScreen subtracts it again.
			assertEquals(110, s.x);
			assertEquals(25, s.y);
			assertEquals(10, s.getInScreenX(s.x));
			assertEquals(5, s.getInScreenZ(s.z));
			Sprite t = new Sprite();
			t.x = 130;
			t.z = 35;
			t.y = 999;
			// The range test compares x and z only, so y 999 does not matter. An x gap of 20 fits
			// a range of 20 but not 19, which shows the bound is inclusive.
			assertTrue(s.isPosInRange(t, 20, 10));
			assertFalse(s.isPosInRange(t, 19, 10));
		} finally {
			Util.mapX = Util.mapY = 0;
		}

		entries.add(animation(1, 3));
		pack("dodo");
		Sprite s = new Sprite(new int[] { 0 }, Animation2.LoadAnimation("dodo"));
		s.setDir(Sprite.DIR_LEFT_DOWN);
		// Facing left-down uses the mirrored box, so its left edge is -30.
		assertEquals(-30, s.getAttBox(Sprite.BOX_L));
		s.setDir(Sprite.DIR_RIGHT);
		// Facing right, the left edge of the collision box is its unmirrored 10.
		assertEquals(10, s.getColBox(Sprite.BOX_L));

		// Ten taggers are created here, which keeps indexes 0 to 9 valid for showzd and showzd2.
		s.initagger(new int[] { 0 }, s.ani, 10);
		s.showzd2();
		assertFalse(s.tagger[0].isHide);
		s.showzd();
		assertFalse(s.tagger[6].isHide);
		s.zdid = 9;
		s.showzd2();
		assertTrue(s.tagger[9].isHide);
		s.zdid = 4;
		s.showzd();
		assertFalse(s.tagger[9].isHide);
		s.showzd();
		// The second showzd call, starting from zdid 4, leaves zdid at 5.
		assertEquals(5, s.zdid);
	}
}
