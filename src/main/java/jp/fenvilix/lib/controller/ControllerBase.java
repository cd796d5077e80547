/*
 * Base for screen controllers that hook click listeners onto views found by id name in the
 * activity. setup must run before the protected helpers, since they read mActivity and mView.
 * setImage draws from the bitmaps that the paired ViewBase holds, and destroy detaches every
 * listener this controller set.
 */
package jp.fenvilix.lib.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 画面のイベント処理の基底クラス
 */
public abstract class ControllerBase {
	protected Activity mActivity;
	protected IViewGroup mParent;
	protected ViewBase mView;

	/** リスナーを設定したビュー */
	private List<View> mListenedViews = new ArrayList<View>();

	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		mActivity = act;
		mParent = parent;
		mView = view;
	}

	/**
	 * idの名前のビューにクリックリスナーを設定する
	 */
	protected void setOnClickListener(String idName, View.OnClickListener listener) {
		// The lookup runs over the whole activity, not only this screen's views. Each view is
		// recorded so destroy can detach its listener later.
		View v = mActivity.findViewById(Util.getId(mActivity, idName, "id"));
		v.setOnClickListener(listener);
		mListenedViews.add(v);
	}

	/**
	 * idの名前のImageViewに、画面が読み込んだdrawableの画像を表示する
	 */
	protected void setImage(String idName, String drawableName) {
		ImageView v = mActivity.findViewById(Util.getId(mActivity, idName, "id"));
		// The key is the drawable id. If the view has no bitmap under it, SparseArray.get returns
		// null and the image is cleared.
		v.setImageBitmap(mView.getBitmapList().get(Util.getDrawableId(mActivity, drawableName)));
	}

	public void destroy() {
		for (View v : mListenedViews) {
			v.setOnClickListener(null);
		}
		// Clearing the list after detaching means a second destroy call does nothing.
		mListenedViews.clear();
	}
}
