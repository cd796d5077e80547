/*
 * A single activity serves as the root view group. It sizes its root container to the design size
 * in display pixels, starts on a SplashView, and swaps one top-level view at a time (splash or
 * home group) into that container through changeToView. Resume and pause are forwarded to the
 * current view, and touches are handed to it. On destroy it destroys the current view, drops the
 * CSV references and releases Sound.
 */
package com.selnovo.onsen;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.selnovo.game.db.Sound;
import com.selnovo.game.db.csv.FrequencyCSV;
import com.selnovo.game.db.csv.KippuCSV;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.db.csv.StationCSV;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.db.csv.ZakkaCSV;
import com.selnovo.game.view.HomeViewGroup;
import com.selnovo.game.view.SplashView;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

public class MainActivity extends Activity implements IViewGroup {
	public static final int SCENE_SPLASH = 1;
	public static final int SCENE_HOME = 2;

	private ViewBase mCurrentView;

	public ProductCSV  ekibenCSV;
	public FrequencyCSV  frequencyCSV;
	public KippuCSV  kippuCSV;
	public StationCSV  stationCSV;
	public SyokuzaiCSV  syokuzaiCSV;
	public ZakkaCSV  zakkaCSV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //ルートを画面サイズに合わせる
        ViewGroup root = findViewById(R.id.container_root);
        // The 640x960 design size becomes display pixels using the width ratio for both axes: on a
        // 1080-wide display the scale is 1.6875, so the root becomes 1080 by 1620.
        Util.setImageSize(this, root, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);
        //最初はスプラッシュ
		mCurrentView = new SplashView();
		mCurrentView.setup(this,  this, getChildContainer());
    }

    @Override
	protected void onResume() {
		super.onResume();
		if(mCurrentView!=null)
			mCurrentView.onResume();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mCurrentView!=null)
			mCurrentView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearMemory();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go straight to the current view, whose return value decides whether the event is
		// consumed; onCreate sets the view before any touch can arrive.
		return mCurrentView.onTouchEvent(event);
	}

	@Override
	public void changeToView(int scene, ViewBase fromView) {
		// The old view is destroyed before the new one is created, and both use the same root
		// container.
		if(mCurrentView!=null)
			mCurrentView.destroy();

		switch(scene){
			case SCENE_SPLASH :
				mCurrentView = new SplashView();
				break;
			case SCENE_HOME :
				mCurrentView = new HomeViewGroup();
				break;
		}

		mCurrentView.setup(this, this, getChildContainer());
	}

	@Override
	public ViewGroup getChildContainer() {
		return findViewById(R.id.container_root);
	}

	@Override
	public ViewGroup getFrontContainer() {
		// The activity offers no front container to the views set up directly under it.
		return null;
	}

	private void clearMemory(){
		if(mCurrentView!=null)
			mCurrentView.destroy();
		// Dropping these references lets the loaded CSV data be collected once the activity is
		// gone.
		ekibenCSV=null;
		frequencyCSV=null;
		kippuCSV=null;
		stationCSV=null;
		syokuzaiCSV=null;
		zakkaCSV=null;	
		Sound.release();
	}


}
