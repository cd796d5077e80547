/*
 * Builds a two-tab collection screen. During setup it works out what share of the products have
 * been created and what share of the ingredients have been obtained, and shows each share as a
 * whole percentage on its tab. It then decodes the background and tab images, keeping them in the
 * inherited lists, opens the product scene and attaches a controller. changeToView swaps the
 * single content view inside the contents container, and destroy releases the controller before
 * the base class cleanup.
 */
package com.selnovo.game.view.zukan;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovo.game.controller.zukan.ZukanViewGroupController;
import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.db.csv.SyokuzaiCSV;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.controller.ControllerBase;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;
import jp.fenvilix.lib.view.ViewGroupBase;

public final class ZukanViewGroup extends ViewGroupBase{
	public static final int SCENE_EKIBEN  = 10; //駅弁
	public static final int SCENE_SYOKUZAI = 20; //食材
	
	private ControllerBase mController; //コントローラ
	
	@Override
	public void setup(Activity act, IViewGroup parent, ViewGroup container) {
		mActivity = act;
		mParent = parent;
		mContainer = container;
		
		View.inflate(mActivity, _layout("zukan_group"), mContainer);
		Resources res =act.getResources();
	
		//作成済み駅弁の割合
		SparseArray<ProductCSV._Product> ekibenArray= ProductCSV.getInstance(act).getAll();
		int ekibenCount = 0;
		for(int i = 0, len = ekibenArray.size(); i < len; i++){
			int id = ekibenArray.valueAt(i).getId();
			if (PrefDAO.isEkibenCreated(act, id)) {
				ekibenCount++;
			}
		}
		// Integer arithmetic truncates the percentage: 7 created out of 30 gives 700 / 30 = 23.
		int  ekibenParam = ekibenCount * 100 / ekibenArray.size();
		
		//入手済み食材の割合
		SparseArray<SyokuzaiCSV._Syokuzai> syokuzaiArray = SyokuzaiCSV.getInstance(act).getAll();
		int syokuzaiCount = 0;
		for (int i = 0, len = syokuzaiArray.size(); i < len; i++) {
			int syokuzaiId = syokuzaiArray.valueAt(i).getId();
			
			// Only an amount of -1 counts as not obtained, so an ingredient held at 0 still counts
			// toward the share.
			if (PrefDAO.getSyokuzaiAmount(act, syokuzaiId) != -1 ) {
				syokuzaiCount++;
			}
		}
		int syokuzaiParam = syokuzaiCount * 100 / syokuzaiArray.size();
		
		Bitmap bm;
		ImageView v;
		BitmapFactory.Options opt= new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel and has no alpha channel. Only the background uses
		// these options; the tab images below are decoded with default options.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		
		//背景
		bm = BitmapFactory.decodeResource(res, _drawable("zukan_bg_zukan"), opt);
		// Each decoded bitmap is stored in the inherited mBitmapList under its drawable id, and
		// each image view is added to mImageViewList, so the group keeps references to them after
		// setup.
		mBitmapList.put(_drawable("zukan_bg_zukan"), bm);
		v = act.findViewById(_id("background_zukan"));
		// The background is scaled to the 640x960 design size, converted to display pixels, and
		// placed at the origin.
		v.setImageBitmap(Util.setBitmapSize(act, bm, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY));
		mImageViewList.add(v);
		Util.setPosition(act, v, 0, 0);

		//駅弁タブ
		bm = BitmapFactory.decodeResource(res, _drawable("zukan_header_ekiben_off"));
		mBitmapList.put(_drawable("zukan_header_ekiben_off"), bm);
		// Both images of each tab are decoded, but a tab shows whichever image was decoded second.
		// Here that is zukan_header_ekiben. For the ingredient tab the order is reversed, so it
		// starts on zukan_header_syokuzai_off, which matches the product scene opened at the end
		// of setup.
		bm = BitmapFactory.decodeResource(res, _drawable("zukan_header_ekiben"));
		mBitmapList.put(_drawable("zukan_header_ekiben"), bm);
		v = act.findViewById(_id("tab_zukan_ekiben_image"));
		v.setImageBitmap(bm);
		mImageViewList.add(v);
		// Sizes and positions are in design units: each tab is 320 wide, half of 640, so the
		// second tab starts at x 320.
		Util.setImageSize(act, v, 320, 86);
		Util.setPosition(act, v,0 ,2);
		
		TextView tv = act.findViewById(_id("tab_zukan_ekiben_text"));
		tv.setText(String.valueOf(ekibenParam));
		Util.setImageSize(act, tv, 220, 70);
		Util.setPosition(act, tv, 0 ,0);
	
		//食材タブ
		bm = BitmapFactory.decodeResource(res, _drawable("zukan_header_syokuzai"));
		mBitmapList.put(_drawable("zukan_header_syokuzai"), bm);
		bm = BitmapFactory.decodeResource(res, _drawable("zukan_header_syokuzai_off"));
		mBitmapList.put(_drawable("zukan_header_syokuzai_off"), bm);
		v = act.findViewById(_id("tab_zukan_syokuzai"));
		v.setImageBitmap(bm);
		mImageViewList.add(v);
		Util.setImageSize(act, v, 320, 86);
		Util.setPosition(act, v,320 ,2);
		
		tv = act.findViewById(_id("tab_zukan_syokuzai_text"));
		tv.setText(String.valueOf(syokuzaiParam));
		Util.setImageSize(act, tv, 220, 70);
		Util.setPosition(act, tv, 320 ,0);
	
	
		// The first content view is set up before the controller is created, and the controller is
		// given this group.
		changeToView(SCENE_EKIBEN, null);
		mController = new ZukanViewGroupController();
		mController.setup(act, parent,  this);
		
	}

	@Override
	public void changeToView(int scene, ViewBase fromView) {
		// The previous content view is destroyed before its replacement is set up in the same
		// container.
		if(mCurrentView!=null)
			mCurrentView.destroy();
		
		switch(scene){
			case SCENE_EKIBEN :
				mCurrentView = new ZukanEkibenView();
				break;
			case SCENE_SYOKUZAI :
				mCurrentView = new ZukanSyokuzaiView();
				break;
		}
		
		mCurrentView.setup(mActivity, this, getChildContainer());
		// The chosen scene is recorded in the inherited mCurrentScene after the new view is set
		// up.
		mCurrentScene = scene;
	}
	
	public void destroy(){
		if (mController != null) {
			mController.destroy();
			mController = null;
		}
		super.destroy();
	}
	
	public ViewGroup getChildContainer(){
		return mActivity==null?null:mActivity.findViewById(_id("container_zukan_contents"));
	}

	public ViewGroup getFrontContainer(){
		return mParent==null?null:mParent.getFrontContainer();
	}
	

}
