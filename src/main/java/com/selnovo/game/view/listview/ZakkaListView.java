/*
 * Lists every good from ZakkaCSV. A good the player already has is marked as bought, and its row
 * is not clickable.
 */
package com.selnovo.game.view.listview;

import android.util.SparseArray;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.ZakkaCSV;

/**
 * 雑貨のリスト: 買った雑貨は印をつけて売らない
 */
public final class ZakkaListView extends ShopListView {
	@Override
	protected SparseArray<ZakkaCSV._Zakka> getRows() {
		return ZakkaCSV.getInstance(mActivity).getAll();
	}

	@Override
	protected boolean isSoldOut(int id) {
		return PrefDAO.hasZakka(mActivity, id);
	}
}
