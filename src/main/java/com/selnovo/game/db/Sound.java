/*
 * Holds two shared MediaPlayer sound effects, created from raw resources by name in init and freed
 * in release.
 */
package com.selnovo.game.db;

import android.content.Context;
import android.media.MediaPlayer;

import jp.fenvilix.lib.Util;

/**
 * 画面をまたいで使う効果音
 */
public final class Sound {
	/** 閉じる・選択の音 */
	public static MediaPlayer closeTouch;

	/** 購入の音 */
	public static MediaPlayer itemBuy;

	private Sound() {
	}

	public static void init(final Context context) {
		// MediaPlayer.create returns null when it fails, so either field can be null after init.
		closeTouch = MediaPlayer.create(context, Util.getRawId(context, "sound_close_touch"));
		itemBuy = MediaPlayer.create(context, Util.getRawId(context, "sound_item_buy"));
	}

	public static void release() {
		// The null checks let release run before init or more than once. Each player is set to
		// null after release so it is not used again.
		if (closeTouch != null) {
			closeTouch.release();
			closeTouch = null;
		}
		if (itemBuy != null) {
			itemBuy.release();
			itemBuy = null;
		}
	}
}
