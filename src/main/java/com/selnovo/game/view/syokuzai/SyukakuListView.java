/*
 * Lists the latest saved harvest, decoding each entry into an ingredient name, a count and a
 * first-acquisition mark, with a close button back to the field top.
 */
package com.selnovo.game.view.syokuzai;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * 直近の収穫リスト: 各項目は 食材id*100 + 初入手なら10 + 個数
 */
public final class SyukakuListView extends ViewBase {
	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, act.getString(_string("MSG_SYUKAKU_TITLE")), 100, 760);
		for (int item : PrefDAO.getLatestSyukakuList(act)) {
			String name = SyokuzaiCSV.getInstance(act).get(item / 100).getName();
			String isNew = (item / 10 % 10 == 1) ? "　" + act.getString(_string("MSG_NEW")) : "";
			// For example, 1213 decodes to ingredient 12, new, ×3. Only the last digit is read as
			// the count.
			ListPanel.addRow(list, name + "　×" + (item % 10) + isNew);
		}
		// The close button passes this view as the from-view.
		ListPanel.showClose(list, parent, SyokuzaiViewGroup.SCENE_TOP, this);
	}
}
