/*
 * Lazily creates one process-wide table of harvest weights keyed by ingredient id. The context is
 * used only on the first getInstance call.
 */
package com.selnovo.game.db.csv;

import android.content.Context;

/**
 * 収穫で各食材が出る重み (assets/frequency.csv: 食材id,重み)
 */
public final class FrequencyCSV extends CSVBase<Integer> {
	private static FrequencyCSV sInstance;

	public static synchronized FrequencyCSV getInstance(Context context) {
		if (sInstance == null) sInstance = new FrequencyCSV(context);
		return sInstance;
	}

	private FrequencyCSV(Context context) {
		super(context, "frequency.csv");
	}

	@Override
	protected Integer parse(String[] cols) {
		return Integer.valueOf(cols[1].trim());
	}
}
