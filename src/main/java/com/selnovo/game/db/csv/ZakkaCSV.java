/*
 * Lazily creates one goods table keyed by id, with id, name and price rows. The context is used
 * only on the first call.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 雑貨 (assets/zakka.csv: id,名前,値段)
 */
public final class ZakkaCSV extends CSVBase<ZakkaCSV._Zakka> {
	private static ZakkaCSV sInstance;

	public static synchronized ZakkaCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new ZakkaCSV(context);
		return sInstance;
	}

	private ZakkaCSV(Context context) {
		super(context, "zakka.csv");
	}

	@Override
	protected _Zakka parse(String[] cols) {
		return new _Zakka(cols);
	}

	public static final class _Zakka extends Row {
		_Zakka(String[] cols) {
			super(cols);
		}
	}
}
