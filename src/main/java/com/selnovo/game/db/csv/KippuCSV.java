/*
 * Lazily creates one ticket table keyed by station id and parses each line as an id, name and
 * price Row. The context is used only on the first call.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 切符 (assets/kippu.csv: 駅id,名前,値段)
 */
public final class KippuCSV extends CSVBase<KippuCSV._Kippu> {
	private static KippuCSV sInstance;

	public static synchronized KippuCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new KippuCSV(context);
		return sInstance;
	}

	private KippuCSV(Context context) {
		super(context, "kippu.csv");
	}

	@Override
	protected _Kippu parse(String[] cols) {
		return new _Kippu(cols);
	}

	public static final class _Kippu extends Row {
		_Kippu(String[] cols) {
			super(cols);
		}
	}
}
