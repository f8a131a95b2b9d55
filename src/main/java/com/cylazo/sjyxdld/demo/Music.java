/*
 * Wraps one MIDI resource in a Player that loops forever and is realized and prefetched up front,
 * so resumeMusic only has to start it. isPlaying guards pauseMusic and resumeMusic, so a repeated
 * call does nothing. If creating the player fails, player stays null and both methods return at
 * once. destroyMusic closes the player and the stream and nulls them.
 */
package com.cylazo.sjyxdld.demo;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.briviro.core123.DeviceManager;

public class Music {
	String name;
	private static final String MIDI= "audio/midi";
	private InputStream in;
	private Player player;
	public boolean isPlaying;//是否正在播放标记
	public Music(String name) {
		this.name=name;
		try {
			in = DeviceManager.device.getResourceAsStream(name);
			player = Manager.createPlayer(in, MIDI);
			if (player != null) {
				player.setLoopCount(-1);// 无限循环播放
				player.realize();
				player.prefetch();
				isPlaying =false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void pauseMusic() {
		if (player == null || !isPlaying )
			return;
		try {
			player.stop();
			isPlaying=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void resumeMusic() {
		if (player == null || isPlaying )
			return;
		try {
			player.start();
			isPlaying=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void destroyMusic() {
		if (player != null) {
			player.close();
			player = null;
		}
		if (in!=null) {
			try {
				in.close();
				in = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.gc();// 清空垃圾
	}
}
