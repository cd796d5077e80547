/*
 * WebView for an ad page, scaled so that a page laid out at a given design width fills the view's
 * width.
 */
package jp.fenvilix.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.fenvilix.lib.Util;

/**
 * 広告ページを表示するWebView
 */
public class AdWebView extends WebView {
	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * urlStringIdの広告ページを、幅widthのページがビューの幅に収まる倍率で読み込む
	 */
	public void init(Activity activity, int urlStringId, int width) {
		// A plain WebViewClient keeps page loads inside this view.
		setWebViewClient(new WebViewClient());
		// Scale is a percentage: if width 320 maps to 480 display pixels, it is 100 * 480 / 320 =
		// 150.
		setInitialScale(100 * Util.getDisplayX(activity, width) / width);
		loadUrl(activity.getString(urlStringId));
	}
}
