/*
 * Shows the help text in a list panel whose close button asks the parent to change to scene 10,
 * passing this view.
 */
package com.selnovo.game.view.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * ヘルプ: 閉じると親のトップシーン (10) に戻る
 */
public final class HelpView extends ViewBase {
	/** 親のトップシーン */
	private static final int SCENE_TOP = 10;

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, act.getString(_string("MSG_HELP_TITLE")), 100, 760);
		ListPanel.addRow(list, act.getString(_string("MSG_HELP")));
		// In ShopViewGroup, scene 10 destroys this front view and opens nothing new.
		ListPanel.showClose(list, parent, SCENE_TOP, this);
	}
}
