/*
 * Shows the money label on the town top and, through openOnClick, binds each of the three shop
 * icons to the entrance scene of its shop.
 */
package com.selnovo.game.controller.machi;

import android.app.Activity;
import android.view.View;

import com.selnovo.game.view.machi.MachiViewGroup;

import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 駅町トップ: 三つのお店のボタンでそのお店の入口へ
 */
public final class MachiTopViewController extends ControllerBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		super.setup(act, parent, view);
		MachiMoney.show(act, "money_label");
		openOnClick("shop_icon_1", MachiViewGroup.SCENE_KIPPU);
		openOnClick("shop_icon_2", MachiViewGroup.SCENE_ICHIBA);
		openOnClick("shop_icon_3", MachiViewGroup.SCENE_ZAKKA);
	}

	/**
	 * scene is final so that the anonymous listener can capture it. mView is passed on as the
	 * from-view.
	 */
	private void openOnClick(String idName, final int scene) {
		setOnClickListener(idName, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.changeToView(scene, mView);
			}
		});
	}
}
