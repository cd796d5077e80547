/*
 * Lazily creates one ekiben table. Its rows add the ingredient ids from the fourth column to the
 * id, name and price Row.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 駅弁 (assets/product.csv: id,名前,値段,材料の食材id 空白区切り)
 */
public final class ProductCSV extends CSVBase<ProductCSV._Product> {
	private static ProductCSV sInstance;

	public static synchronized ProductCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new ProductCSV(context);
		return sInstance;
	}

	private ProductCSV(Context context) {
		super(context, "product.csv");
	}

	@Override
	protected _Product parse(String[] cols) {
		return new _Product(cols);
	}

	public static final class _Product extends Row {
		private final int[] mSyokuzaiIds;

		_Product(String[] cols) {
			super(cols);
			// Splits on runs of spaces after trimming, so " 3  7 12" becomes 3, 7 and 12. An empty
			// column gives one empty string, on which parseInt throws.
			String[] ids = cols[3].trim().split(" +");
			mSyokuzaiIds = new int[ids.length];
			for (int n = 0; n < ids.length; n++) {
				mSyokuzaiIds[n] = Integer.parseInt(ids[n]);
			}
		}

		/** 作るのに要る食材のid */
		public int[] getSyokuzaiIds() {
			return mSyokuzaiIds;
		}
	}
}
