/*
 * Shows the money label inside a shop and returns to that shop's entrance when the exit is
 * pressed.
 */
package com.selnovo.game.controller.machi;

import android.app.Activity;
import android.view.View;

import com.selnovo.game.view.machi.MachiShopView;

import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * お店の中: 出口でそのお店の入口へ
 */
public final class MachiShopViewController extends ControllerBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		super.setup(act, parent, view);
		MachiMoney.show(act, "money_label_shop");
		setOnClickListener("exit_button", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shop type is the entrance scene number. For example, 102 takes
				// MachiViewGroup back to the ICHIBA entrance.
				mParent.changeToView(((MachiShopView) mView).getShopType(), mView);
			}
		});
	}
}
