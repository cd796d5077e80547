/*
 * Shows the money label on a shop entrance. The back button returns to the town top and the enter
 * button goes inside the shop.
 */
package com.selnovo.game.controller.machi;

import android.app.Activity;
import android.view.View;

import com.selnovo.game.view.machi.MachiViewGroup;

import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * お店の入口: 出口で駅町トップへ、入口でお店の中へ
 */
public final class MachiEntranceViewController extends ControllerBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		super.setup(act, parent, view);
		MachiMoney.show(act, "money_label_entrance");
		setOnClickListener("back_button", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.changeToView(MachiViewGroup.SCENE_TOP, mView);
			}
		});
		setOnClickListener("enter_button", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mView is passed because MachiViewGroup reads the shop type from this entrance
				// view when it builds the shop scene.
				mParent.changeToView(MachiViewGroup.SCENE_SHOP, mView);
			}
		});
	}
}
