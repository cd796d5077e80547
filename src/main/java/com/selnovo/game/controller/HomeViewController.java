/*
 * Wires the five home tabs so that pressing one gives that tab its highlighted button image and
 * switches the home view group to the matching scene.
 */
package com.selnovo.game.controller;

import android.app.Activity;
import android.view.View;

import com.selnovo.game.view.HomeViewGroup;

import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * ホームのタブ: 押したタブのシーンに切り替え、そのタブだけを強調表示する
 */
public final class HomeViewController extends ControllerBase {
	/**
	 * TABS, IMAGES and SCENES are parallel by index, so an entry added to one must be added at the
	 * same position in the other two.
	 */
	private static final String[] TABS = {"tab_syokuzai", "tab_recipe", "tab_shop", "tab_machi", "tab_zukan"};
	private static final String[] IMAGES = {"common_btn_syokuzai", "common_btn_recipe", "common_btn_ekiben", "common_btn_machi", "common_btn_zukan"};
	private static final int[] SCENES = {HomeViewGroup.SCENE_SYOKUZAI, HomeViewGroup.SCENE_RECIPE,
			HomeViewGroup.SCENE_SHOP, HomeViewGroup.SCENE_MACHI, HomeViewGroup.SCENE_ZUKAN};

	@Override
	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		super.setup(act, parent, view);
		for (int n = 0; n < TABS.length; n++) {
			// The loop index is copied into a final local so that the anonymous listener can
			// capture it.
			final int tab = n;
			setOnClickListener(TABS[n], new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(tab);
				}
			});
		}
	}

	private void selectTab(int tab) {
		for (int n = 0; n < TABS.length; n++) {
			// For tab 2, the shop tab gets common_btn_ekiben_highlighted and the other four get
			// their plain images; then the view group changes to SCENE_SHOP with no from-view.
			setImage(TABS[n], (n == tab) ? IMAGES[n] + "_highlighted" : IMAGES[n]);
		}
		((IViewGroup) mView).changeToView(SCENES[tab], null);
	}
}
