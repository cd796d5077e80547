/*
 * Base for one screen. setup receives the activity, the parent group used to switch scenes, and
 * the container to fill. Subclasses decode bitmaps into mBitmapList and register image views in
 * mImageViewList. destroy releases both and empties the container. The _id, _layout and similar
 * helpers resolve resource ids by name, so they need mActivity set by setup first.
 */
package jp.fenvilix.lib.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.fenvilix.lib.Util;

/**
 * 画面の基底クラス
 */
public abstract class ViewBase {
	protected Activity mActivity;
	protected IViewGroup mParent;
	protected ViewGroup mContainer;

	/** デコードした画像 (drawable id がキー) */
	protected SparseArray<Bitmap> mBitmapList = new SparseArray<Bitmap>();

	/** 破棄時に解放するImageView */
	protected List<ImageView> mImageViewList = new ArrayList<ImageView>();

	/**
	 * Set by destroy and never reset here.
	 */
	protected boolean mDestroyed = false;

	public abstract void setup(Activity act, IViewGroup parent, ViewGroup container);

	/**
	 * 画像を解放し、このビューがコンテナに置いたものを取り除く
	 */
	public void destroy() {
		mDestroyed = true;
		for (ImageView v : mImageViewList) {
			Util.cleanImageView(v);
		}
		mImageViewList.clear();
		mBitmapList.clear();
		// Removes everything in the container, including views that other code placed there.
		if (mContainer != null) mContainer.removeAllViews();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public SparseArray<Bitmap> getBitmapList() {
		return mBitmapList;
	}

	/**
	 * Resolves a resource by name and type through Util.getId; the sibling helpers differ only in
	 * the type passed.
	 */
	protected int _id(String name) {
		return Util.getId(mActivity, name, "id");
	}

	protected int _layout(String name) {
		return Util.getId(mActivity, name, "layout");
	}

	protected int _drawable(String name) {
		return Util.getId(mActivity, name, "drawable");
	}

	protected int _string(String name) {
		return Util.getId(mActivity, name, "string");
	}

	protected int _integer(String name) {
		return Util.getId(mActivity, name, "integer");
	}

	protected int _raw(String name) {
		return Util.getId(mActivity, name, "raw");
	}

	/**
	 * 広告のWebViewを設定する
	 */
	protected void setWebView(int viewId, int urlStringId, int width, int height) {
		AdWebView v = mActivity.findViewById(viewId);
		// The page is sized to the design width first, then the view itself is sized to width by
		// height.
		Util.setupWebView(mActivity, v, urlStringId, width);
		Util.setImageSize(mActivity, v, width, height);
	}
}
