/*
 * Switches the encyclopedia between its ekiben and syokuzai scenes. Each tab press sets both tab
 * images at once, so the pressed tab shows its plain image and the other tab shows its _off image.
 */
package com.selnovo.game.controller.zukan;

import android.app.Activity;
import android.view.View;

import com.selnovo.game.view.zukan.ZukanViewGroup;

import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 図鑑のタブ: 駅弁と食材を切り替え、選んだタブの画像をオンにする
 */
public final class ZukanViewGroupController extends ControllerBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewBase view) {
		super.setup(act, parent, view);
		setOnClickListener("tab_zukan_ekiben_image", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(ZukanViewGroup.SCENE_EKIBEN, "zukan_header_ekiben", "zukan_header_syokuzai_off");
			}
		});
		setOnClickListener("tab_zukan_syokuzai", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(ZukanViewGroup.SCENE_SYOKUZAI, "zukan_header_ekiben_off", "zukan_header_syokuzai");
			}
		});
	}

	/**
	 * Both images are reset on every call, so the on/off pair stays consistent whichever tab was
	 * shown before. The scene change goes to mView as a view group, with no from-view.
	 */
	private void select(int scene, String ekibenImage, String syokuzaiImage) {
		setImage("tab_zukan_ekiben_image", ekibenImage);
		setImage("tab_zukan_syokuzai", syokuzaiImage);
		((IViewGroup) mView).changeToView(scene, null);
	}
}
