/*
 * Keeps a SoundPool for short sounds, plus a map from caller-chosen keys to the sample IDs that
 * load returns. put must run for a key before playSound uses it. playSound returns the stream ID
 * that stop later pauses, or 0 when Util.is_music is off.
 */
package com.cylazo.sjyxdld.demo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class MySoundPool {
	
	SoundPool soundPool;
	private HashMap<Integer, Integer> idMap;
	float volume;
	public MySoundPool(int maxStreams){ // 播放音频的类
		soundPool=new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
		idMap=new HashMap<Integer, Integer>();
	}
	public void put(Integer key,Context context,int srcid,int priority){ // 把音频加入到集合中
		idMap.put(key, soundPool.load(context,srcid,  priority));
	}
	public int playSound(int sound,int loop,int priority,Activity activity){ // 播放音频
		if(Util.is_music) {
			System.out.println("播放LELELELELELELLELELELELELLELE");
		    AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);// 实例化AudioManager对象

		    float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音量值
		    float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音量值
		    // Scales playback to the music stream's current setting: level 6 of a maximum of 15
		    // gives 0.4 on both channels.
		    volume = volumnCurrent / audioMaxVolumn;
		    
		    // An unknown key makes idMap.get return null, and unboxing it throws
		    // NullPointerException. loop 0 plays once, -1 repeats, and rate 1 is normal speed.
		    return soundPool.play(idMap.get(sound),volume, volume, priority, loop, 1);
		}else return 0;
	}
	public void stop(int sID){ // 暂停音频, sID being the stream ID that playSound returned
		soundPool.pause(sID);
	}
	public void release(){
		soundPool.release();
	}
}
