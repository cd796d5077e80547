/*
 * Screen that holds a current scene view and an optional front view laid over it. destroy tears
 * down the front view, then the scene, then its own container. Resume, pause and touch events go
 * to the scene view only, not to the front view.
 */
package jp.fenvilix.lib.view;

import android.view.MotionEvent;

/**
 * 子ビューを持つ画面の基底クラス
 */
public abstract class ViewGroupBase extends ViewBase implements IViewGroup {
	/** 今のシーンのビュー */
	protected ViewBase mCurrentView;

	/** 手前に重ねたビュー */
	protected ViewBase mFrontView;

	protected int mCurrentScene;

	@Override
	public void destroy() {
		if (mFrontView != null) {
			mFrontView.destroy();
			mFrontView = null;
		}
		if (mCurrentView != null) {
			mCurrentView.destroy();
			mCurrentView = null;
		}
		// Children go first, since super.destroy empties the container they live in.
		super.destroy();
	}

	@Override
	public void onResume() {
		if (mCurrentView != null) mCurrentView.onResume();
	}

	@Override
	public void onPause() {
		if (mCurrentView != null) mCurrentView.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no scene view, the touch counts as unhandled.
		return mCurrentView != null && mCurrentView.onTouchEvent(event);
	}
}
