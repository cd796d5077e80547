/*
 * Lists every ingredient with its held count, and no ingredient is ever sold out. List type 2
 * hides ingredients whose count is -1.
 */
package com.selnovo.game.view.listview;

import android.util.SparseArray;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.SyokuzaiCSV;

/**
 * 食材のリストと所持数。種類2 (市場) は入手したことのある食材だけを並べる
 */
public final class SyokuzaiListView extends ShopListView {
	private int mListType;

	public void setListType(int type) {
		// Set this before setup, because setup builds the rows at once. A later change shows only
		// after notifyUpdate.
		mListType = type;
	}

	@Override
	protected SparseArray<SyokuzaiCSV._Syokuzai> getRows() {
		return SyokuzaiCSV.getInstance(mActivity).getAll();
	}

	@Override
	protected String getHeld(int id) {
		int amount = PrefDAO.getSyokuzaiAmount(mActivity, id);
		// Other list types print a -1 count through MSG_HELD as it is.
		if (mListType == 2 && amount == -1) return null;
		return mActivity.getString(_string("MSG_HELD"), amount);
	}

	@Override
	protected boolean isSoldOut(int id) {
		return false;
	}
}
