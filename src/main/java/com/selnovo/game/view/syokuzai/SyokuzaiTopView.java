/*
 * Shows the field's growing status, refreshed each second, and lets the player harvest once
 * SYOKUZAI_EVO_TIME seconds have passed since the saved evolution start. harvest draws
 * HARVEST_COUNT ingredients by FrequencyCSV weights, saves them as the latest harvest list, adds
 * them to the held counts, restarts the timer and opens the harvest list. The other buttons ask
 * the parent to change scene, passing this view.
 */
package com.selnovo.game.view.syokuzai;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.FrequencyCSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 畑: 最終進化時間から SYOKUZAI_EVO_TIME 秒で食材が実り、実ったら収穫できる
 */
public final class SyokuzaiTopView extends ViewBase {
	/** 手前にリストがある間は表示を止める */
	public boolean isPause = false;

	private final Handler mHandler = new Handler();
	private final Random mRandom = new Random();

	/** 一秒ごとに残り時間を表示する */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Once the view is destroyed, returning without reposting ends the loop.
			if (mDestroyed) return;
			// While paused, the loop keeps running but leaves the label alone.
			if (!isPause) showStatus();
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View.inflate(act, _layout("syokuzai_top"), container);

		mActivity.findViewById(_id("syokuzai_harvest")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				harvest();
			}
		});
		openOnClick("syokuzai_syukaku", SyokuzaiViewGroup.SCENE_SYUKAKU);
		openOnClick("syokuzai_temochi", SyokuzaiViewGroup.SCENE_TEMOCHI);
		openOnClick("syokuzai_help", SyokuzaiViewGroup.SCENE_HELP);
		// Runs once now so the label is filled right away, and then every 1000 ms through the
		// handler.
		mTick.run();
	}

	private void openOnClick(String idName, final int scene) {
		mActivity.findViewById(_id(idName)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.changeToView(scene, SyokuzaiTopView.this);
			}
		});
	}

	/** 実るまでのミリ秒、実っていたら0以下 */
	private long getTimeLeft() {
		long evoTime = mActivity.getResources().getInteger(_integer("SYOKUZAI_EVO_TIME")) * 1000L;
		// A result of zero or less means the field is ripe.
		return PrefDAO.getLastEvoStartTime(mActivity) + evoTime - System.currentTimeMillis();
	}

	private String formatTime(long millis) {
		// Rounds up to whole seconds so a growing field never reads 0:00. For example, 61001 ms
		// gives 62 s, shown as 1:02, and 1 ms gives 0:01. Minutes are not capped.
		long seconds = (millis + 999) / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	private void showStatus() {
		long left = getTimeLeft();
		TextView status = mActivity.findViewById(_id("syokuzai_status"));
		status.setText(left <= 0 ? mActivity.getString(_string("MSG_SYOKUZAI_RIPE"))
				: mActivity.getString(_string("MSG_SYOKUZAI_GROWING"), formatTime(left)));
	}

	/**
	 * 実っていたら HARVEST_COUNT 個の食材を重みで選んで収穫し、収穫リストを開く
	 */
	private void harvest() {
		long left = getTimeLeft();
		if (left > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
			alertDialog.setMessage(mActivity.getString(_string("MSG_SYOKUZAI_NOT_RIPE"), formatTime(left)));
			alertDialog.setPositiveButton("OK", null);
			alertDialog.create().show();
			return;
		}
		int count = mActivity.getResources().getInteger(_integer("HARVEST_COUNT"));
		List<Integer> list = new ArrayList<Integer>();
		for (int n = 0; n < count; n++) {
			list.add(pick());
		}
		// 初入手の印は所持数が-1のうちに付ける
		PrefDAO.addLatestSyukakuList(mActivity, list);
		for (int id : list) {
			// An id drawn twice is incremented twice.
			PrefDAO.setSyokuzaiAmount(mActivity, id, PrefDAO.getSyokuzaiAmount(mActivity, id) + 1);
		}
		// Setting the start time to now begins the next growing period.
		PrefDAO.setLastEvoStartTime(mActivity, System.currentTimeMillis());
		showStatus();
		mParent.changeToView(SyokuzaiViewGroup.SCENE_SYUKAKU, this);
	}

	/** FrequencyCSV の重みで食材を一つ選ぶ */
	private int pick() {
		SparseArray<Integer> weights = FrequencyCSV.getInstance(mActivity).getAll();
		int total = 0;
		for (int n = 0; n < weights.size(); n++) {
			total += weights.valueAt(n);
		}
		// nextInt needs a positive bound, so the weights must sum to more than zero.
		int r = mRandom.nextInt(total);
		for (int n = 0; n < weights.size(); n++) {
			r -= weights.valueAt(n);
			// Ids are walked in ascending order. With weights 5, 3 and 2 for ids 1, 2 and 3, the
			// total is 10; r = 6 leaves 1 after id 1 and -2 after id 2, so id 2 is picked.
			if (r < 0) return weights.keyAt(n);
		}
		return weights.keyAt(weights.size() - 1);
	}
}
