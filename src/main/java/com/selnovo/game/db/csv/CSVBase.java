/*
 * Loads a UTF-8 asset CSV once, at construction, into a SparseArray keyed by the integer first
 * column. Each line's split columns go to the subclass's parse. Row is a shared id, name and price
 * row that subclasses can build on.
 */
package com.selnovo.game.db.csv;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * assets/ のCSVを一度だけ読み、先頭列のidで引けるようにする。# で始まる行は読み飛ばす
 */
public abstract class CSVBase<T> {
	private final SparseArray<T> mRows = new SparseArray<T>();

	protected CSVBase(Context context, String fileName) {
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null; ) {
					// Only lines whose very first character is # are skipped; a # after leading
					// spaces is parsed as data.
					if (line.trim().isEmpty() || line.startsWith("#")) continue;
					String[] cols = line.split(",");
					// A duplicate id replaces the earlier row. parse runs inside this superclass
					// constructor, so it must not use subclass instance fields, which are not yet
					// set.
					mRows.put(Integer.parseInt(cols[0].trim()), parse(cols));
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + fileName, e);
		}
	}

	/** 一行の列から行オブジェクトを作る */
	protected abstract T parse(String[] cols);

	public T get(int id) {
		return mRows.get(id);
	}

	/**
	 * Returns the live array in ascending id order, so callers must not modify it.
	 */
	public SparseArray<T> getAll() {
		return mRows;
	}

	/**
	 * id,名前,値段 の行
	 */
	public static class Row {
		private final int mId;
		private final String mName;
		private final int mPrice;

		protected Row(String[] cols) {
			mId = Integer.parseInt(cols[0].trim());
			mName = cols[1].trim();
			mPrice = Integer.parseInt(cols[2].trim());
		}

		public int getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}

		public int getPrice() {
			return mPrice;
		}
	}
}
