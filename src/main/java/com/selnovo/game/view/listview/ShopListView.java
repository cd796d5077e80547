/*
 * Builds a shop list panel from rows that the subclass supplies, showing each row's name, price
 * and held text. Clicks on rows still for sale are reported to the listener set through
 * setOnListViewClickListener. notifyUpdate rebuilds the whole list, and setup runs it once.
 */
package com.selnovo.game.view.listview;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovo.game.db.csv.CSVBase;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IListViewClickListener;
import jp.fenvilix.lib.view.IListViewClickListenerSetter;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 駅町のお店の商品リスト: 名前、値段、持っているもの。行を押すとそのidをリスナーに渡す
 */
abstract class ShopListView extends ViewBase implements IListViewClickListenerSetter {
	private IListViewClickListener mListener;
	private View mList;

	/** 並べる行 */
	protected abstract SparseArray<? extends CSVBase.Row> getRows();

	/** 持っているものの表示、並べない行はnull。既定は買ったものの印 */
	protected String getHeld(int id) {
		// Sold-out rows show the MSG_BOUGHT text and the rest show an empty string, so by default
		// every row is listed.
		return isSoldOut(id) ? mActivity.getString(_string("MSG_BOUGHT")) : "";
	}

	/** もう売らない行 */
	protected abstract boolean isSoldOut(int id);

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		// The panel sits at y 0, is 700 high and has an empty title.
		mList = ListPanel.inflate(act, container, "", 0, 700);
		notifyUpdate();
	}

	@Override
	public void setOnListViewClickListener(IListViewClickListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyUpdate() {
		ListPanel.clear(mList);
		SparseArray<? extends CSVBase.Row> rows = getRows();
		for (int n = 0; n < rows.size(); n++) {
			final int id = rows.keyAt(n);
			String held = getHeld(id);
			if (held == null) continue;
			CSVBase.Row row = rows.valueAt(n);
			TextView v = ListPanel.addRow(mList, row.getName() + "　" + Util.toMoneyFormat(row.getPrice()) + "円　" + held);
			// Sold-out rows stay visible but get no listener. Rows that do get a listener need
			// mListener to be set before they are clicked.
			if (isSoldOut(id)) continue;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onClickListView(v, Integer.valueOf(id));
				}
			});
		}
	}
}
