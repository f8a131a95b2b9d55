/*
 * Turns touch coordinates into a virtual joystick. A press or drag is measured against a fixed
 * center, the knob ("ring") position is held to a circle of radius knobRadius, and the touch angle
 * is mapped to a direction code. setxy recomputes the offsets and every derived anchor, so it must
 * run before touches are handled when the screen differs from the defaults. MOxyPressed,
 * MOxyDragged and MOxyReleased write the shared static ringX/ringY that drawMokey paints.
 * Distances use an integer square root that starts from a table lookup and rounds to the nearest
 * integer.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Mokey {// 触屏
	public static boolean mob;
	public static int csx, csy;//触点的坐标
	public static int movey=125;//偏移量
	public static int movex=10;
	public static int jx1, jx2;//触点相对中心的偏移量，jx2、jy2不用
	public static int jy1, jy2;
	static int joyX=25- movex;//键盘图片x坐标
	static int joyY= movey+25;//键盘图片y坐标
	/**
	 * centerX0/centerY0 match the center used for jx1/jy1 (joyX+knobRadius,
	 * gameHeight-knobRadius-joyY) only while knobRadius is 43 and gameHeight is 320 (25+43=68,
	 * 320-43-25=252), so 68 and 252 must change with either value.
	 */
	static int centerX0=68- movex;//中心圆图片的x坐标
	static int centerY0=252- movey;
	static int ringX=68- movex;//轮的x坐标
	static int ringY=252- movey;
	public static int keyx, keyy;//键盘的坐标，仅最底层的键盘的坐标
	public static Image[] imgtuodong = new Image[2];//：键盘图片

	static int gameWidth=480;//横屏坐标系统里的宽、高
	static int gameHeight=320;
	static int knobRadius=32+11;//轮半径
	private static final int[] sqrtTab = { // 开根幂查表
	0, 16, 22, 27, 32, 35, 39, 42,
	45, 48, 50, 53, 55, 57,
	59, 61, 64, 65, 67, 69,
	71, 73, 75, 76, 78, 80,
	81, 83, 84, 86, 87, 89,
	90, 91, 93, 94, 96, 97,
	98, 99, 101, 102, 103, 104,
	106, 107, 108, 109, 110, 112,
	113, 114, 115, 116, 117, 118,
	119, 120, 121, 122, 123, 124,
	125, 126, 128, 128, 129, 130,
	131, 132, 133, 134, 135, 136,
	137, 138, 139, 140, 141, 142,
	143, 144, 144, 145, 146, 147,
	148, 149, 150, 150, 151, 152,
	153, 154, 155, 155, 156, 157,
	158, 159, 160, 160, 161, 162,
	163, 163, 164, 165, 166, 167,
	167, 168, 169, 170, 170, 171,
	172, 173, 173, 174, 175, 176,
	176, 177, 178, 178, 179, 180,
	181, 181, 182, 183, 183, 184,
	185, 185, 186, 187, 187, 188,
	189, 189, 190, 191, 192, 192,
	193, 193, 194, 195, 195, 196,
	197, 197, 198, 199, 199, 200,
	201, 201, 202, 203, 203, 204,
	204, 205, 206, 206, 207, 208,
	208, 209, 209, 210, 211, 211,
	212, 212, 213, 214, 214, 215,
	215, 216, 217, 217, 218, 218,
	219, 219, 220, 221, 221, 222,
	222, 223, 224, 224, 225, 225,
	226, 226, 227, 227, 228, 229,
	229, 230, 230, 231, 231, 232,
	232, 233, 234, 234, 235, 235,
	236, 236, 237, 237, 238, 238,
	239, 240, 240, 241, 241, 242,
	242, 243, 243, 244, 244, 245,
	245, 246, 246, 247, 247, 248,
	248, 249, 249, 250, 250, 251,
	251, 252, 252, 253, 253, 254,
	254, 255 };// 开根幂表
	/**
	 * True only when the rounded distance is strictly below r: a point 42.6 away rounds to 43 and,
	 * with r of 43, counts as outside.
	 */
	public static boolean mob(int x0, int y0, int x, int y, int r) {// 判断点是否在圆内
		int distX = x - x0;
		int distY = y - y0;
		int dist = (int) sqrt(distX * distX + distY * distY);
		return r > dist;
	}
	
	/**
	 * Reruns the same formulas as the field initializers with new offsets, so any new anchor field
	 * must be recomputed here too.
	 */
	public static void setxy(int w,int h){//根据屏幕纠正按键坐标（宽、高是屏幕的实际坐标）
		movex=(gameWidth-w-363-49);
		movey=(gameHeight-h-65-3);
		joyX=25- movex;//键盘图片x坐标
		joyY= movey+25;//键盘图片y坐标
		centerX0=68- movex;//中心圆图片的x坐标
		centerY0=252- movey;
		ringX=68- movex;//轮的x坐标
		ringY=252- movey;
	}

	/**
	 * Mode i picks the direction set. 0 gives four codes; 1 adds up-left (5) and up-right (6) and
	 * folds the lower half into left/right; 2 gives all eight, with 7 for down-left and 8 for
	 * down-right. Any other mode, or a touch that matches no branch, returns 0. The call also
	 * updates csx, csy, jx1, jy1 and the ring position.
	 */
	public static int MOxyDragged(int i, int x, int y) {// 触屏拖动屏幕就执行
		csx = x;
		csy = y;
		jx1=x-joyX-knobRadius;
		jy1=gameHeight-y-knobRadius-joyY;//y是横屏坐标系统里的点击的y坐标,jy1是触点到中心的纵向距离，向上为正
		// Replacing zero with 1 keeps dis0 at least 1, so the divisions below never divide by zero
		// for a touch exactly on the center.
		if (jx1==0) jx1=1;
		if (jy1==0) jy1=1;
			int dis0=(int) (sqrt(jx1*jx1+jy1*jy1));//触点到中心的距离
			// cosx1 and siny1 are cosine and sine scaled by 1000, so kx1, ky1 give a point
			// knobRadius away from the center in the touch's direction.
			int cosx1=jx1*1000/dis0;
			int siny1=jy1*1000/dis0;
			int kx1=knobRadius*cosx1/1000;
			int ky1=knobRadius*siny1/1000;
			int knobX1=kx1+knobRadius+joyX;
			int knobY1=gameHeight-knobRadius-joyY+ky1;//轮的y坐标
			if(mob(centerX0,centerY0,x,y,knobRadius)){//触点在圆内，轮跟随触点
				ringX=x;//这是轮坐标因拖动而改变，x是拖动的点的坐标
				ringY=y;
			}else{//触点在圆外，轮停在圆边上触点的方向
				ringX=knobX1;
				// ky1 points upward, so knobY1-ky1*2 equals gameHeight-knobRadius-joyY-ky1, which
				// puts the ring above the center for a touch above it.
				ringY=knobY1-ky1*2;
			}
			// Example: jx1=30 with dis0=50 gives cosx1=600 and x0=60, inside [-70,70), so mode 0
			// returns up or down depending on whether y is above the center line.
			int x0=cosx1/10;//夹角余弦乘100
			switch (i) {
			case 0:
				if (x0>=-70&&x0<70&&y<gameHeight-knobRadius-joyY) return 1;//上
				else if (x0>=-70&&x0<70&&y>=gameHeight-knobRadius-joyY) return 2;//下
				else if (x0<=-70&&x<=knobRadius+joyX) return 3;//左
				else if (x0>=70&&x>knobRadius+joyX) return 4;//右
				break;
			case 1:
				// Under 22 pixels from the center, only an almost level touch (|x0| of 90 or more)
				// gives a code; anything else returns 0.
				if (dis0>=22) {//不能<22
					if (x0>=-40&&x0<35&&y<gameHeight-knobRadius-joyY) return 1;//上
					else if (x0>=-90&&x0<-40&&y<gameHeight-knobRadius-joyY) return 5;//左上
					else if (x0>=35&&x0<90&&y<gameHeight-knobRadius-joyY) return 6;//右上
					else if (x0>=-90&&x0<90&&y>=gameHeight-knobRadius-joyY) return (x0>=0?4:3);//右：左
					else if (x0<=-90&&x<=knobRadius+joyX) return 3;//左
					else if (x0>=90&&x>knobRadius+joyX) return 4;//右
				}else {
					if (x0<=-90&&x<=knobRadius+joyX) return 3;//左
					else if (x0>=90&&x>knobRadius+joyX) return 4;//右
				}
				break;
			case 2:
				if (dis0>=22) {//不能<22
					if (x0>=-40&&x0<35&&y<gameHeight-knobRadius-joyY) return 1;//上
					else if (x0>=-90&&x0<-40&&y<gameHeight-knobRadius-joyY) return 5;//左上
					else if (x0>=35&&x0<90&&y<gameHeight-knobRadius-joyY) return 6;//右上
					else if (x0>=-40&&x0<35&&y>=gameHeight-knobRadius-joyY) return 2;//下
					else if (x0>=-90&&x0<-40&&y>=gameHeight-knobRadius-joyY) return 7;//左下
					else if (x0>=35&&x0<90&&y>=gameHeight-knobRadius-joyY) return 8;//右下
					else if (x0<=-90&&x<=knobRadius+joyX) return 3;//左
					else if (x0>=90&&x>knobRadius+joyX) return 4;//右
				}else {
					if (x0<=-90&&x<=knobRadius+joyX) return 3;//左
					else if (x0>=90&&x>knobRadius+joyX) return 4;//右
				}
				break;
			default:
				break;
			}
		return 0;
	}

	/**
	 * Same geometry and ring update as MOxyDragged, always with the four-direction rules of mode
	 * 0.
	 */
	public static int MOxyPressed(int x, int y) {// 触屏点在屏幕上就执行
		csx = x;
		csy = y;
		jx1=x-joyX-knobRadius;
		jy1=gameHeight-y-knobRadius-joyY;//y是横屏坐标系统里的触摸点的y坐标,jy1是触点到中心的纵向距离
		if (jx1==0) jx1=1;
		if (jy1==0) jy1=1;
			int dis0=(int) (sqrt(jx1*jx1+jy1*jy1));//dis0是触点到中心的距离
			int cosx1=jx1*1000/dis0;
			int siny1=jy1*1000/dis0;
			int kx1=knobRadius*cosx1/1000;
			int ky1=knobRadius*siny1/1000;
			int knobX1=kx1+knobRadius+joyX;//轮的x坐标
			int knobY1=gameHeight-knobRadius-joyY+ky1;//轮的y坐标
			if(mob(centerX0,centerY0,x,y,knobRadius)){//触点在圆内，轮跟随触点
				ringX=x;//这是轮坐标因按下而改变，x是按下的点的坐标
				ringY=y;
			}else{//触点在圆外，轮停在圆边上触点的方向
				ringX=knobX1;ringY=knobY1-ky1*2;
			}
			int x0=cosx1/10;//夹角余弦乘100
				if (x0>=-70&&x0<70&&y<gameHeight-knobRadius-joyY) return 1;//上
				else if (x0>=-70&&x0<70&&y>=gameHeight-knobRadius-joyY) return 2;//下
				else if (x0<=-70&&x<=knobRadius+joyX) return 3;//左
				else if (x0>=70&&x>knobRadius+joyX) return 4;//右
		return 0;
	}

	/**
	 * Without this the ring stays where the last touch left it.
	 */
	public static void MOxyReleased() {// 触屏点抬起就执行
		ringX=centerX0;
		ringY=centerY0;
	}

	/**
	 * Images load on the first call and stay cached in imgtuodong; y shifts the whole joystick
	 * upward on screen.
	 */
	public static void drawMokey(Graphics g,int y) {// 绘制摇杆
		
			for (int i=0;i<imgtuodong.length;i++) {// 加载摇杆图片
				if (imgtuodong[i] == null) {
					imgtuodong[i] = Util.loadImage("key" + i+".png");
				}
			}
			keyx = joyX;
			// keyx and keyy hold the base image's top-left and are rewritten on every draw.
			keyy=gameHeight-imgtuodong[0].getHeight()-joyY-y;
			if (Fighter.canvas.an[0]) {//按下时画按下状态的图片
				// The pressed image is drawn 7 pixels up and left of where the base image would
				// go.
				g.drawImage(Fighter.canvas.img_anxia[0], joyX-7, gameHeight-imgtuodong[0].getHeight()-joyY-y-7, 0);
			}else{
				g.drawImage(imgtuodong[0], joyX, gameHeight-imgtuodong[0].getHeight()-joyY-y, 0);
			}
			g.drawImage(imgtuodong[1], ringX-(imgtuodong[1].getWidth()/2), ringY-(imgtuodong[1].getHeight()/2)-y, 0);//轮图片以轮坐标为中心绘制
	}

	/**
	 * Returns null instead of throwing when the image cannot be created.
	 */
	public static Image loadImage(String fname) {// 加载图片
		Image image  =null;
		try {
			image = Image.createImage(fname);
		} catch (Exception e) {
		}
		return image;
	}

	/**
	 * Compares |v-r²|, |v-(r-1)²| and (r+1)²-v and returns whichever of r-1, r, r+1 scores lowest,
	 * turning a rough root into a rounded one. Example: v=10, r=3 gives 1, 6 and 6, so 3 is kept.
	 */
	private static long adjustment(long _val, long _start) {
		// 矫正
		long mover_0, mover_p, mover_n, left, right, ret;
		ret = _start;
		mover_0 = ret * ret - _val;
		if (mover_0 < 0)
			mover_0 = -mover_0;
		left = ret << 1;
		mover_n = _val - ret * ret + left - 1;
		if (mover_n < 0)
			mover_n = -mover_n;
		mover_p = ret * ret + left + 1 - _val;
		if (mover_0 > mover_n) {
			if (mover_n > mover_p)
				ret = ret + 1;
			else
				ret--;
		} else {
			if (mover_0 > mover_p)
				ret++;
		}
		return ret;
	}

	/**
	 * Picks a branch by magnitude and shifts a table entry for the top bits into a first estimate.
	 * The largest inputs take two Newton steps of (i+1+v/i)/2, the middle range one step, and the
	 * rest none, before adjustment rounds the result. Negative input returns -1.
	 */
	static long sqrt(long _val) { // 开根幂, 返回整数
		long _i, _j, _k;
		if (_val >= 65536) {
			if (_val >= 16777216) {
				if (_val >= 268435456) {
					if (_val >= 1073741824) {
						_i = sqrtTab[(int) (_val >> 24)] << 8;
					} else {
						_i = sqrtTab[(int) (_val >> 22)] << 7;
					}
				} else if (_val >= 67108864) {
					_i = sqrtTab[(int) (_val >> 20)] << 6;
				} else {
					_i = sqrtTab[(int) (_val >> 18)] << 5;
				}
				_k = _i + 1;
				_j = _val / _i;
				_k += _j;
				_i = _k >> 1;
				_k = _i + 1;
				_j = _val / _i;
				_k += _j;
				_i = _k >> 1;
				_j = adjustment(_val, _i);
			} else {
				if (_val >= 1048576) {
					if (_val >= 4194304) {
						_i = sqrtTab[(int) (_val >> 16)] << 4;
					} else {
						_i = sqrtTab[(int) (_val >> 14)] << 3;
					}
				} else if (_val >= 262144) {
					_i = sqrtTab[(int) (_val >> 12)] << 2;
				} else {
					_i = sqrtTab[(int) (_val >> 10)] << 1;
				}
				_k = _i + 1;
				_j = _val / _i;
				_k += _j;
				_j = _k >> 1;
				_j = adjustment(_val, _j);
			}
		} else if (_val >= 256) {
			if (_val >= 4096) {
				if (_val >= 16384) {
					_j = sqrtTab[(int) (_val >> 8)] + 1;
				} else {
					_j = (sqrtTab[(int) (_val >> 6)] >> 1) + 1;
				}
			} else if (_val >= 1024) {
				_j = (sqrtTab[(int) (_val >> 4)] >> 2) + 1;
			} else {
				_j = (sqrtTab[(int) (_val >> 2)] >> 3) + 1;
			}
			_j = adjustment(_val, _j);
		} else {
			if (_val >= 0) {
				_j = sqrtTab[(int) _val] >> 4;
				_j = adjustment(_val, _j);
			} else {
				_j = -1;
			}
		}
		return _j;
	}

}
