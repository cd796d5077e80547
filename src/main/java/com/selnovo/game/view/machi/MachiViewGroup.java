/*
 * Runs the town's scenes in one container, destroying the current view and building the next one
 * on each changeToView. An entrance scene's number doubles as its shop type, and the shop scene
 * copies that type from the entrance passed as fromView.
 */
package com.selnovo.game.view.machi;

import android.app.Activity;
import android.view.ViewGroup;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;
import jp.fenvilix.lib.view.ViewGroupBase;

/**
 * 駅町: トップ、各お店の入口 (シーン番号がお店の種類)、お店の中
 */
public final class MachiViewGroup extends ViewGroupBase {
	public static final int SCENE_TOP = 10; //トップ
	public static final int SCENE_KIPPU = 101; //切符屋さんの入口
	public static final int SCENE_ICHIBA = 102; //市場さんの入口
	public static final int SCENE_ZAKKA = 103; //ザッカヤさんの入口
	public static final int SCENE_SHOP = 200; //入口 (fromView) のお店の中

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		changeToView(SCENE_TOP, null);
	}

	@Override
	public void changeToView(int scene, ViewBase fromView) {
		if (mCurrentView != null) mCurrentView.destroy();

		switch (scene) {
		case SCENE_TOP:
			mCurrentView = new MachiTopView();
			break;
		case SCENE_SHOP:
			MachiShopView shop = new MachiShopView();
			// fromView must be a MachiEntranceView; any other type throws ClassCastException.
			shop.setShopType(((MachiEntranceView) fromView).getShopType());
			mCurrentView = shop;
			break;
		default:
			// Any other number builds an entrance whose shop type is that number, for example 102
			// for SCENE_ICHIBA.
			MachiEntranceView entrance = new MachiEntranceView();
			entrance.setShopType(scene);
			mCurrentView = entrance;
			break;
		}
		mCurrentView.setup(mActivity, this, getChildContainer());
		mCurrentScene = scene;
	}

	@Override
	public ViewGroup getChildContainer() {
		return mContainer;
	}

	@Override
	public ViewGroup getFrontContainer() {
		// Front views go to the parent's front container, or to null when there is no parent.
		return mParent == null ? null : mParent.getFrontContainer();
	}
}
