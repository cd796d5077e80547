/*
 * Lists each ekiben with a made mark and its ingredients with held counts, and makes an ekiben
 * when its row is pressed, spending one of each ingredient. update rebuilds the list from
 * ProductCSV and PrefDAO. make changes the saved counts and flags and then calls update, so the
 * row gains the mark and loses its listener. A dialog reports the outcome either way.
 */
package com.selnovo.game.view.recipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 駅弁製作: 駅弁ごとに材料と手持ち数を並べ、押すと材料を一つずつ使って作る。作った駅弁は二度作らない
 */
public final class RecipeViewGroup extends ViewBase {
	private View mList;

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		// The panel sits at y 100 and is 760 high.
		mList = ListPanel.inflate(act, container, act.getString(_string("MSG_RECIPE_TITLE")), 100, 760);
		update();
	}

	private void update() {
		ListPanel.clear(mList);
		SparseArray<ProductCSV._Product> products = ProductCSV.getInstance(mActivity).getAll();
		for (int n = 0; n < products.size(); n++) {
			final ProductCSV._Product product = products.valueAt(n);
			StringBuilder text = new StringBuilder(product.getName());
			if (PrefDAO.isEkibenCreated(mActivity, product.getId())) {
				text.append("　").append(mActivity.getString(_string("MSG_MADE")));
			}
			for (int id : product.getSyokuzaiIds()) {
				// A count of -1 is shown as 0.
				int amount = Math.max(PrefDAO.getSyokuzaiAmount(mActivity, id), 0);
				// Every ingredient id in product.csv must exist in syokuzai.csv, because get
				// returns null for an unknown id.
				text.append("\n　").append(SyokuzaiCSV.getInstance(mActivity).get(id).getName()).append(" ×").append(amount);
			}
			TextView row = ListPanel.addRow(mList, text.toString());
			// Made ekiben stay listed but cannot be pressed.
			if (PrefDAO.isEkibenCreated(mActivity, product.getId())) continue;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					make(product);
				}
			});
		}
	}

	/**
	 * 材料が全部手持ちにあれば一つずつ使って作る。なければ足りない食材を知らせる
	 */
	private void make(ProductCSV._Product product) {
		StringBuilder missing = new StringBuilder();
		for (int id : product.getSyokuzaiIds()) {
			// Collects every ingredient that is short before anything is spent, so a failed
			// attempt changes no counts. The missing names are joined with 、.
			if (PrefDAO.getSyokuzaiAmount(mActivity, id) < 1) {
				if (missing.length() > 0) missing.append("、");
				missing.append(SyokuzaiCSV.getInstance(mActivity).get(id).getName());
			}
		}
		String message;
		if (missing.length() > 0) {
			message = mActivity.getString(_string("MSG_NEED_SYOKUZAI"), missing);
		} else {
			for (int id : product.getSyokuzaiIds()) {
				// For example, ingredients 3 and 7 held at 2 and 1 become 1 and 0.
				PrefDAO.setSyokuzaiAmount(mActivity, id, PrefDAO.getSyokuzaiAmount(mActivity, id) - 1);
			}
			PrefDAO.setEkibenCreated(mActivity, product.getId(), true);
			// Starts this ekiben's sale clock now. ShopViewGroup counts its sales from no earlier
			// than this time.
			PrefDAO.setSalingProduct(mActivity, product.getId(), System.currentTimeMillis());
			message = mActivity.getString(_string("MSG_EKIBEN_MADE"), product.getName());
			update();
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.create().show();
	}
}
