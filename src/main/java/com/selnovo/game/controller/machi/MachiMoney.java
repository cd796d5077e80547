/*
 * Writes the player's money, formatted and followed by 円, into a label that is looked up on the
 * activity by its id name.
 */
package com.selnovo.game.controller.machi;

import android.app.Activity;
import android.widget.TextView;

import com.selnovo.game.db.PrefDAO;

import jp.fenvilix.lib.Util;

/**
 * 駅町の画面のお金ラベル
 */
final class MachiMoney {
	private MachiMoney() {
	}

	/** 所持金をラベルに書く (MachiShopView.setupMoney と同じ書式) */
	static void show(Activity act, String labelIdName) {
		// The label must be in the current layout, because findViewById returns null otherwise.
		TextView label = act.findViewById(Util.getId(act, labelIdName, "id"));
		label.setText(Util.toMoneyFormat(PrefDAO.getMoney(act)) + "円");
	}
}
