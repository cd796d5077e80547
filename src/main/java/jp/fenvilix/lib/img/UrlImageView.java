/*
 * ImageView that shows an image from a URL and looks in ImageCache before going to the network. On
 * a cache hit the bitmap is set at once on the calling thread. Otherwise a new thread downloads
 * and decodes the bytes, caches them only if they decode, and posts the bitmap to the main looper.
 * Any failure ends silently, so the image already shown stays.
 */
package jp.fenvilix.lib.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * URLの画像を表示するImageView。取得に失敗したら今の画像のまま
 */
public class UrlImageView extends ImageView {
	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		final File cacheDir = getContext().getCacheDir();
		Bitmap cached = ImageCache.get(cacheDir, url);
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = fetch(url);
					final Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Bytes that do not decode are neither cached nor shown.
					if (bm == null) return;
					ImageCache.put(cacheDir, url, data);
					// Views may only be changed on the main thread, so the bitmap is posted there.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bm);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Connecting and reading each give up after 5 seconds. The body is copied in 4 KB chunks until
	 * read returns -1, and the connection is closed even when reading throws.
	 */
	private static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
