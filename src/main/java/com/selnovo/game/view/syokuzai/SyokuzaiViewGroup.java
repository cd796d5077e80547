/*
 * Runs an ingredient screen with a SyokuzaiTopView as its fixed base view and looping background
 * music. Every other scene is shown as a single overlay in the parent's front container, and the
 * top view is flagged as paused while an overlay is open. The music is started in setup, paused
 * and restarted with onPause and onResume, and released in destroy before the base cleanup.
 */
package com.selnovo.game.view.syokuzai;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.selnovo.game.view.shop.HelpView;

import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;
import jp.fenvilix.lib.view.ViewGroupBase;

public final class SyokuzaiViewGroup extends ViewGroupBase{
	public static final int SCENE_TOP = 10; //トップシーン
	public static final int SCENE_SYUKAKU = 20; //入手リストシーン
	public static final int SCENE_TEMOCHI = 30; //手持ちリストシーン
	public static final int SCENE_HELP = 40; //ヘルプリストシーン

	private MediaPlayer mBgm; //BGM

	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;

		View.inflate(act, _layout("syokuzai_group"), container);
		// The top view is created only here and changeToView never replaces it, so mCurrentView
		// stays a SyokuzaiTopView; the casts in changeToView depend on this.
		mCurrentView = new SyokuzaiTopView(); // default
		mCurrentView.setup(act,  this,  getChildContainer());

		//BGMを初期化
		mBgm = MediaPlayer.create(act, _raw("sound_syokuzai_bgm"));
		try {
			if (mBgm != null) {
				//ループ設定
				mBgm.setLooping(true);
				//音楽を再生する
				mBgm.start();
			}
		} catch (Exception e) { }
	}

	@Override
	public void changeToView(int scene, ViewBase fromView) {
		boolean bSkipChange = false;

		// Any open overlay is destroyed first, so at most one is alive at a time; for SCENE_TOP
		// this step alone is what closes the overlay.
		if(mFrontView != null){
			mFrontView.destroy();
			mFrontView=null;
		}

		if(mCurrentView!=null){
			 ((SyokuzaiTopView)mCurrentView).isPause=true;
		}

		switch(scene){
			case SCENE_TOP :
				if(mCurrentView!=null){
					 ((SyokuzaiTopView)mCurrentView).isPause=false;
				}
				bSkipChange = true;
				break;

			case SCENE_SYUKAKU :
				mFrontView = new SyukakuListView();
				break;

			case SCENE_TEMOCHI :
				mFrontView = new TemochiListView();
				break;

			case SCENE_HELP :
				mFrontView = new HelpView();
				break;
		}

		// A scene number outside the four constants leaves mFrontView null, so nothing new is set
		// up.
		if(!bSkipChange && mFrontView != null)
			mFrontView.setup(mActivity, this,  getFrontContainer());
	}

	/**
	 * 復帰されたら呼び出されます
	 * BGMを再開します
	 */
	public void onResume() {
		super.onResume();
		try {
			if (mBgm != null) {
				try { mBgm.prepare(); } catch (Exception e) { }
				mBgm.start();
			}
		} catch (Exception e) { }
	}

	/**
	 * 一時停止状態にされたら呼び出されます
	 * BGMを一時停止します
	 */
	public void onPause() {
		super.onPause();
		try {
			if (mBgm != null)
				mBgm.pause();
		} catch (Exception e) { }
	}

	/**
	 * 破棄する際に呼び出されます
	 */
	public void destroy(){
		//BGMを解放
		try {
			if (mBgm != null) {
				// Setting the field to null after release makes later onResume or onPause calls
				// skip the player.
				mBgm.reset();
				mBgm.release();
				mBgm = null;
			}
		} catch (Exception e) { }
		super.destroy();
	}

	public ViewGroup getChildContainer(){
		return mActivity==null?null:mActivity.findViewById(_id("container_syokuzai"));
	}

	public ViewGroup getFrontContainer(){
		return mParent==null?null:mParent.getFrontContainer();
	}

}
