/*
 * Keeps the player's save in memory, loads the card images and runs a repaint loop that draws the
 * card carousel with the joystick over it. Touches inside the joystick knob steer the player's
 * facing until release. Other touches go to the carousel, and releasing on a card opens a purchase
 * dialog on the Android UI thread. Role and skill upgrades, billing results and bag changes edit
 * the save fields in place, and each of these paths except bag changes writes the save back
 * through rms.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas. It holds the save that RMS reads and writes, draws the card carousel and the
 * joystick, and turns touches into card purchases and player turns. Fighter runs it as the game
 * loop.
 */
public class Util extends Canvas implements Runnable {
	public static Util instance;
	public static int gameState;
	public static Image[] img_kp = new Image[11];//大卡牌
	public static int indexID;//选中的卡牌,0..10
	public static boolean is_demo = true;//演示版
	public static boolean is_music = true;//音效开关
	public static int mapX, mapY;//地图偏移

	// 存档,由RMS按顺序读写
	boolean is_shule, is_xuedayu50, is_xuexiaoyu50;
	/**
	 * The save fields keep the order that RMS reads and writes, so a field added, moved or retyped
	 * here changes how an existing save is read.
	 */
	byte roleSize, storyPersonPointer, saveRoleID;
	int savePoiValue;
	boolean[] cj = new boolean[12];//成就
	boolean[] role_win = new boolean[8];//八个角色
	boolean[] jizhong = new boolean[8];
	byte[][] jnlevel = new byte[8][4];//技能等级
	byte[] rwlevel = new byte[8];//人物等级
	boolean is_abcd, is_jc, is_init;
	int jinbi, jndian, jnsp, nian, yue, ri, lianxuday;
	boolean is_lingqu;
	int fen;
	/**
	 * The bag holds at most one Item per id, because addItem merges into the existing entry.
	 */
	Arraylist item = new Arraylist();//背包
	int zhandounum, shenglinum, bossnum;
	boolean[] bRoleOpen = new boolean[12];
	int saveStart, saveSp, bagNum, luckNum, skillCardNum, roleCardNum;
	boolean baoxian, shanhai20, shanhai30, shanhai40;
	int shiwrole, reviveNum;
	int yxcs;
	boolean isActive;//正版激活
	RMS rms;

	// 商店
	int shopID, saveRoleID2;
	/**
	 * This is cleared when a purchase dialog opens, and pointerReleased opens no new dialog while
	 * it stays false, so only one purchase question is shown at a time.
	 */
	boolean is_srueyici = true;//上一个对话框已回答
	boolean is_fuhuoqx, is_fuhuots;
	Sprite player;
	DraggedImage dragged;
	/**
	 * This is set only by a press inside the knob, and it routes the rest of that gesture to the
	 * joystick instead of the carousel.
	 */
	boolean[] an = new boolean[1];//摇杆按下
	Image[] img_anxia = new Image[1];

	// Item.initRole gives three level tables.
	static final int LEVEL_MAX = 3;
	// The shop entry of each card.
	static final int[] CARD_SHOP = { 1, 3, 5, 6, 12, 11, 13, 7, 8, 9, 10 };
	// Gold for billing items 0..6; item 5 activates the game instead.
	static final int[] PAY_JINBI = { 10000, 2000, 4000, 6000, 8000, 0, 12000 };

	public Util() {
		instance = this;
		// RMS reads and writes the save through Fighter.canvas.
		Fighter.canvas = this;
		// The save has to be read before any image is chosen, because the baoxian and shanhai
		// flags decide which card images load.
		player = new Sprite();
		rms = new RMS();
		rms.rms_player_read();
		// Cards already bought show their _1 images, as showTalk swaps them.
		boolean[] bought = new boolean[img_kp.length];
		bought[5] = baoxian;
		bought[8] = shanhai20;
		bought[9] = shanhai30;
		bought[10] = shanhai40;
		// Each card gets its small image three times, and all three slots share one Image object.
		Image[][] cards = new Image[img_kp.length][3];
		for (int i = 0; i < img_kp.length; i++) {
			String end = bought[i] ? "_1.png" : ".png";
			img_kp[i] = loadImage("kapian" + i + end);
			Image small = loadImage("kapian" + i + "x" + end);
			for (int j = 0; j < 3; j++) {
				cards[i][j] = small;
			}
		}
		img_anxia[0] = loadImage("anxia.png");
		dragged = new DraggedImage(cards, 240, 300, 10, 2, 5, true, false, true);
	}

	// 游戏循环: 约每秒20次重绘,画布不再是当前画面(MIDlet结束)时退出
	public void run() {
		while (Fighter.display.getCurrent() == this) {
			// The loop keeps running while the canvas is hidden behind a dialog, but it repaints
			// only while the canvas is shown.
			if (isShown()) {
				repaint();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, even while the canvas is still current.
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0x203040);
		g.fillRect(0, 0, getWidth(), getHeight());
		// The carousel is drawn before the joystick, so the joystick stays on top where the two
		// overlap.
		dragged.drawFullDragged(g);
		Mokey.drawMokey(g, 0);
	}

	protected void pointerPressed(int x, int y) {
		// A press is tested against the knob first, so a card under the knob cannot be picked with
		// that press.
		if (Mokey.mob(Mokey.centerX0, Mokey.centerY0, x, y, Mokey.knobRadius)) {
			an[0] = true;
			turn(Mokey.MOxyPressed(x, y));
		} else {
			dragged.pointerPressedFull(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		if (an[0]) {
			turn(Mokey.MOxyDragged(0, x, y));
		} else {
			dragged.pointerDraggedFull(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (an[0]) {
			// A joystick gesture ends here without reaching the carousel, so lifting the finger
			// over a card never buys it.
			Mokey.MOxyReleased();
			an[0] = false;
			return;
		}
		// A negative id means the release picked no card, and nothing more happens.
		int id = dragged.pointerReleasedFull(x, y);
		if (id >= 0) {
			indexID = id;
			if (is_srueyici) {
				is_srueyici = false;
				// Card positions map to shop entries through CARD_SHOP, so card 4 opens shop entry
				// 12.
				shopID = CARD_SHOP[id];
				final BriviroActivity a = BriviroActivity.instance;
				// showTalk builds an Android dialog, so it is posted to the UI thread instead of
				// running on the touch thread.
				a.runOnUiThread(new Runnable() {
					public void run() {
						a.showTalk("花费" + a.djjiage[indexID] + "金币购买这张卡牌?", "购买");
					}
				});
			}
		}
	}

	// 摇杆方向3向左,4向右
	void turn(int dir) {
		// Only left and right change the facing, so up, down, the diagonals and 0 leave it as it
		// was.
		if (dir == 3) {
			player.setDir(Sprite.DIR_LEFT);
		} else if (dir == 4) {
			player.setDir(Sprite.DIR_RIGHT);
		}
	}

	Item getItem(int id) {
		// This is a linear scan that returns the first Item with a matching id, or null when the
		// bag has none.
		for (int i = 0; i < item.size(); i++) {
			Item temp = (Item) item.elementAt(i);
			if (temp.id == id) {
				return temp;
			}
		}
		return null;
	}

	public void addItem(int id, int num) {
		Item temp = getItem(id);
		// An existing stack grows by num, so the bag never holds two entries for one id.
		if (temp != null) {
			temp.addNumber(num);
		} else {
			item.addElement(new Item(id, num, true));
		}
	}

	// 背包里有全部{id,数量}材料时扣除,否则提示
	boolean useItems(int[][] need) {
		// Every material is checked before anything is taken, so a failed check leaves the bag
		// untouched. For example, with need {{26,1},{2,5}} and only 4 of item 2, nothing is
		// deducted and the prompt is shown.
		for (int i = 0; i < need.length; i++) {
			Item temp = getItem(need[i][0]);
			if (temp == null || temp.number < need[i][1]) {
				BriviroActivity.instance.tishi("材料不足");
				return false;
			}
		}
		for (int i = 0; i < need.length; i++) {
			getItem(need[i][0]).addNumber(-need[i][1]);
		}
		return true;
	}

	// 计费成功: 道具5激活游戏,其余得到金币,然后存档
	public void purcharse(int id) {
		// Item 5 grants no gold, since its PAY_JINBI entry is 0. Item 6 adds 12000.
		if (id == 5) {
			isActive = true;
		} else {
			// An id outside 0..6 throws ArrayIndexOutOfBoundsException before anything is saved.
			jinbi += PAY_JINBI[id];
		}
		rms.rms_player_write();
	}

	public void setGameState(int state) {
		gameState = state;
	}

	public void ai_changeState(Sprite s, short state) {
		// The previous state is kept so that code using statePrev can still see where the sprite
		// came from.
		s.statePrev = s.state;
		s.state = state;
	}

	// 人物升级; useItem时扣除该等级的材料(角色编号从1开始)
	public void roleSJ(boolean useItem) {
		// A negative saveRoleID means no role is selected. Level 3 is the top, because
		// Item.initRole has three tables.
		if (saveRoleID < 0 || rwlevel[saveRoleID] >= LEVEL_MAX) {
			return;
		}
		// Item numbers roles from 1, so role slot 0 asks for Item 1's table. The table for the
		// current level lists the {id, count} materials needed to reach the next level.
		if (useItem && !useItems(new Item(saveRoleID + 1, 0).getRoleLevel(rwlevel[saveRoleID]))) {
			return;
		}
		rwlevel[saveRoleID]++;
		rms.rms_player_write();
	}

	public void roleSJ2() {
		roleSJ(true);
	}

	// 技能升级; useItem时扣除(等级+1)块技能石
	public void myJNSJ(boolean useItem) {
		// The skill being raised is the one at the player's skillIndex, inside the selected role's
		// row of jnlevel.
		if (saveRoleID < 0 || jnlevel[saveRoleID][player.skillIndex] >= LEVEL_MAX) {
			return;
		}
		// Raising a skill from level n costs n+1 skill stones, so level 0 costs 1 and level 2
		// costs 3.
		if (useItem && !useItems(new int[][] { { Item.jns, jnlevel[saveRoleID][player.skillIndex] + 1 } })) {
			return;
		}
		jnlevel[saveRoleID][player.skillIndex]++;
		rms.rms_player_write();
	}

	public void myJNSJ2() {
		myJNSJ(true);
	}

	public static Image loadImage(String name) {
		return Mokey.loadImage(name);
	}

	public static void println(String s) {
		System.out.println(s);
	}
}
