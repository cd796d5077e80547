/*
 * Lists every ingredient from the ingredient CSV as one row in a list panel, in ascending id
 * order, as SparseArray iterates. A row shows the ingredient's name and held amount once it has
 * been obtained, and the unknown message otherwise.
 */
package com.selnovo.game.view.zukan;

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
 * 食材図鑑: 入手した食材は名前と所持数、まだのものは不明
 */
public final class ZukanSyokuzaiView extends ViewBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, "", 90, 770);
		SparseArray<SyokuzaiCSV._Syokuzai> all = SyokuzaiCSV.getInstance(act).getAll();
		for (int n = 0; n < all.size(); n++) {
			int amount = PrefDAO.getSyokuzaiAmount(act, all.keyAt(n));
			ListPanel.addRow(list, amount != -1 ? all.valueAt(n).getName() + "　×" + amount
					: act.getString(_string("MSG_UNKNOWN")));
		}
	}
}
