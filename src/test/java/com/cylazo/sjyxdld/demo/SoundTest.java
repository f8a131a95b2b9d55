/*
 * Plays the game's sound classes on Robolectric's shadow MediaPlayer and SoundPool. It checks
 * MyMusic's loop flag, its remembered resource and its play, stop and release calls. It checks
 * that MySoundPool takes its volume from the music stream and returns 0 when music is off. It
 * checks Music's resume, pause and destroy states.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** MyMusic, MySoundPool and Music on the game's sound resources. */
public class SoundTest extends GameTest {
	@Test
	public void myMusicPlaysRawResources() {
		// The device's decoder: every raw sound lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MyMusic loop = new MyMusic(activity, R.raw.opening_sound);
		// As on a device, a call in the wrong state sends the player to its error state.
		shadowOf(loop.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		assertTrue(loop.mp.isLooping());
		// Only the looping player set oldRes. The one-shot cj player leaves it at the opening
		// sound.
		assertEquals(R.raw.opening_sound, MyMusic.oldRes);
		MyMusic once = new MyMusic(activity, R.raw.cj, false);
		assertFalse(once.mp.isLooping());
		assertEquals(R.raw.opening_sound, MyMusic.oldRes);

		loop.playMusic();
		assertTrue(loop.mp.isPlaying());
		// A pause made on mp directly is not undone by playMusic. After stopMusic, playMusic
		// starts it again. A stopped MediaPlayer needs a new prepare before it can start, or the
		// emulated invalid state would keep it from playing.
		loop.mp.pause();
		loop.playMusic();
		assertFalse(loop.mp.isPlaying());
		loop.stopMusic();
		assertTrue(loop.is_start);
		loop.playMusic();
		assertTrue(loop.mp.isPlaying());
		loop.releaseMusic();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop.mp).getState());
	}

	@Test
	public void soundPoolPlaysAtTheMusicVolume() {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		MySoundPool pool = new MySoundPool(4);
		pool.put(1, activity, R.raw.dj, 1);
		assertTrue(pool.playSound(1, 0, 1, activity) != 0);
		// The volume is the music stream's level over its maximum: 9 of 15 would give 0.6.
		assertEquals(9f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), pool.volume, 0.0001f);
		assertTrue(shadowOf(pool.soundPool).wasResourcePlayed(R.raw.dj));
		// is_music is static, so the finally block restores it for the other tests.
		Util.is_music = false;
		try {
			assertEquals(0, pool.playSound(1, 0, 1, activity));
		} finally {
			Util.is_music = true;
		}
		pool.release();
	}

	@Test
	public void musicResumesPausesAndEnds() {
		Music music = new Music("/01.png");
		music.resumeMusic();
		assertTrue(music.isPlaying);
		music.pauseMusic();
		assertFalse(music.isPlaying);
		music.destroyMusic();
		// Once destroyed, a resume no longer sets isPlaying.
		music.resumeMusic();
		assertFalse(music.isPlaying);
	}
}
