/*
 * Lazily creates one ingredient table keyed by ingredient id, with plain id, name and price rows.
 * Other views look ingredient names up here by id.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 食材 (assets/syokuzai.csv: id,名前,値段)
 */
public final class SyokuzaiCSV extends CSVBase<SyokuzaiCSV._Syokuzai> {
	private static SyokuzaiCSV sInstance;

	public static synchronized SyokuzaiCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new SyokuzaiCSV(context);
		return sInstance;
	}

	private SyokuzaiCSV(Context context) {
		super(context, "syokuzai.csv");
	}

	@Override
	protected _Syokuzai parse(String[] cols) {
		return new _Syokuzai(cols);
	}

	public static final class _Syokuzai extends Row {
		_Syokuzai(String[] cols) {
			super(cols);
		}
	}
}
