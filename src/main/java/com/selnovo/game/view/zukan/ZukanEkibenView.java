/*
 * Lists every ekiben in ProductCSV id order, naming the ones the player has made and showing
 * MSG_UNKNOWN for the rest. The panel sits at y 90, is 770 high, and has no title and no close
 * button.
 */
package com.selnovo.game.view.zukan;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 駅弁図鑑: 作った駅弁は名前、まだのものは不明
 */
public final class ZukanEkibenView extends ViewBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, "", 90, 770);
		SparseArray<ProductCSV._Product> all = ProductCSV.getInstance(act).getAll();
		for (int n = 0; n < all.size(); n++) {
			boolean made = PrefDAO.isEkibenCreated(act, all.keyAt(n));
			ListPanel.addRow(list, made ? all.valueAt(n).getName() : act.getString(_string("MSG_UNKNOWN")));
		}
	}
}
