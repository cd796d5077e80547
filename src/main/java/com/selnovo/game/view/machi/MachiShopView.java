/*
 * Builds a shop screen whose list content and purchase rules depend on mShopType, which must be
 * set before setup. setup lays out the header, coin icons and money label, then creates a
 * KippuListView, SyokuzaiListView or ZakkaListView inside the contents container and wires it to
 * mListener. A tap on a list row goes through mListener. It looks up the price and name in the
 * matching CSV singleton, may show a check or confirmation dialog, and then calls purchase.
 * purchase writes through PrefDAO, redraws the money label and asks the list to refresh. destroy
 * releases the controller and the list view before the base teardown.
 */
package com.selnovo.game.view.machi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovo.game.controller.machi.MachiShopViewController;
import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.Sound;
import com.selnovo.game.db.csv.KippuCSV;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.db.csv.ZakkaCSV;
import com.selnovo.game.view.listview.KippuListView;
import com.selnovo.game.view.listview.SyokuzaiListView;
import com.selnovo.game.view.listview.ZakkaListView;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IListViewClickListener;
import jp.fenvilix.lib.view.IListViewClickListenerSetter;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

public final class MachiShopView extends ViewBase {
	
	private ControllerBase mController;
	/**
	 * List view for the current shop type, created and owned by this view, so destroy must destroy
	 * it too; it is cast to IListViewClickListenerSetter for click wiring and refresh.
	 */
	private ViewBase mContent;
	
	private int mShopType = 0;
	
	public int getShopType() {
		return mShopType;
	}

	public void setShopType(int type) {
		mShopType = type;
	}
	
	@Override
	public void setup(Activity activity, IViewGroup parent,
			ViewGroup container) {
		
		mActivity = activity;
		mParent = parent;
		mContainer = container;
		View.inflate(mActivity, _layout("machi_shop"), mContainer);
		
		/* 共通リソース */
		Resources res = mActivity.getResources();
		BitmapFactory.Options options;
		Bitmap bitmap;
		
		/*
		 * 画像リソース
		 */
		// お金アイコン: 半分のサイズで
		options = new BitmapFactory.Options();
		// Each side is divided by 2; the three coin views below share this single bitmap.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("ekiben_icon_money"),
				options
		);
		mBitmapList.put(_drawable("ekiben_icon_money"), bitmap);
		
		// ****** レイアウト構築 ****** //
		
		// タイトルバー
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int resId = 0;
		switch (mShopType) {
		case MachiViewGroup.SCENE_KIPPU:
			resId = _drawable("machi_header_kippu");
			break;
		case MachiViewGroup.SCENE_ICHIBA:
			resId = _drawable("machi_header_ichiba");
			break;
		case MachiViewGroup.SCENE_ZAKKA:
			resId = _drawable("machi_header_zakka");
			break;
		}
		bitmap = BitmapFactory.decodeResource(
				res, resId,
				options
		);
		mBitmapList.put(resId, bitmap);
		ImageView header = mActivity.findViewById(_id("title_bar_shop"));
		header.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, 640, 86));
		mImageViewList.add(header);
		
		// お金アイコン
		Bitmap bmCoin1 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin1 = mActivity.findViewById(_id("money_icon_1_shop"));
		ivCoin1.setImageBitmap(bmCoin1);
		mImageViewList.add(ivCoin1);
		Util.setImageSize(mActivity, ivCoin1, 79, 34);
		Util.setPosition(mActivity, ivCoin1, 320, 35);
		Bitmap bmCoin2 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin2 = mActivity.findViewById(_id("money_icon_2_shop"));
		ivCoin2.setImageBitmap(bmCoin2);
		mImageViewList.add(ivCoin2);
		Util.setImageSize(mActivity, ivCoin2, 79, 34);
		Util.setPosition(mActivity, ivCoin2, 300, 25);
		Bitmap bmCoin3 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin3 = mActivity.findViewById(_id("money_icon_3_shop"));
		ivCoin3.setImageBitmap(bmCoin3);
		mImageViewList.add(ivCoin3);
		Util.setImageSize(mActivity, ivCoin3, 79, 34);
		Util.setPosition(mActivity, ivCoin3, 320, 15);
		View tvMoneyLabel = mActivity.findViewById(_id("money_label_shop"));
		Util.setImageSize(mActivity, tvMoneyLabel, 280, 60);
		Util.setPosition(mActivity, tvMoneyLabel, 330, 10);
		
		// メイン
		RelativeLayout contents = mActivity.findViewById(_id("container_machi_shop_contents"));
		// The container is sized and placed before the list view is set up inside it.
		Util.setImageSize(mActivity, contents, 640, 700);
		Util.setPosition(mActivity, contents, 0, 86);
		switch (mShopType) {
		case MachiViewGroup.SCENE_KIPPU:
			mContent = new KippuListView();
			break;
		case MachiViewGroup.SCENE_ICHIBA:
			mContent = new SyokuzaiListView();
			((SyokuzaiListView)mContent).setListType(2);
			break;
		case MachiViewGroup.SCENE_ZAKKA:
			mContent = new ZakkaListView();
			break;
		}
		((IListViewClickListenerSetter)mContent).setOnListViewClickListener(mListener);
		mContent.setup(mActivity, parent, contents);
		
		// 出口ボタン
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_shopout2"),
				options
		);
		mBitmapList.put(_drawable("machi_btn_shopout2"), bitmap);
		ImageView exitButton = mActivity.findViewById(_id("exit_button"));
		exitButton.setImageBitmap(bitmap);
		mImageViewList.add(exitButton);
		
		exitButton.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, 640, 80));
		Util.setPosition(mActivity, exitButton, 0, 784);
		
		// 大広告
		setWebView(
				_id("webview_shop"),
				_string("ad04"),
				640,
				100
		);
		WebView wvAd = mActivity.findViewById(_id("webview_shop"));
		Util.setPosition(mActivity, wvAd, 0, 860);
		
		// 画面全体のイベント処理はここで設定
		mController = new MachiShopViewController();
		mController.setup(mActivity, parent, this);
	}
	
	@Override
	public void destroy() {
		if (!mDestroyed) {
			if (mController != null) {
				mController.destroy();
				mController = null;
			}
			// The list view was created here and not registered in the inherited lists, so it is
			// destroyed explicitly.
			if (mContent != null) {
				mContent.destroy();
				mContent = null;
			}
			super.destroy();
		}
	}


	/**
	 * Reads the balance from PrefDAO each time and writes it, formatted by Util.toMoneyFormat with
	 * a 円 suffix, into the label that setup placed.
	 */
	private void setupMoney() {
		TextView tvMoney2 = mActivity.findViewById(_id("money_label_shop"));
		int money = PrefDAO.getMoney(mActivity);
		tvMoney2.setText(Util.toMoneyFormat(money) + "円");
	}
	
	/**
	 * A balance strictly below salePrice shows MSG_MONEY_NOT_ENOUGH and changes nothing. An equal
	 * balance is enough, so 300 held with a 300 price leaves 0. Tickets and goods are stored as
	 * owned flags, while food is stored as a count raised by one per purchase.
	 */
	private void purchase(final int id, final int salePrice) {
		int amount = 0;
		if (PrefDAO.getMoney(mActivity) < salePrice)
		{
			Sound.closeTouch.start();
			String message = mActivity.getString(_string("MSG_MONEY_NOT_ENOUGH"));
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("OK", null);
			AlertDialog _alert = alertDialog.create();
			_alert.show();
		} else {
			Sound.itemBuy.start();
			switch (mShopType) {
			// 切符
			case MachiViewGroup.SCENE_KIPPU:
				PrefDAO.setHasTicket(mActivity, id, true);
				break;
			// 食材
			case MachiViewGroup.SCENE_ICHIBA:
				amount = PrefDAO.getSyokuzaiAmount(mActivity, id);
				PrefDAO.setSyokuzaiAmount(mActivity, id, amount + 1);
				break;
			// ザッカ
			case MachiViewGroup.SCENE_ZAKKA:
				PrefDAO.setHasZakka(mActivity, id, true);
				break;
			}
			// The balance is read again just before writing; with 1200 held and a 450 price it
			// becomes 750.
			int money = PrefDAO.getMoney(mActivity);
			PrefDAO.setMoney(mActivity, money - salePrice);
			setupMoney();
			((IListViewClickListenerSetter)mContent).notifyUpdate();
		}
	}

	/**
	 * リストパネル選択イベントリスナー
	 */
	private IListViewClickListener mListener = new IListViewClickListener() {
		// Handles a tap on a list row, where data is the row's id; the id selects the entry in the
		// CSV singleton for the current shop type.
		@Override
		public void onClickListView(View v, Object data) {
			Sound.closeTouch.start();
			// A data value that is not an Integer throws ClassCastException here, and a null one
			// throws NullPointerException.
			int id = (Integer)data;
			int price = 0;
			String name = "";
			switch (mShopType) {
			case MachiViewGroup.SCENE_KIPPU:
				KippuCSV._Kippu kippu = KippuCSV.getInstance(mActivity).get(id);
				price = kippu.getPrice();
				name = kippu.getName();
				break;
			case MachiViewGroup.SCENE_ICHIBA:
				SyokuzaiCSV._Syokuzai syokuzai = SyokuzaiCSV.getInstance(mActivity).get(id);
				price = syokuzai.getPrice();
				name = syokuzai.getName();
				break;
			case MachiViewGroup.SCENE_ZAKKA:
				final ZakkaCSV._Zakka zakka = ZakkaCSV.getInstance(mActivity).get(id);
				price = zakka.getPrice();
				name = zakka.getName();

				// 「２」付きの雑貨は、ひとつ前の雑貨を持っていないと買えない
				if (name.endsWith("２"))
				{
					// The prerequisite is the entry at id-1, so this rule relies on the ２ item
					// directly following its base item in ZakkaCSV ids; the name only fills the
					// message.
					String requiredName = ZakkaCSV.getInstance(mActivity).get(id-1).getName();
					if (!PrefDAO.hasZakka(mActivity, id-1))
					{
			    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
						// The required item's name fills the message format.
						String message = String.format(mActivity.getString(_string("MSG_NEED_OTHER_ZAKKA"), requiredName));
						alertDialog.setMessage(message);
			    		alertDialog.setPositiveButton("OK", null);
			    		AlertDialog _alert = alertDialog.create();
			    		_alert.show();
			    		// 購入処理中断
			    		return;
					}
				}
				break;
			}
			// Tickets and goods ask for confirmation first; food is bought on a single tap and is
			// limited only by the per-item maximum.
			if (mShopType != MachiViewGroup.SCENE_ICHIBA) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
				String message = mActivity.getString(_string("MSG_ASK_PURCHASE"));
				alertDialog.setMessage(String.format(message, name, Util.toMoneyFormat(price)));
				// 否 is the positive button and does nothing; 是 is set as the negative button, and
				// it is the one that calls purchase.
				alertDialog.setPositiveButton("否", null);
				// price is assigned inside the switch, so a final copy is needed for the anonymous
				// listener to capture it.
				final int salePrice = price;
				alertDialog.setNegativeButton("是",
						new AlertDialog.OnClickListener(){
							@Override
							public void onClick(DialogInterface di, int i) {
								purchase(id, salePrice);
							}
						});
				AlertDialog _alert = alertDialog.create();
				_alert.show();
			} else {
				int n = PrefDAO.getSyokuzaiAmount(mActivity, id);
				// A count at or above the PICKED_ITEM_MAX resource blocks the buy. With a limit of
				// 5, holding 5 shows MSG_SYOKUZAI_MAX, while holding 4 lets purchase raise the
				// count to 5 if the money suffices.
				if (n >= mActivity.getResources().getInteger(_integer("PICKED_ITEM_MAX"))) {
					Sound.closeTouch.start();
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
					alertDialog.setMessage(String.format(mActivity.getString(_string("MSG_SYOKUZAI_MAX")), mActivity.getResources().getInteger(_integer("PICKED_ITEM_MAX"))));
					alertDialog.setPositiveButton("OK", null);
					AlertDialog _alert = alertDialog.create();
					_alert.show();
				} else {
					purchase(id, price);
				}
			}
		}
	};

}
