package jp.fenvilix.lib.view;

import android.view.ViewGroup;

/**
 * 子ビューを切り替えるビューグループ
 */
public interface IViewGroup {
	/** シーンを切り替える */
	void changeToView(int scene, ViewBase fromView);

	/** 子ビューを置くコンテナ */
	ViewGroup getChildContainer();

	/** 手前に重ねるビューを置くコンテナ */
	ViewGroup getFrontContainer();
}
