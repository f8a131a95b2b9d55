package com.cylazo.sjyxdld.demo;

import android.content.Context;
import android.media.MediaPlayer;

public class MyMusic {
	public static int oldRes;//原来的音乐资源
	public MediaPlayer mp = null;// 背景音乐
	
	/**
	 * When true, playMusic may start; playMusic clears it, and stopMusic, releaseMusic and the end
	 * of a sound that plays once set it again.
	 */
	boolean is_start=true;
	MyMusic(Context context,int xid){//资源文件，循环播放音乐
		// Only this constructor records oldRes.
		oldRes=xid;
		is_start=true;
		System.out.println("加载音乐");
		mp=MediaPlayer.create(context, xid);//加载音乐
		mp.setLooping(true);//循环播放
	}
	
	MyMusic(Context context,int xid,boolean is_xh){//资源文件，是否循环播放音乐
		is_start=true;
		System.out.println("加载音乐");
		mp=MediaPlayer.create(context, xid);//加载音乐
		// Without is_xh the sound plays once.
		if(is_xh){
		    mp.setLooping(true);//循环播放
		}else{
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        public void onCompletion(MediaPlayer m) {
		            is_start=true;// 播放完后可再播放
		        }
		    });
		}
	}
	//只在未开始时播放,正在播放时不重复开始
	public void playMusic(){
		if(is_start){
			is_start=false;
			System.out.println("播放音乐");
			mp.start();
		}
	}
	
	public void stopMusic(){
			is_start=true;
			System.out.println("暂停音乐");
			mp.stop();
			try {
				mp.prepare();// 停止后须重新准备才能再播放
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void releaseMusic(){
		is_start=true;
		System.out.println("释放音乐");
		mp.release();
	}
}
