/*
 * Caches image bytes as files in a given cache directory, each named from the URL's hash. put
 * writes raw bytes, get decodes them back to a Bitmap, and deleteAll empties the directory.
 */
package jp.fenvilix.lib.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * URLで取得した画像をキャッシュディレクトリに保存する
 */
public final class ImageCache {
	private ImageCache() {
	}

	/** キャッシュした画像を全て削除する */
	public static void deleteAll(File cacheDir) {
		File[] files = cacheDir.listFiles();
		// listFiles gives null when the directory is missing or unreadable, and there is nothing
		// to delete then.
		if (files == null) return;
		for (File f : files) {
			// Removes every plain file, not only those with the img_ prefix; subdirectories are
			// left alone.
			if (f.isFile()) f.delete();
		}
	}

	/** キャッシュした画像、なければnull */
	public static Bitmap get(File cacheDir, String url) {
		File f = file(cacheDir, url);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	public static void put(File cacheDir, String url, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file(cacheDir, url));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private static File file(File cacheDir, String url) {
		// For example, a URL whose hashCode is 255 maps to "img_ff".
		return new File(cacheDir, "img_" + Integer.toHexString(url.hashCode()));
	}
}
