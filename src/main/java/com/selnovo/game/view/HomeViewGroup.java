/*
 * Builds the home screen: inflates its layout, sizes the three stacked containers and the tab bar,
 * shows five tab images and a web view strip, creates a HomeViewController, and shows
 * ShopViewGroup as the first child view. Each tab bitmap is decoded once and cached in mBitmapList
 * by drawable resource id. changeToView destroys the current child, builds the one for the
 * requested scene, loads a per-scene string resource into the web view and records the scene in
 * mCurrentScene. Child views get their parent container from getChildContainer, which depends on
 * mActivity being set by setup.
 */
package com.selnovo.game.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selnovo.game.controller.HomeViewController;
import com.selnovo.game.view.machi.MachiViewGroup;
import com.selnovo.game.view.recipe.RecipeViewGroup;
import com.selnovo.game.view.shop.ShopViewGroup;
import com.selnovo.game.view.syokuzai.SyokuzaiViewGroup;
import com.selnovo.game.view.zukan.ZukanViewGroup;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;
import jp.fenvilix.lib.view.ViewGroupBase;

/**
 * ホームページ
 */
public final class HomeViewGroup extends ViewGroupBase
{
	/** 野菜収穫シーン */
	public static final int SCENE_SYOKUZAI = 10;
	
	/** 駅弁製作シーン */
	public static final int SCENE_RECIPE = 20;

	/** 駅弁販売シーン */
	public static final int SCENE_SHOP = 30;
	
	/** 駅町シーン */
	public static final int SCENE_MACHI = 40;
	
	/** 図鑑シーン */
	public static final int SCENE_ZUKAN = 50;
	
	/**
	 * Created in setup and released in destroy.
	 */
	private HomeViewController mController;
	
	@Override
    public void setup(Activity act, IViewGroup parent, ViewGroup container)
    {
    	// Assigned before anything else because getChildContainer and getFrontContainer read
    	// mActivity and return null while it is unset.
    	mActivity = act;
    	mParent = parent;
    	mContainer = container;

    	// レイアウトIDを設定する
        View.inflate(act, _layout("home_group"), container);
        
        Resources res = act.getResources();
        Bitmap bm;
        
        // Each tab has a normal and a highlighted bitmap; both go into mBitmapList keyed by the
        // same drawable id used to get them back below.
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_syokuzai"));
        mBitmapList.put(_drawable("common_btn_syokuzai"), bm);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_syokuzai_highlighted"));
        mBitmapList.put(_drawable("common_btn_syokuzai_highlighted"), bm);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_recipe"));
        mBitmapList.put(_drawable("common_btn_recipe"), bm);

        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_recipe_highlighted"));
        mBitmapList.put(_drawable("common_btn_recipe_highlighted"), bm);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_ekiben"));
        mBitmapList.put(_drawable("common_btn_ekiben"), bm);

        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_ekiben_highlighted"));
        mBitmapList.put(_drawable("common_btn_ekiben_highlighted"), bm);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_machi"));
        mBitmapList.put(_drawable("common_btn_machi"), bm);

        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_machi_highlighted"));
        mBitmapList.put(_drawable("common_btn_machi_highlighted"), bm);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_zukan"));
        mBitmapList.put(_drawable("common_btn_zukan"), bm);

        bm = BitmapFactory.decodeResource(res, _drawable("common_btn_zukan_highlighted"));
        mBitmapList.put(_drawable("common_btn_zukan_highlighted"), bm);

        View v;
        
        // The three stacked containers all get the size Util.SUPPORTSIZEX by Util.SUPPORTSIZEY.
        v = act.findViewById(_id("container_home_group"));
        Util.setImageSize(act, v, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);

        v = act.findViewById(_id("container_home_contents"));
        Util.setImageSize(act, v, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
        
        v = act.findViewById(_id("container_home_front_contents"));
        Util.setImageSize(act, v, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
        
        // The tab bar and its background use 640 by 100.
        v = act.findViewById(_id("tab_container_home"));
        Util.setImageSize(act, v, 640, 100);
        
        bm = BitmapFactory.decodeResource(res, _drawable("common_bg_tab"));
        mBitmapList.put(_drawable("common_bg_tab"), bm);
		
		// 背景＃リソースセットする
        ImageView v1 = act.findViewById(_id("tab_background"));
		// The background bitmap is resized to 640 by 100 by Util.setBitmapSize before it is shown.
		v1.setImageBitmap(Util.setBitmapSize(act, bm, 640, 100));
		Util.setImageSize(act, v1, 640, 100);
        
        // 野菜＃リソースセットする
        ImageView v2 = act.findViewById(_id("tab_syokuzai"));
        // Tabs are 112 by 82 at y 9, with x 14, 139, 264, 389 and 514, a step of 125.
        v2.setImageBitmap(mBitmapList.get(_drawable("common_btn_syokuzai")));
        mImageViewList.add(v2);
        Util.setImageSize(act, v2, 112, 82);
        Util.setPosition(act, v2, 14, 9);
		
        // レシピ＃リソースセットする
        ImageView v3 = act.findViewById(_id("tab_recipe"));
        v3.setImageBitmap(mBitmapList.get(_drawable("common_btn_recipe")));
        mImageViewList.add(v3);
        Util.setImageSize(act, v3, 112, 82);
        Util.setPosition(act, v3, 139, 9);
        
        // 駅弁＃リソースセットする
        ImageView v4 = act.findViewById(_id("tab_shop"));
        // Only the shop tab starts with its highlighted image, matching the ShopViewGroup shown at
        // the end of setup.
        v4.setImageBitmap(mBitmapList.get(_drawable("common_btn_ekiben_highlighted")));
        mImageViewList.add(v4);
        Util.setImageSize(act, v4, 112, 82);
        Util.setPosition(act, v4, 264, 9);
        
        // 駅町＃リソースセットする
        ImageView v5 = act.findViewById(_id("tab_machi"));
        v5.setImageBitmap(mBitmapList.get(_drawable("common_btn_machi")));
        mImageViewList.add(v5);
        Util.setImageSize(act, v5, 112, 82);
        Util.setPosition(act, v5, 389, 9);
        
        // 図鑑＃リソースセットする
        ImageView v6 = act.findViewById(_id("tab_zukan"));
        v6.setImageBitmap(mBitmapList.get(_drawable("common_btn_zukan")));
        mImageViewList.add(v6);
        Util.setImageSize(act, v6, 112, 82);
        Util.setPosition(act, v6, 514, 9);
		
		// The web view strip first loads the ad01 string resource at 640 by 100.
		setWebView(_id("webview"), _string("ad01"), 640, 100);
        
        // The controller is created after the tab views are in place and gets the parent and this
        // group.
        mController = new HomeViewController();
        mController.setup(act, parent, this);
        
        // The first child is built directly instead of through changeToView, so no view is
        // destroyed and the web view is not reloaded here; mCurrentScene is set by hand to match.
        mCurrentView = new ShopViewGroup();
        mCurrentView.setup(act, this, getChildContainer());
        mCurrentScene = SCENE_SHOP;
    }
    
    @Override
    public void changeToView(final int scene, final ViewBase fromView)
    {
    	// The old child is destroyed before the new one is built, so only one child view at a time
    	// uses the child container.
    	if (mCurrentView != null) mCurrentView.destroy();
        
        WebView webview = mActivity.findViewById(_id("webview"));
        
        // 画面を切り替える
        switch (scene) {
        // Each scene pairs a view class with its own string resource, ad01 to ad05, loaded into
        // the web view.
        case SCENE_SYOKUZAI:
            mCurrentView = new SyokuzaiViewGroup();
            webview.loadUrl(mActivity.getString(_string("ad01")));
            break;
        case SCENE_RECIPE:
            mCurrentView = new RecipeViewGroup();
            webview.loadUrl(mActivity.getString(_string("ad02")));
            break;
        case SCENE_SHOP:
            mCurrentView = new ShopViewGroup();
            webview.loadUrl(mActivity.getString(_string("ad03")));
            break;
        case SCENE_MACHI:
            mCurrentView = new MachiViewGroup();
            webview.loadUrl(mActivity.getString(_string("ad04")));
            break;
        case SCENE_ZUKAN:
            mCurrentView = new ZukanViewGroup();
            webview.loadUrl(mActivity.getString(_string("ad05")));
            break;
        default:
        	break;
        }
        
        // Setup runs after the switch, so the new view inflates into the container from
        // getChildContainer.
        mCurrentView.setup(mActivity, this, getChildContainer());
        
        mCurrentScene = scene;
    }
	
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    public void destroy()
    {
    	// The mDestroyed guard makes repeat calls do nothing; the controller is released and
    	// nulled before the base cleanup.
    	if (mDestroyed) return;
    	
    	if (mController != null) {
    		mController.destroy();
    		mController = null;
    	}
    	
    	super.destroy();
    }
    
    @Override
    public ViewGroup getChildContainer()
    {
    	// Returns null when mActivity is not set yet, so callers must not rely on a container
    	// before setup.
    	return (mActivity == null) ? null : mActivity.findViewById(_id("container_home_contents"));
    }
    
    @Override
    public ViewGroup getFrontContainer()
    {
        return (mActivity == null) ? null : mActivity.findViewById(_id("container_home_front_contents"));
    }
}
