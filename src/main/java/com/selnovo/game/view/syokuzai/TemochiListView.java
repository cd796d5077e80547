/*
 * Lists each ingredient from SyokuzaiCSV that the player holds, with its count, plus a close
 * button back to the field top.
 */
package com.selnovo.game.view.syokuzai;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 手持ちの食材 (所持数が1以上) と所持数
 */
public final class TemochiListView extends ViewBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, act.getString(_string("MSG_TEMOCHI_TITLE")), 100, 760);
		SparseArray<SyokuzaiCSV._Syokuzai> all = SyokuzaiCSV.getInstance(act).getAll();
		for (int n = 0; n < all.size(); n++) {
			int amount = PrefDAO.getSyokuzaiAmount(act, all.keyAt(n));
			// A count of 0 and the -1 of a never-obtained ingredient are both left out, so the
			// list can be empty.
			if (amount > 0) ListPanel.addRow(list, all.valueAt(n).getName() + "　×" + amount);
		}
		// The close button passes this view as the from-view.
		ListPanel.showClose(list, parent, SyokuzaiViewGroup.SCENE_TOP, this);
	}
}
