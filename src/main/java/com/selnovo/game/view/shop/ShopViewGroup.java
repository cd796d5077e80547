/*
 * Lists the created ekiben and, when opened, credits the sales made since the saved last sale
 * time. The earnings and the balance are then shown as the panel title. A help view opens in the
 * front container on the first visit only; changeToView only opens or closes that front view.
 */
package com.selnovo.game.view.shop;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.view.listview.ListPanel;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;
import jp.fenvilix.lib.view.ViewGroupBase;

/**
 * 駅弁販売: 作った駅弁はそれぞれ作った時から SALE_INTERVAL 秒ごとに一つ売れる。開いた時に前回からの売上を受け取る
 */
public final class ShopViewGroup extends ViewGroupBase {
	public static final int SCENE_TOP = 10; //売り場
	public static final int SCENE_HELP = 20; //ヘルプ

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		View list = ListPanel.inflate(act, container, "", 100, 760);

		// 売上を受け取る。初めての時は時計を始めるだけ。駅弁は前回と作った時の遅い方から数える
		long now = System.currentTimeMillis();
		long lastSaleTime = PrefDAO.getLastSaleTime(act);
		// Converts seconds to milliseconds in long arithmetic. The interval must be positive, or
		// the divisions below throw ArithmeticException.
		long interval = act.getResources().getInteger(_integer("SALE_INTERVAL")) * 1000L;
		int pricePerSale = 0;
		int earned = 0;
		SparseArray<ProductCSV._Product> products = ProductCSV.getInstance(act).getAll();
		for (int n = 0; n < products.size(); n++) {
			ProductCSV._Product product = products.valueAt(n);
			if (!PrefDAO.isEkibenCreated(act, product.getId())) continue;
			pricePerSale += product.getPrice();
			ListPanel.addRow(list, product.getName() + "　" + Util.toMoneyFormat(product.getPrice()) + "円");
			if (lastSaleTime == -1) continue;
			long from = Math.max(lastSaleTime, PrefDAO.getSalingProduct(act, product.getId()));
			// Example with a 60 s interval: the last sale was at 0 s, an ekiben was created at 30
			// s and it is now 150 s. That gives from = 30 s and (150 − 30) / 60 = 2 sales, which
			// adds 1000 at a price of 500.
			long sales = (now - from) / interval;
			earned += (int) (sales * product.getPrice());
		}

		if (lastSaleTime == -1) {
			PrefDAO.setLastSaleTime(act, now);
		} else {
			long sales = (now - lastSaleTime) / interval;
			PrefDAO.setMoney(act, PrefDAO.getMoney(act) + earned);
			// The clock moves by whole intervals only. In the example it becomes 120 s, and the
			// remaining 30 s count toward the next visit.
			PrefDAO.setLastSaleTime(act, lastSaleTime + sales * interval);
		}
		// pricePerSale is 0 when no created ekiben has a nonzero price, and that selects the
		// empty-shop message.
		String message = (pricePerSale == 0) ? act.getString(_string("MSG_SHOP_EMPTY"))
				: act.getString(_string("MSG_SALE_EARNED"), Util.toMoneyFormat(earned), Util.toMoneyFormat(PrefDAO.getMoney(act)));
		((TextView) list.findViewById(_id("list_title"))).setText(message);

		if (!PrefDAO.isHelpShown(act)) {
			// The flag is saved before the help opens, so the help shows only on the first visit.
			PrefDAO.setHelpShown(act, true);
			changeToView(SCENE_HELP, this);
		}
	}

	@Override
	public void changeToView(int scene, ViewBase fromView) {
		// Any open front view is destroyed first, so every scene other than SCENE_HELP just closes
		// it.
		if (mFrontView != null) {
			mFrontView.destroy();
			mFrontView = null;
		}
		if (scene == SCENE_HELP) {
			mFrontView = new HelpView();
			mFrontView.setup(mActivity, this, getFrontContainer());
		}
		mCurrentScene = scene;
	}

	@Override
	public ViewGroup getChildContainer() {
		return mContainer;
	}

	@Override
	public ViewGroup getFrontContainer() {
		return mParent == null ? null : mParent.getFrontContainer();
	}
}
