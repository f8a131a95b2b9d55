/*
 * Holds one game object's position, stats, animation counters and hit boxes. setToMap* add the
 * scroll offset Util.mapX or Util.mapY to a value, getInScreen* subtract it, and z shares the
 * vertical offset. setDir picks the box tables from ani, and getAttBox and getColBox index those
 * tables by the current frame, so setDir must already have run with a non-null ani. Helper sprites
 * (light, bigSlash, tagger) are created hidden and revealed later.
 */
package com.cylazo.sjyxdld.demo;

public class Sprite  {
	
	int zdid;
	public Sprite light;
	public Sprite bigSlash;
	public int[] goodsIDs;
	public byte forLightId;
	public boolean isDisableAi;
	public Sprite nexus;// 焦点
	/**
	 * The helper sprites hold the caller's res and ani references rather than copies.
	 */
	public void iniLight(int[] res,Animation2 ani){
		
		light=new Sprite(res,ani);
		light.isHide=true;
	}
	public void iniBigSlash(int[] res,Animation2 ani){
		
		bigSlash=new Sprite(res,ani);
		bigSlash.isHide=true;
	}
	public Sprite[] tagger;
	public void initagger(int[] res,Animation2 ani,int length){
		tagger=new Sprite[length];
		for(int i=0;i<tagger.length;i++){
			tagger[i]=new Sprite(res,ani);
			tagger[i].isHide=true;
		}
		
	}
	/**
	 * zdid is incremented first, and the entry revealed is four past the new zdid. Nothing changes
	 * once that entry would lie past the end.
	 */
	public  void showzd(){
		// Example with 10 tagger entries and zdid at 0: the calls reveal entries 5 to 9. After
		// that zdid equals 5, which is length-5, so later calls return.
		if(zdid>=tagger.length-5){
		return;
		}
		zdid++;
		tagger[zdid+4].isHide=false;
	}
	public  void showzd2(){
		// The entry at zdid is revealed before zdid advances, and the last entry is never reached;
		// with 10 entries, entries 0 to 8 are shown. zdid is shared with showzd.
		if(zdid>=tagger.length-1){
			return;
			}
		tagger[zdid].isHide=false;
		zdid++;
	}
	int bigSlashCount;
	/**
	 * The link runs both ways, and spt must not be null.
	 */
	public void setNexus(Sprite spt) {
		this.nexus = spt;
		spt.nexus = this;
	}

	public byte combomNum;
	/** 许愿信息. */
	public String scriptTit;

	/** 角色名称. */
	public String name;

	/** 使用的技能组. */
	public int[] skillList;

	/** 正在使用的技能编号. */
	public int skillIndex;

	/** 技能伤害. */
	public int[] skillHurt;
	public int[] oldSkillHurt;
	
	/** 动作的执行桢. */
	public int actFrame = -1;

	public byte fightDelayTime;

	/** 前一个状态. */
	public short statePrev;

	/** 状态. */
	public short state;

	/** 角色所属窗口层. */
	int layer = 1;
	int preLayer;

	/** 角色ID. */
	public int id;
	public int id2;

	/** 图片ID. */
	public int listID = -1;

	/**
	 * 默认角色动作索引. 包括帧,动作ID,动作页和持续计数
	 */
	public int[] sprites = new int[4];

	/**
	 * sprites is already allocated and filled with zeros when this runs, so this value starts at
	 * 0.
	 */
	public int restoreActionID = sprites[Sprite.FRAME_ID];

	/** 角色攻击力. */
	public int att;

	/** 角色防御力. */
	public int def;

	/** 角色等级. */
	public int lv = 1;

	/** 角色精力. */
	public int sp = 0;

	/** 角色星级. */
	public int star = 0;

	/** 角色hp. */
	public int hp;

	/** 角色hpMax. */
	public int maxHp = 1;

	/** 角色spMax. */
	public int maxSp = 1;

	/** 最大攻击力. */
	public int maxAtt = 1;

	/** 最大防御力. */
	public int maxDef = 1;

	/** 最大生命值. */
	public int oldMaxHp = 1;

	/** 序列帧. */
	public Animation2 ani;

	/** 角色大小. */
	public int w, h;

	/** 攻击和防御多边形. */
	short[][] colBox, attBox;

	/** 为防止贴图游戏未开始时所使用的图片ID. */
	public int[] resList;

	/** 角色坐标. */
	public int x, y, z;

	/** 网格坐标. */
	public int gridX, gridZ;

	/** 异类型角色所产生的特殊变量. */
	public int hZ = 5;

	/**
	 * 角色A攻击时不贯通、断续修补到两断间距<=vx 在角色断续修补到两断间距<=vx的基础上X间距<=Wx
	 * 角色断续修补到两断间距<=vx的基础上Y.Z间距<=Wy
	 */
	public int vx, vy, vz, ay;
	public final static int VX = 4;
	public final static int VY = -25;
	public final static int VZ = 2;
	public final static int AY = 3;
	
	int jumpState;
	int joinMode;
	public boolean isPause;
	public boolean isHideBox;
	/**拖尾慢*/
	public boolean isSlow;
	public boolean isOnObjTop;// 角色在Layer为TOP时候,位置是否可以进入ObjTop
	public boolean isSlowDown;// 角色正在减速中
	int index;
	int index2;

	/** 类型: 固定动作、移动x、移动y、移动z、 */
	public byte aiType;
	public final static int ACTION_ID = 1;
	public final static int FRAME_ID = 0;
	public final static int PAGE_ID = 2;
	public final static int DUR_COUNT = 3;
	public int aiStep;
	/** 角色ai时间计数器 */
	public int aiTickCount;
	/**攻击等待*/
	public int cWaitTime;
	/**愤怒计时器,*/
	public int angerTime;
	
	public int gotoX,gotoY;
	
	public boolean isHide;
	public boolean isHideShadow;
	
	public void copyPos(Sprite spt) {
		this.x = spt.x;
		this.y = spt.y;
		this.z = spt.z;
	}

	public int getInMapX() {
		return x;
	}

	public int getInMapZ() {
		return z;
	}

	public void setToMapX(int sx) {
		this.x = Util.mapX + sx;
	}

	public void setToMapY(int sy) {
		this.y = Util.mapY + sy;
	}

	/**
	 * z and y receive the same value. With mapY at 100, setToMapZ(30) sets both to 130.
	 */
	public void setToMapZ(int sz) {
		this.z = Util.mapY + sz;
		this.y = z;
	}

	public int getInScreenX(int ax) {
		return (ax - Util.mapX);
	}

	public int getInScreenY(int ay) {
		return (ay - Util.mapY);
	}

	public int getInScreenZ(int az) {
		return (az - Util.mapY);
	}

	public Sprite(int[] _resList) {
		resList = _resList;
	}

	public Sprite(int[] _resList, Animation2 a) {
		this(_resList);
		ani = a;
	}

	public void setFame(int i){
		actFrame =i;
	}
	
	public int getFrame() {
		return sprites[Sprite.FRAME_ID];
	}

	public int getActionID() {
		return sprites[Sprite.ACTION_ID];
	}

	public int getActionPage() {
		return sprites[Sprite.PAGE_ID];
	}

	public int getDurCount() {
		return sprites[Sprite.DUR_COUNT];
	}

	private int dir = Sprite.DIR_RIGHT;
	public static final byte DIR_LEFT = 1;
	public static final byte DIR_RIGHT = 2;
	public static final byte DIR_UP = 4;
	public static final byte DIR_DOWN = 8;

	/**
	 * Directions are bit flags combined with OR, so DIR_LEFT_UP is 1|4 = 5.
	 */
	public static final byte DIR_LEFT_UP = DIR_LEFT | DIR_UP;
	public static final byte DIR_RIGHT_UP = DIR_RIGHT | DIR_UP;
	public static final byte DIR_LEFT_DOWN = DIR_LEFT | DIR_DOWN;
	public static final byte DIR_RIGHT_DOWN = DIR_RIGHT | DIR_DOWN;

	public void setDir(int dir) {
		// 朝向左右
		this.dir = dir;
		if (ani != null) {
			// Only the DIR_LEFT bit is tested: 5 selects the left boxes, and DIR_UP alone selects
			// the right ones. When ani is null, the previous boxes are kept.
			if ((dir & Sprite.DIR_LEFT) != 0) {
				attBox = ani.aBoxL;
				colBox = ani.cBoxL;
			} else {
				attBox = ani.aBoxR;
				colBox = ani.cBoxR;
			}
		}
	}

	public int getDir() {
		return dir;
	}

	public int getAttBox(int index) {
		return attBox[getFrame()][index];
	}

	public int getColBox(int index) {
		return colBox[getFrame()][index];
	}

	/**
	 * BOX_L to BOX_B are the column indices 0 to 3 used with getAttBox and getColBox.
	 */
	public static final int BOX_L = 0;

	public static final int BOX_T = 1;

	public static final int BOX_R = 2;

	public static final int BOX_B = 3;
	
	public boolean isActionOver;
	
	public Sprite(){
	}

	public boolean isPosInRange(Sprite t,int lanX,int lanY){
		
		// The check uses x and z, not y, and both limits are inclusive. For example, x 10 and 15
		// with z 0 and 3, lanX 5 and lanY 3, gives true.
		int x=Math.abs(t.x-this.x);
		int y=Math.abs(t.z-this.z);
		if(y<=lanY&&x<=lanX){
			
			return true;
		}
		
		return false;
		
	}

}
