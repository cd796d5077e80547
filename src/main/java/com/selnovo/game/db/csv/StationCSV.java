/*
 * Lazily creates one table that maps each station id to the trimmed name in the second column.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 駅 (assets/station.csv: id,名前)
 */
public final class StationCSV extends CSVBase<String> {
	private static StationCSV sInstance;

	public static synchronized StationCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new StationCSV(context);
		return sInstance;
	}

	private StationCSV(Context context) {
		super(context, "station.csv");
	}

	@Override
	protected String parse(String[] cols) {
		return cols[1].trim();
	}
}
