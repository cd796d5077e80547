/*
 * Lists every ticket from KippuCSV and treats a ticket as sold out once the player holds it, which
 * leaves its row unclickable.
 */
package com.selnovo.game.view.listview;

import android.util.SparseArray;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.KippuCSV;

/**
 * 切符のリスト: 買った切符は印をつけて売らない
 */
public final class KippuListView extends ShopListView {
	@Override
	protected SparseArray<KippuCSV._Kippu> getRows() {
		return KippuCSV.getInstance(mActivity).getAll();
	}

	@Override
	protected boolean isSoldOut(int id) {
		return PrefDAO.hasTicket(mActivity, id);
	}
}
