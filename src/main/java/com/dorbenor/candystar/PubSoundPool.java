/*
 * Plays short effects through one SoundPool and a single looping background track through a
 * MediaPlayer, all held in static fields shared across the app. of_pre_load must run first: it
 * stores the context and audio manager and loads every effect, and only on success does
 * play_action play anything. Effects are gated by ib_sound (set_sound, get_sound) and music by
 * ib_music.
 */
package com.dorbenor.candystar;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class PubSoundPool {

	public static SoundPool spool; // 声音池

	public static int sound_blitz, sound_button_start, sound_cheers,
			sound_fireworks_01, sound_fireworks_02, sound_fireworks_03,
			sound_gameover, sound_isgreat, sound_knock, sound_pop_star,
			sound_select,  sound_clear, sound_target_achieved, sound_menu;

	public static AudioManager mgr;
	public static float streamVolumeMax;
	public static boolean ib_ready = false;

	public static boolean ib_sound = false;

	public static boolean ib_music = false;

	public static int ii_current_backmusic; // 当前播放的背景音乐

	public static Context c;

	public static MediaPlayer mp;

	public static void of_play(Context c, int res) {
		// With ib_music false the call does nothing, so a track already playing keeps playing.
		if (ib_music) {
			try {
				// The current track is stopped and released first, so only one track loops at a time.
				of_stop();
				mp = MediaPlayer.create(c, res);
				ii_current_backmusic = res;
				mp.setLooping(true); // 是否重复播放
				mp.start(); // 开始播放
			} catch (Exception ex) {
			}
		}
	}

	public static void of_stop() {
		if (mp != null) {
			try {
				// A player that is not playing is only released.
				if (mp.isPlaying()) {
					mp.pause();
					mp.stop(); // 停止播放
				}
				mp.release();
				mp = null;
			} catch (Exception ex) {
			}
		}
	}

	public static void of_pre_load(Context cont) {
		c = cont;
		mgr = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		// Cached so play_action can turn the current music volume into a 0 to 1 fraction.
		streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		try {
			// Up to 20 effects can sound at once, all on the music stream so the same volume
			// control applies.
			spool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

			// Each load returns the sound id that callers later pass to play_action.
			sound_blitz = spool.load(c, R.raw.sound_blitz, 0);
			sound_button_start = spool.load(c, R.raw.sound_button_start, 0);
			sound_cheers = spool.load(c, R.raw.sound_cheers, 0);
			sound_fireworks_01 = spool.load(c, R.raw.sound_fireworks_01, 0);
			sound_fireworks_02 = spool.load(c, R.raw.sound_fireworks_02, 0);
			sound_fireworks_03 = spool.load(c, R.raw.sound_fireworks_03, 0);
			sound_gameover = spool.load(c, R.raw.sound_gameover, 0);
			sound_isgreat = spool.load(c, R.raw.sound_isgreat, 0);
			sound_knock = spool.load(c, R.raw.sound_knock, 0);
			sound_pop_star = spool.load(c, R.raw.sound_pop_star, 0);
			sound_select = spool.load(c, R.raw.sound_select, 0);
			sound_clear = spool.load(c, R.raw.sound_clear, 0);
			sound_target_achieved = spool.load(c, R.raw.sound_target_achieved, 0);

			// Reached only if the pool and every load succeed without an exception.
			ib_ready = true;
		} catch (Exception ex) {
			ib_ready = false;
		}
	}

	public static void play_action(int sound_id) {

		//只有在ib_sound有效时才能播放音效。
		if (ib_sound && ib_ready && (spool  != null)){
			// Fallback volume when the maximum is 0, which also avoids dividing by zero; otherwise
			// e.g. current 9 of max 15 gives 0.6.
			float f = 0.8f;
			if (streamVolumeMax > 0) {
				// 取当前音乐的音量
				float streamVolumeCurrent = mgr
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// 音量百分比
				f = streamVolumeCurrent / streamVolumeMax;
			}

			// Same volume on both channels, priority 0, no loop (plays once), normal rate.
			spool.play(sound_id, f, f, 0, 0, 1);
		}
	}

	public static void set_sound(boolean b ){
		ib_sound = b;
	}

	public static boolean get_sound(){
		return ib_sound;
	}
}
