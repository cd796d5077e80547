/*
 * Builds the town top screen with a background, header, coin icons, money label, three shop
 * buttons and six ad icons whose images load from URLs through UrlImageView. Decoded bitmaps go
 * into the inherited mBitmapList and image views into mImageViewList, as in the shop screens.
 * MachiTopViewController is attached once every view is placed and is released in destroy before
 * the base teardown.
 */
package com.selnovo.game.view.machi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnovo.game.controller.machi.MachiTopViewController;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.img.UrlImageView;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

public final class MachiTopView extends ViewBase {
	
	private ControllerBase mController;
	
	@Override
	public void setup(Activity activity, IViewGroup parent,
			ViewGroup container) {
		
		mActivity = activity;
		mParent = parent;
		mContainer = container;
		// Must come before any findViewById below, which look up views from this inflated layout.
		View.inflate(mActivity, _layout("machi_top"), mContainer);
		
		/* 共通リソース */
		Resources res = mActivity.getResources();
		BitmapFactory.Options options;
		Bitmap bitmap;
		
		/*
		 * 画像リソース
		 */
		// 半分のサイズで
		options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("ekiben_icon_money"),
				options
		);
		mBitmapList.put(_drawable("ekiben_icon_money"), bitmap);
		
		// ****** レイアウト構築 ****** //
		
		View background = mActivity.findViewById(_id("container_machi_top"));
		// The root container gets the same Util.SUPPORTSIZEX and SUPPORTSIZEY pair that sizes the
		// background bitmap below.
		Util.setImageSize(mActivity, background, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
		
		// 背景
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_bg_machi"),
				options
		);
		mBitmapList.put(_drawable("machi_bg_machi"), bitmap);
		ImageView ivBackground = mActivity.findViewById(_id("background_machi_top"));
		ivBackground.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY));
		mImageViewList.add(ivBackground);
		// タイトルバー
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_header_machi"),
				options
		);
		mBitmapList.put(_drawable("machi_header_machi"), bitmap);
		ImageView ivHeader = mActivity.findViewById(_id("title_bar"));
		ivHeader.setImageBitmap(Util.setBitmapSize(mActivity, bitmap, 640, 86));
		mImageViewList.add(ivHeader);
		// お金アイコン
		Bitmap bmCoin1 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin1 = mActivity.findViewById(_id("money_icon_1"));
		ivCoin1.setImageBitmap(bmCoin1);
		mImageViewList.add(ivCoin1);
		Util.setImageSize(mActivity, ivCoin1, 79, 34);
		Util.setPosition(mActivity, ivCoin1, 320, 35);
		Bitmap bmCoin2 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin2 = mActivity.findViewById(_id("money_icon_2"));
		ivCoin2.setImageBitmap(bmCoin2);
		mImageViewList.add(ivCoin2);
		Util.setImageSize(mActivity, ivCoin2, 79, 34);
		Util.setPosition(mActivity, ivCoin2, 300, 25);
		Bitmap bmCoin3 = mBitmapList.get(_drawable("ekiben_icon_money"));
		ImageView ivCoin3 = mActivity.findViewById(_id("money_icon_3"));
		ivCoin3.setImageBitmap(bmCoin3);
		mImageViewList.add(ivCoin3);
		Util.setImageSize(mActivity, ivCoin3, 79, 34);
		Util.setPosition(mActivity, ivCoin3, 320, 15);
		View tvMoneyLabel = mActivity.findViewById(_id("money_label"));
		Util.setImageSize(mActivity, tvMoneyLabel, 280, 60);
		Util.setPosition(mActivity, tvMoneyLabel, 330, 10);
		
		// 切符屋さん
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_kippu")
		);
		mBitmapList.put(_drawable("machi_btn_kippu"), bitmap);
		ImageView kippu = mActivity.findViewById(_id("shop_icon_1"));
		kippu.setImageBitmap(bitmap);
		mImageViewList.add(kippu);
		Util.setImageSize(mActivity, kippu, 200, 200);
		Util.setPosition(mActivity, kippu, 90, 120);
		// 市場さん
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_ichiba")
		);
		mBitmapList.put(_drawable("machi_btn_ichiba"), bitmap);
		ImageView ichiba = mActivity.findViewById(_id("shop_icon_2"));
		ichiba.setImageBitmap(bitmap);
		mImageViewList.add(ichiba);
		Util.setImageSize(mActivity, ichiba, 200, 200);
		Util.setPosition(mActivity, ichiba, 350, 120);
		// ザッカヤさん
		bitmap = BitmapFactory.decodeResource(
				res, _drawable("machi_btn_zakka")
		);
		mBitmapList.put(_drawable("machi_btn_zakka"), bitmap);
		ImageView zakka = mActivity.findViewById(_id("shop_icon_3"));
		zakka.setImageBitmap(bitmap);
		mImageViewList.add(zakka);
		Util.setImageSize(mActivity, zakka, 200, 200);
		Util.setPosition(mActivity, zakka, 90, 380);
		
		// 小広告
		for (int i = 0; i < 5; i++) {
			int resId = _id("ad_icon_" + String.valueOf(i+1));
			
			UrlImageView uivAd = mActivity.findViewById(resId);
			// Tracked in mImageViewList like the other views, though its image comes from a URL
			// rather than mBitmapList.
			mImageViewList.add(uivAd);
			uivAd.setImageUrl(
					mActivity.getString(_string("ad_icon_img_base"))
					+ String.valueOf(i+1) + ".png");
			Util.setImageSize(mActivity, uivAd, 110, 110);
			Util.setPosition(mActivity, uivAd, 5 + (130 * i), 640);
		}
		// The sixth icon loads image 1 again, the same as ad_icon_1, but at 170x170 and apart from
		// the row.
		UrlImageView uivAd6 = mActivity.findViewById(_id("ad_icon_6"));
		mImageViewList.add(uivAd6);
		uivAd6.setImageUrl(
				mActivity.getString(_string("ad_icon_img_base")) + "1.png");
		Util.setImageSize(mActivity, uivAd6, 170, 170);
		Util.setPosition(mActivity, uivAd6, 365, 405);
		
		// Created after every view is built, so the controller is set up on the complete screen.
		mController = new MachiTopViewController();
		mController.setup(mActivity, parent, this);
	}
	
	@Override
	public void destroy() {
		// mDestroyed keeps teardown from running twice, and the controller is released before
		// super.destroy.
		if (!mDestroyed) {
			if (mController != null) {
				mController.destroy();
				mController = null;
			}
			super.destroy();
		}
	}

}
