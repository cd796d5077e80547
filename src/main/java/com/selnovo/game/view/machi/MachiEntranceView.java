/*
 * Builds the entrance screen for one of three shops, chosen by mShopType, so setShopType must be
 * called before setup. setup inflates the layout, decodes each image, keeps the bitmap in the
 * inherited mBitmapList and the view in mImageViewList, then sizes and places the views through
 * Util. The header, shop icon and description text all come from the same shop type. An ad web
 * view is placed last, and MachiEntranceViewController is attached once the screen is built.
 * destroy releases the controller before the base teardown.
 */
package com.selnovo.game.view.machi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovo.game.controller.machi.MachiEntranceViewController;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

public final class MachiEntranceView extends ViewBase {
	
	/**
	 * Built at the end of setup and released in destroy; null before setup and after destroy.
	 */
	private ControllerBase mController;
	
	/**
	 * Compared with MachiViewGroup.SCENE_KIPPU, SCENE_ICHIBA and SCENE_ZAKKA. It is read only
	 * inside setup, so changing it afterwards does not alter a screen that is already built.
	 */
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
		
		// The inherited fields are set before inflating because View.inflate uses mActivity and
		// attaches the layout to mContainer, and every findViewById below needs that inflated
		// layout.
		mActivity = activity;
		mParent = parent;
		mContainer = container;
		View.inflate(mActivity, _layout("machi_entrance"), mContainer);
		
		/* 共通リソース */
		Resources res = mActivity.getResources();
		BitmapFactory.Options options;
		Bitmap bitmap;
		
		/*
		 * 画像リソース
		 */
		// 半分のサイズで
		options = new BitmapFactory.Options();
		// inSampleSize 2 halves each side, so a 100x60 image decodes to 50x30 with a quarter of
		// the pixels; the three coin views below all reuse this one bitmap from mBitmapList.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("ekiben_icon_money"),
				options
		);
		mBitmapList.put(_drawable("ekiben_icon_money"), bitmap);
		
		// ****** レイアウト構築 ****** //
		
		// 背景
		options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel, against four for the default ARGB_8888, and has no
		// alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_bg_machi"),
				options
		);
		mBitmapList.put(_drawable("machi_bg_machi"), bitmap);
		ImageView background = mActivity.findViewById(_id("background_machi_entrance"));
		// The undecorated bitmap stays in mBitmapList, while the view shows whatever
		// Util.setBitmapSize returns.
		background.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY));
		mImageViewList.add(background);
		
		// タイトルバー
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int resId = 0;
		// The same switch on mShopType picks the header here and the shop icon and description
		// below; a value matching none of the cases leaves resId at 0.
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
		ImageView header = mActivity.findViewById(_id("title_bar_entrance"));
		header.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, 640, 86));
		mImageViewList.add(header);
		
		// お金アイコン
		Bitmap bmCoin1 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin1 = mActivity.findViewById(_id("money_icon_1_entrance"));
		ivCoin1.setImageBitmap(bmCoin1);
		mImageViewList.add(ivCoin1);
		Util.setImageSize(mActivity, ivCoin1, 79, 34);
		Util.setPosition(mActivity, ivCoin1, 320, 35);
		Bitmap bmCoin2 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin2 = mActivity.findViewById(_id("money_icon_2_entrance"));
		ivCoin2.setImageBitmap(bmCoin2);
		mImageViewList.add(ivCoin2);
		Util.setImageSize(mActivity, ivCoin2, 79, 34);
		Util.setPosition(mActivity, ivCoin2, 300, 25);
		Bitmap bmCoin3 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin3 = mActivity.findViewById(_id("money_icon_3_entrance"));
		ivCoin3.setImageBitmap(bmCoin3);
		mImageViewList.add(ivCoin3);
		Util.setImageSize(mActivity, ivCoin3, 79, 34);
		Util.setPosition(mActivity, ivCoin3, 320, 15);
		// The money label is only sized and placed here; this class never sets its text.
		View tvMoneyLabel = mActivity.findViewById(_id("money_label_entrance"));
		Util.setImageSize(mActivity, tvMoneyLabel, 280, 60);
		Util.setPosition(mActivity, tvMoneyLabel, 330, 10);
		
		// 舞台パネル
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_bg_store"),
				options
		);
		mBitmapList.put(_drawable("machi_bg_store"), bitmap);
		ImageView store = mActivity.findViewById(_id("shop_background"));
		store.setImageBitmap(bitmap);
		mImageViewList.add(store);
		Util.setImageSize(mActivity, store, 620, 580);
		Util.setPosition(mActivity, store, 10, 120);
		switch (mShopType) {
		case MachiViewGroup.SCENE_KIPPU:
			resId = _drawable("machi_btn_kippu");
			break;
		case MachiViewGroup.SCENE_ICHIBA:
			resId = _drawable("machi_btn_ichiba");
			break;
		case MachiViewGroup.SCENE_ZAKKA:
			resId = _drawable("machi_btn_zakka");
			break;
		}
		// Decoded with default options, so unlike the RGB_565 images here it keeps any alpha
		// channel before Util.setBitmapSize scales it.
		bitmap = BitmapFactory.decodeResource(
				res, resId
		);
		mBitmapList.put(resId, bitmap);
		ImageView shopIcon = mActivity.findViewById(_id("shop_icon"));
		shopIcon.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, 400, 400));
		mImageViewList.add(shopIcon);
		Util.setPosition(mActivity, shopIcon, 120, 120);
		TextView shopLabel = mActivity.findViewById(_id("shop_label"));
		// Stays empty, so the label shows no text, when mShopType matches no case.
		String s = "";
		switch (mShopType) {
		case MachiViewGroup.SCENE_KIPPU:
			s = res.getString(_string("MSG_KIPPU_URIBA_DESC"));
			break;
		case MachiViewGroup.SCENE_ICHIBA:
			s = res.getString(_string("MSG_ICHIBA_DESC"));
			break;
		case MachiViewGroup.SCENE_ZAKKA:
			s = res.getString(_string("MSG_ZAKKA_DESC"));
			break;
		}
		shopLabel.setText(s);
		Util.setImageSize(mActivity, shopLabel, 480, 400);
		Util.setPosition(mActivity, shopLabel, 80, 530);
		
		// 出口ボタン
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_shopout"),
				options
		);
		mBitmapList.put(_drawable("machi_btn_shopout"), bitmap);
		ImageView backButton = mActivity.findViewById(_id("back_button"));
		backButton.setImageBitmap(bitmap);
		mImageViewList.add(backButton);
		Util.setImageSize(mActivity, backButton, 320, 80);
		Util.setPosition(mActivity, backButton, 0, 782);
		
		// 入口ボタン
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_shopin"),
				options
		);
		mBitmapList.put(_drawable("machi_btn_shopin"), bitmap);
		ImageView enterButton = mActivity.findViewById(_id("enter_button"));
		enterButton.setImageBitmap(bitmap);
		mImageViewList.add(enterButton);
		Util.setImageSize(mActivity, enterButton, 320, 80);
		Util.setPosition(mActivity, enterButton, 320, 782);
		
		// 大広告
		setWebView(
				_id("webview_entrance"),
				_string("ad04"),
				640,
				100
		);
		WebView wvAd = mActivity.findViewById(_id("webview_entrance"));
		Util.setPosition(mActivity, wvAd, 0, 860);
		
		
		// 画面全体のイベント処理はここで設定
		mController = new MachiEntranceViewController();
		mController.setup(mActivity, parent, this);
	}
	
	@Override
	public void destroy() {
		// mDestroyed keeps teardown from running twice, and nulling mController means a later call
		// cannot destroy the controller again.
		if (!mDestroyed) {
			if (mController != null) {
				mController.destroy();
				mController = null;
			}
			super.destroy();
		}
	}

}
