/*
 * Shows a horizontal or vertical strip of images that the stylus can drag and fling, one cell
 * (imgW+jg) per step, around a current index that wraps at the ends of the image array. Press,
 * drag and release must come in that order. Press stores the start coordinate in indexX. Drag
 * turns the offset into moveX/indexX2 and steps index each time it passes a cell. Release either
 * reports a tapped image id or starts a fling. Each later drawFullDragged call fills imgID for
 * max+2 slots, paints them, and advances the fling one frame until it lands and resets the shared
 * offsets.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DraggedImage {
	
	boolean is_taiqi=false;//--是否正在跑图片
	boolean is_taiqi2=false;//--是否xx7正在跑图片
	
	int indexX=0;//--触笔时的X坐标
	int indexX2=0;//--触笔滑动图片X偏移坐标
	
	//
	public Image[][] imgDragged1;//[3]数组中从0至2依次是半阴 全阴 半阳
	int centerPos=0;//--中心坐标,横向时X,竖向时Y
	int indexX3=0;//--横向时x坐标，竖向时Y坐标
	int indexY3=0;//--横向时Y坐标，竖向时X坐标
	
	int index=0;//--当前编号
	int max=0;//--最大显示个数
	boolean is_full=false;//-是否全显示 一阴一阳
	boolean is_xh=false;//是否循环
	boolean is_landscape;//--横向还是竖向
	
	//
	int imgW=0;//--竖向时其实是宽高，横向时其实是长宽
	//
	
	int jg=0;//--图片之间的间隔
	//内部所用
	int[] imgID;//--图片编号集合
	int moveW=0;//--跑整张图需要的距离
	int moveX=0;//--移动的距离
	int tempX=0;//--当前滑动之间的X 坐标
	float tempW=0;//--根据速度动态变宽（慢）
	
	float t=11f;//--飞行时间
	int sleep=1;//--直线方程的中加速度(静摩擦系数)
	int initV0=45;//--初速度
	int s=0;//--飞行距离
	int sW;
	int sX;
	int xW;
	int xX;
	int time=0;//--飞行时间
	int v0=0;//--松开触笔后的初速度
	
	//
	boolean is_jin1=false;//---是否点进半阴
	boolean is_jin2=false;//---是否点进全阴
	//
	int shuangBao;//----是否双包含
	
	int temp1=0;//--临时用的图片的编号
	int temp2=0;
	//
	public DraggedImage(Image[][] img1,int x,int y,int jg,int initIndex,int max,boolean is_xh,boolean is_full,boolean is_landscape){
		this.is_landscape=is_landscape;
		
		imgDragged1=img1;
		this.index=initIndex;
		this.jg=jg;
		this.max=max;
		// Holds max visible slots plus one hidden slot at each side, which slides into view while
		// the strip is offset.
		this.imgID=new int[max+2];
		this.is_xh=is_xh;
		this.is_full=is_full;
		// indexX3 is where slot max/2+1 starts. With max 5, slot 3 starts half an image before
		// centerPos, so the middle image is centred. With max 4, slot 3 starts jg/2 after
		// centerPos, so the gap between slots 2 and 3 is centred. Portrait mode swaps the axes.
		if(is_landscape){
			// The cell size is taken from the [1] image of the start index only.
			this.imgW=imgDragged1[index][1].getWidth();
			centerPos=x;
			//---
			if(max%2==0)
				indexX3=centerPos+jg/2;
			else
				indexX3=centerPos-imgDragged1[index][1].getWidth()/2;
			indexY3=y;
		}else{
			this.imgW=imgDragged1[index][1].getHeight();
			centerPos=y;
			//---
			if(max%2==0)
				indexX3=centerPos+jg/2;
			else
				indexX3=centerPos-imgDragged1[index][1].getHeight()/2;
			indexY3=x;
		}
	}
	//
	public int getMeID(){
		// Returns the id in slot max, the last visible slot, as filled by the latest draw; it
		// gives -1 only when max is below 1.
		if(max-1<0 || max-1>=imgID.length)
			return -1;
		return imgID[max];
	}
	public int getStartID(){
		// The loop runs at most once, for i=1, so this is the first visible slot's id from the
		// latest draw.
		for(int i=1;i<2;i++){
			if(i>=imgID.length)
				return -1;
			return imgID[i];
		}
		return -1;
	}
	public int getEndID(){
		// The loop starts at length-2, which equals max, so this returns the same slot as getMeID.
		for(int i=imgID.length-2;i<imgID.length-1;i++){
			if(i<0)
				return -1;
			return imgID[imgID.length-2];
		}
		return -1;
	}
	//

	
	
	//--------------------开始绘图-------------------------------------
	//----------------------横向------------------------
	
	public  void drawFullDraggedW(Graphics g){
		// tempX is the start of slot 0: indexX3 less max/2+1 cells, so slot max/2+1 starts exactly
		// at indexX3.
		tempX=indexX3-(jg+imgW)*(max/2+1);
		
		//--先给要显示出的图片编号赋值
		for(int i=0;i<max+2;i++){
			if(i<max){
				// Slot i holds index-(max/2+1)+i, wrapped once. For example, with max 5, index 0
				// and 8 images, slot 0 gets -3+8=5 and slot 3 gets 0.
				temp1=index-(max/2+1)+i;
				if(temp1>imgDragged1.length-1)
					temp1-=imgDragged1.length;
				if(temp1<0)
					temp1+=imgDragged1.length;
				imgID[i]=temp1;
			}else 
				if(i==(max+2)/2)
					imgID[i]=index;
				else{
					// Same formula as above, since i-(max+2)/2 equals i-(max/2+1); these slots lie
					// after index, so only the upper wrap is checked.
					temp1=index+i-(max+2)/2;
					if(temp1>imgDragged1.length-1)
						temp1-=imgDragged1.length;
					imgID[i]=temp1;
				}
		}
		//--绘制显示图片----------------------横向----------
		g.setClip(tempX+jg+imgW, 0, jg*(max-1)+imgW*max, 1000);

		int tempxw=0,tempyw=0;
		// Each slot is painted at tempX plus i cells plus the drag offset indexX2. The clip above
		// starts at slot 1 and spans max images and max-1 gaps, so slots 0 and max+1 show only
		// while sliding in.
		for(int i=0;i<max+2;i++){
			// Without looping or full mode, the hidden slot past an end is skipped while index
			// sits at its limit (max/2 or length-1-max/2), so no wrapped image appears there.
			if(!is_xh && !is_full){//--循环时不管是不是全显示都一样
				if(i==0 && index==max/2)
					continue;
				if(i==max+2-1 && index==imgDragged1.length-1-max/2)
					continue;
			}
			// The cases cover slots 0 to 6, the layout for max 5.
			switch(i){
				case 0:
				case 1:
				case 5:
				case 6:
					g.drawImage(imgDragged1[imgID[i]][0], indexX2+tempX+(jg+imgW)*i, indexY3-imgDragged1[imgID[i]][2].getHeight(), Graphics.TOP|Graphics.LEFT);
					break;
				case 2:
				case 4:
					g.drawImage(imgDragged1[imgID[i]][1], indexX2+tempX+(jg+imgW)*i, indexY3-imgDragged1[imgID[i]][2].getHeight(), Graphics.TOP|Graphics.LEFT);
					break;
				case 3:
					// The centre slot is not drawn in the loop; its Util.img_kp image is placed
					// centred over the [2] image's box and painted after the loop, so it lies on
					// top.
					tempxw=indexX2+tempX+(jg+imgW)*i-(Util.img_kp[imgID[i]].getWidth()-imgDragged1[imgID[i]][2].getWidth())/2;
					tempyw=indexY3-imgDragged1[imgID[i]][2].getHeight()-(Util.img_kp[imgID[i]].getHeight()-imgDragged1[imgID[i]][2].getHeight())/2;

					break;
			}
		}
		
		g.drawImage(Util.img_kp[imgID[3]], tempxw,tempyw, Graphics.TOP|Graphics.LEFT);
		g.setClipOver();
		
		
		if(is_taiqi){//--当触笔动的时候跑图片下层太极
			if(moveX>0){//--向右
				// time counts frames since release, and the offset follows v0*t - t*t/2 (sleep is
				// 1) from the released offset. With imgW 100, jg 10 and a release at 30: s is 80,
				// t is 8 and v0 is 15. Frames 5, 6 and 7 give 93, 102 and 111, and 111 ≥ 110 ends
				// the fling with index one lower.
				time++;
				//----瞬时速度
				if(is_jin2){
					// In a bounce back, moveX was negated at release, so the offset starts at
					// minus that and rises to 0; moveW is 0 there, so index stays.
					indexX2=v0*time-sleep*time*time/2-moveX;
				}else{
					indexX2=v0*time-sleep*time*time/2+moveX;
				}
				if(indexX2>=moveW){
					// Clearing is_taiqi2 lets the next press reset is_taiqi and be accepted.
					time=0;
					indexX2=0;
					moveX=0;
					is_taiqi2=false;
					indexX=0;
					if(is_jin2){
						is_jin2=false;
					}else{
						index--;
						if(index==-1)
							index=imgDragged1.length-1;
					}
				}
			}else if(moveX<0){//--向左
				// Mirror of the rightward fling; the offset falls to -moveW and index rises.
				time++;
				if(is_jin1){
					indexX2=-(v0*time-sleep*time*time/2)-moveX;
				}else{
					indexX2=-(v0*time-sleep*time*time/2)+moveX;
				}
				if(indexX2<=-moveW){
					time=0;
					indexX2=0;
					moveX=0;
					is_taiqi2=false;
					indexX=0;
					if(is_jin1){
						is_jin1=false;
					}else{
						index++;
						if(index==imgDragged1.length)
							index=0;
					}
				}
			}else{
				// With no offset there is nothing to fling, so this reset repeats every frame
				// while is_taiqi stays set.
				time=0;
				indexX2=0;
				moveX=0;
				is_taiqi2=false;
				indexX=0;
			}
		}
	}
	//----------------------横向------------结束--------
	
	public  void drawFullDraggedH(Graphics g){
		// Works as drawFullDraggedW with the axes swapped: slots step along y, and indexY3 is the
		// horizontal anchor (HCENTER).
		tempX=indexX3-(jg+imgW)*(max/2+1);
		
		//--先给要显示出的图片编号赋值
		for(int i=0;i<max+2;i++){
			if(i<max){
				temp1=index-(max/2+1)+i;
				if(temp1>imgDragged1.length-1)
					temp1-=imgDragged1.length;
				if(temp1<0)
					temp1+=imgDragged1.length;
				imgID[i]=temp1;
			}else 
				if(i==(max+2)/2)
					imgID[i]=index;
				else{
					temp1=index+i-(max+2)/2;
					if(temp1>imgDragged1.length-1)
						temp1-=imgDragged1.length;
					imgID[i]=temp1;
				}
		}
		//--绘制显示图片----------------------竖向-----------------

			g.setClip(0, tempX+jg+imgW+7, 1000, jg*(max-1)+imgW*max-14);
			// The clip above runs from slot 1 to slot max, trimmed by 7 pixels at each end; only
			// slot 2 uses image [1], and slot 6 has no case.
			for(int i=0;i<max+2;i++){
				if(!is_xh && !is_full){//--循环时不管是不是全显示都一样
					if(i==0 && index==max/2)
						continue;
					if(i==max+2-1 && index==imgDragged1.length-1-max/2)
						continue;
				}
				switch(i){
					case 0:
					case 1:
					case 3:
					case 4:
					case 5:
						g.drawImage(imgDragged1[imgID[i]][0], indexY3, indexX2+tempX+(jg+imgW)*i, Graphics.TOP|Graphics.HCENTER);
						break;
					case 2:
						g.drawImage(imgDragged1[imgID[i]][1], indexY3, indexX2+tempX+(jg+imgW)*i, Graphics.TOP|Graphics.HCENTER);
						break;
				}
			}			

		if(is_taiqi){//--当触笔动的时候跑图片下层太极
			if(moveX>0){//--向右
				time++;
				//----瞬时速度
				if(is_jin2){
					indexX2=v0*time-sleep*time*time/2-moveX;
				}else{
					indexX2=v0*time-sleep*time*time/2+moveX;
				}
				if(indexX2>=moveW){
					time=0;
					indexX2=0;
					moveX=0;
					is_taiqi2=false;
					indexX=0;
					if(is_jin2){
						is_jin2=false;
					}else{
						index--;
						if(index==-1)
							index=imgDragged1.length-1;
					}
				}
			}else if(moveX<0){//--向左
				time++;
				if(is_jin1){
					indexX2=-(v0*time-sleep*time*time/2)-moveX;
				}else{
					indexX2=-(v0*time-sleep*time*time/2)+moveX;
				}
				if(indexX2<=-moveW){
					time=0;
					indexX2=0;
					moveX=0;
					is_taiqi2=false;
					indexX=0;
					if(is_jin1){
						is_jin1=false;
					}else{
						index++;
						if(index==imgDragged1.length)
							index=0;
					}
				}
			}else{
				time=0;
				indexX2=0;
				moveX=0;
				is_taiqi2=false;
				indexX=0;
			}
		}
	}
	//----------------------竖向------------结束--------

		//--有绘图则有拖动函数----------------------------------------
		//------------------触笔响应--------------------------------------
		public  void drawFullDragged(Graphics g){
			if(is_landscape){
				drawFullDraggedW(g);
			}else{
				drawFullDraggedH(g);
			}
		}
				
		//------------
		public int pointerReleasedFull(int x,int y){
			if(is_landscape){
				return pointerReleasedFullW(x,y);
			}else{
				return pointerReleasedFullH(x,y);
			}
		}
		public void pointerDraggedFull(int x,int y){
			if(is_landscape){
				pointerDraggedFullW(x,y);
			}else{
				pointerDraggedFullH(x,y);
			}
		}
		public void pointerPressedFull(int x,int y){
			if(is_landscape){
				pointerPressedFullW(x,y);
			}else{
				pointerPressedFullH(x,y);
			}
		}
		
		
		
				/**
				 * Vertical twin of pointerReleasedFullW, using y as the drag axis.
				 */
				public int pointerReleasedFullH(int x, int y) {
					if (is_taiqi) 
						return -1;
					is_taiqi = true;// 转动太极图
					moveW = imgW + jg;
					// 判断是向左还是向右跑图片
					if (moveX > 0) {
						if (is_xh || is_full) {

						} else {
							if (index == max / 2) {
								is_jin1 = true;
								moveW = 0;
								moveX = -moveX;
							}
						}
					} else {
						if (is_xh || is_full) {

						} else {
							if (index == imgDragged1.length - 1 - max / 2) {
								is_jin2 = true;
								moveW = 0;
								moveX = -moveX;
							}
						}
					}

					// ---判断要多少时间过去
					s = imgW + jg - Math.abs(moveX);
					if (is_jin1 || is_jin2) {// ------进宫
						s = Math.abs(moveX);
					}
					if (imgW < 320) {
						t = 8.0f;
					} else {
						t = 11.0f;
					}
					v0 = (int) ((s + (t * t) / 2.0f)
							/ t + 1);
					v0 = Math.abs(v0);

					if (Math.abs(moveX) < 6) {// -----点击
						is_jin1 = false;
						is_jin2 = false;
						indexX = 0;
						time = 0;
						indexX2 = 0;
						moveX = 0;
						is_taiqi2 = false;
						for (int i = 1; i <= max; i++) {
							if (getPointer(x, y, indexY3
									- imgDragged1[imgID[i]][1].getWidth() / 2,
									indexX2 + tempX + (jg + imgW) * i,
									imgDragged1[imgID[i]][1].getWidth(),
									imgDragged1[imgID[i]][1].getHeight())) {
								return imgID[i];
							}
						}
					}

					return -1;
				}
				/**
				 * Vertical twin of pointerDraggedFullW, measuring the offset along y.
				 */
				public void pointerDraggedFullH(int x,int y){
					if(is_taiqi)//---不处于太极转动中
						return;
					moveX=y-indexX;
					indexX2=moveX;
					//
					
					
					if(Math.abs(moveX)>imgW+jg && (is_xh || !is_full || (moveX>0 ? index>0 : index<imgDragged1.length-1))){
						if(moveX>0){//---
							if(is_xh || is_full){
								
							}else{
								if(index==max/2){
									return ;
								}
							}
							index--;
							if(index==-1)
								index=imgDragged1.length-1;
							indexX+=imgW+jg;
						}else{//---
							if(is_xh || is_full){
								
							}else{
								if(index==imgDragged1.length-1-max/2){
									return ;
								}
							}
							index++;
							if(index==imgDragged1.length)
								index=0;
							indexX-=imgW+jg;
						}
						moveX=y-indexX;
						indexX2=moveX;
					}
					
					
					if(!is_xh){
						if(is_full){
							if(index==0 && indexX2>0){
								moveX=0;
								indexX2=0;
							}else if(index==imgDragged1.length-1 && indexX2<0){
								moveX=0;
								indexX2=0;
							}
						}
					}
				}
				public void pointerPressedFullH(int x, int y) {
					if (!is_taiqi2)// 不处于跑图片中
						is_taiqi = false;
					if (!is_taiqi) {
						is_taiqi2 = true;
						indexX = y;
					}
				}
		////-------------横向-------------
		public int pointerReleasedFullW(int x,int y){
			// A release during a fling does nothing.
			if(is_taiqi)//---不处于太极转动中
				return -1;
			is_taiqi=true;//转动太极图
			// At an end without looping or full mode, is_jin1/is_jin2 marks a bounce back: moveW
			// becomes 0 and moveX is negated, so the fling carries the strip back to rest.
			moveW=imgW+jg;
			//判断是向左还是向右跑图片
			if(moveX>0){
				if(is_xh || is_full){
					
				}else{
					if(index==max/2){
						is_jin1=true;
						moveW=0;
						moveX=-moveX;
					}
				}
			}else{
				if(is_xh || is_full){
					
				}else{
					if(index==imgDragged1.length-1-max/2){
						is_jin2=true;
						moveW=0;
						moveX=-moveX;
					}
				}
			}
			
			//---判断要多少时间过去
			s=imgW+jg-Math.abs(moveX);
			if(is_jin1 || is_jin2){//------进宫
				s=Math.abs(moveX);
			}
			if(imgW<320){
				t=8.0f;
			}else{
				t=11.0f;
			}
			// v0 = (s + t*t/2)/t + 1 makes v0*t - t*t/2 at least s by frame t, so each fling ends
			// within t frames (8 for images narrower than 320, else 11).
			v0=(int)((s+(t*t)/2.0f)/t+1);
			v0=Math.abs(v0);
			
			// Movement under 6 pixels counts as a tap. The fling state is cleared and slots 1..max
			// are hit-tested with the [1] image's box, returning the touched id or -1.
			if(Math.abs(moveX)<6){//-----点击
				is_jin1=false;
				is_jin2=false;
				indexX=0;
				time=0;
				indexX2=0;
				moveX=0;
				is_taiqi2=false;
				for(int i=1;i<=max;i++){
					if(getPointer(x, y, indexX2+tempX+(jg+imgW)*i, indexY3-imgDragged1[imgID[i]][1].getHeight(), imgDragged1[imgID[i]][1].getWidth(), imgDragged1[imgID[i]][1].getHeight())){
						return imgID[i];
					}
				}
			}
			

			return -1;
		}
		public void pointerDraggedFullW(int x,int y){
			if(is_taiqi)//---不处于太极转动中
				return;
			moveX=x-indexX;
			indexX2=moveX;
			//
			
			
			if(Math.abs(moveX)>imgW+jg && (is_xh || !is_full || (moveX>0 ? index>0 : index<imgDragged1.length-1))){
				if(moveX>0){//---
					if(is_xh || is_full){
						
					}else{
						if(index==max/2){
							return ;
						}
					}
					index--;
					if(index==-1)
						index=imgDragged1.length-1;
					indexX+=imgW+jg;
				}else{//---
					if(is_xh || is_full){
						
					}else{
						if(index==imgDragged1.length-1-max/2){
							return ;
						}
					}
					index++;
					if(index==imgDragged1.length)
						index=0;
					indexX-=imgW+jg;
				}
				moveX=x-indexX;
				indexX2=moveX;
			}
			
			
			// In full non-looping mode the offset is zeroed at the first image when dragging right
			// and at the last when dragging left.
			if(!is_xh){
				if(is_full){
					if(index==0 && indexX2>0){
						moveX=0;
						indexX2=0;
					}else if(index==imgDragged1.length-1 && indexX2<0){
						moveX=0;
						indexX2=0;
					}
				}
			}
		}
		/**
		 * A press clears is_taiqi only after the previous fling finished; during a fling the
		 * press, drags and release are all ignored.
		 */
		public void pointerPressedFullW(int x, int y) {
			if (!is_taiqi2)// 不处于跑图片中
				is_taiqi = false;
			if (!is_taiqi) {
				is_taiqi2 = true;
				indexX = x;
			}
		}
		
				/**
				 * The bounds are inclusive, so points on the right or bottom edge also hit.
				 */
				public boolean getPointer(int x, int y, int x2, int y2, int w2, int h2) {
					if (x >= x2 && x <= x2 + w2 && y >= y2 && y <= y2 + h2)
						return true;
					return false;
				}


	
}
