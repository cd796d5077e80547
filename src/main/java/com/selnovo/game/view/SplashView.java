/*
 * Shows a splash image and plays a sound, loads game data on a background thread, then switches to
 * the home scene. Two flags set on different threads, mInitialized by the loader and mTimePast by
 * a Timer after 5 seconds, gate the switch: both threads call checkFinish, which goes on only when
 * both are true. It then posts to mHandler, which runs askReview and changeToView. askReview
 * raises the boot count after initSyokuzai has already read it to detect the first launch.
 */
package com.selnovo.game.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnovo.game.db.PrefDAO;
import com.selnovo.game.db.Sound;
import com.selnovo.game.db.csv.FrequencyCSV;
import com.selnovo.game.db.csv.KippuCSV;
import com.selnovo.game.db.csv.ProductCSV;
import com.selnovo.game.db.csv.StationCSV;
import com.selnovo.game.db.csv.SyokuzaiCSV;
import com.selnovo.game.db.csv.ZakkaCSV;
import com.selnovo.onsen.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.img.ImageCache;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * スプラッシュ画面
 */
public class SplashView extends ViewBase
{
    /** 効果音 */
    private MediaPlayer mBgm;
    
    /** データ初期化済*/
	private boolean mInitialized = false;
    
    /** 時間経過済 */
    private boolean mTimePast = false;
    
    // ハンドラ
    private Handler mHandler = new Handler();
    
    // タイマー
    private Timer mTimer = new Timer();
    
    @Override
    public void setup(Activity act, IViewGroup parent, ViewGroup container)
    {
    	mActivity = act;
    	mParent = parent;
    	mContainer = container;

    	View.inflate(act, _layout("splash"), container);
        
        Resources res = act.getResources();
        Bitmap bm;
        
        // ドローアブルリソースの初期化
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of this
        // full-screen bitmap, at the cost of alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        bm = BitmapFactory.decodeResource(res, _drawable("common_splash"), opt);
        mBitmapList.put(_drawable("common_splash"), bm);
        
        // スプラッシュ画面リソースセットする
        ImageView v;
        
        v = act.findViewById(_id("splash"));
        v.setImageBitmap(bm);
        mImageViewList.add(v);
        Util.setImageSize(act, v, Util.SUPPORTSIZEX, Util.SUPPORTSIZEY);

        // 別スレッドでデータを初期化する
        new Thread(new Runnable()
        	{
        		// Loading runs off the UI thread, so the splash stays on screen and the sound
        		// plays while data loads.
        		public void run()
        		{
        			init();
        		}
        	}).start();
        
        // 効果音を設定する
        mBgm = MediaPlayer.create(act, _raw("sound_splash"));
        
        // 効果音を再生する
        try {
            // MediaPlayer.create returns null on failure; the null check and catch let the splash
            // go on without sound.
            if (mBgm != null) mBgm.start();
        } catch (Exception e) {}

        // 5秒の経過を待つ
        mTimer.schedule(new TimerTask()
            {
        		// schedule(task, 5000, 1000) runs first after 5000 ms and then every 1000 ms, on
        		// the Timer's own thread.
        		@Override
        		public void run()
        		{
        			// 時間経過済
        			mTimePast = true;
        			
        			// 終了チェックする
        			checkFinish();
        		}
            }, 5000, 1000);
    }
    
    @Override
    public void destroy()
    {
    	// 効果音を解放する
    	try {
	        // reset then release frees the player; setting it to null makes a second destroy skip
	        // this block.
	        if (mBgm != null) {
	            mBgm.reset();
	            mBgm.release();
	            mBgm = null;
	        }
        } catch (Exception e) {}
        
        super.destroy();
    }
    
    /**
     * ゲームのついか初期設定
     */
    private void init() {
        // CSVを読み込む
        loadCSV();

        // 効果音を初期化する
        Sound.init(mActivity);
        
        // 野菜データを初期設定する
        initSyokuzai();

        // 画像キャッシュを削除する
        try {
            // A failure while clearing the image cache is ignored, so init still reaches
            // mInitialized = true.
            ImageCache.deleteAll(mActivity.getCacheDir());
        } catch (Exception e) {
        }
        
        // Set only after CSV loading, sound setup and the first-launch check are done, so the
        // timer path cannot go on before the data is ready.
        mInitialized = true;
        
        // 処理完了チェックする
        checkFinish();
    }


    /** CSVを読み込む */
    private void loadCSV() {
        // The activity must be a MainActivity, or this cast throws ClassCastException on the
        // loader thread; each CSV result is stored in a field of that activity.
        MainActivity act = (MainActivity) mActivity;

        // 駅弁登録する
        act.ekibenCSV = ProductCSV.getInstance(act);

        // フリークエンス
        act.frequencyCSV = FrequencyCSV.getInstance(act);

        // 切符登録する
        act.kippuCSV = KippuCSV.getInstance(act);

        // 駅登録する
        act.stationCSV = StationCSV.getInstance(act);

        // 食材登録する
        act.syokuzaiCSV = SyokuzaiCSV.getInstance(act);

        // 雑貨登録する
        act.zakkaCSV = ZakkaCSV.getInstance(act);
    }

    /**
     * 食材の初期設定
     */
    private void initSyokuzai() {
        // Stops if the view was destroyed while loading.
        if (mDestroyed) return;
        
        // The count is read before askReview raises it; askReview runs only after init sets
        // mInitialized, so 0 here means the first launch, which stores 100 as the last evolution
        // time.
        Context act = mActivity;

        // 起動回数
        int count = PrefDAO.getBootCount(act);
        
        // 一番目
        if (count == 0) {
            // 進化中のフラグをセットする
            PrefDAO.setLastEvoStartTime(act, 100);
        }
    }

	/**
     * 処置の完了チェックする
     */
    private void checkFinish() {
        // Called from the loader thread and the Timer thread; returns unless the view is alive and
        // both flags are set.
        if (mDestroyed) return;
        
        if (!mInitialized) return;
        
        if (!mTimePast) return;

        // Posted to mHandler, which belongs to the thread that built this view, because the dialog
        // and view change must not run on the loader or Timer thread.
        mHandler.post(new Runnable()
        	{
        		@Override
        		public void run()
        		{
        			// Any exception is swallowed, and one thrown by askReview also skips
        			// changeToView.
        			try {
        	            askReview();
        	            
	        			// ホーム画面を表示する
	        			mParent.changeToView(MainActivity.SCENE_HOME, SplashView.this);
        			} catch (Exception e) {}
        		}
        	});
    }
    
    /** ゲームの評価を尋ねる */
    private void askReview() {
        final Context act = mActivity;
        
        // Raised once per splash that finishes: the first launch stores 1.
        int count = PrefDAO.getBootCount(act) + 1;
        PrefDAO.setBootCount(act, count);

        // The dialog can appear from the third launch onward, when count reaches 3.
        if (count < 3) return;
        
        // Stops when a neutral or positive choice has earlier stored false.
        if (!PrefDAO.getAskReview(act)) return;
        
        try {
	        AlertDialog.Builder builder = new AlertDialog.Builder(act);

	        builder.setMessage(_string("REVIEW_REQUEST"));
	        
	        // The negative button has no listener and only closes the dialog; AskReview stays
	        // true, so the request comes back on the next launch.
	        builder.setNegativeButton("再说", null);
	        // The neutral button stores false, turning the request off for later launches.
	        builder.setNeutralButton("以后不显示", new DialogInterface.OnClickListener() {
		            	@Override
		                public void onClick(DialogInterface dialog, int which) {
		                    try {
		                    	PrefDAO.setAskReview(act, false);
		                    } catch (Exception e) {}
		                }
	                });
	        // The positive button opens the URI from the GOOGLE_PLAY_LINK string resource with
	        // ACTION_VIEW; the flag is cleared only after startActivity returns, so if it throws
	        // the request stays enabled.
	        builder.setPositiveButton("实行", new DialogInterface.OnClickListener() {
	            	@Override
	                public void onClick(DialogInterface dialog, int which) {
	                    try {
	                        Uri uri = Uri.parse(act.getString(Util.getId(act, "GOOGLE_PLAY_LINK", "string")));
	    	                Intent i = new Intent(Intent.ACTION_VIEW, uri);
	    	                act.startActivity(i);
	    	                
	    	                PrefDAO.setAskReview(act, false);
	                    } catch (Exception e) {}
	                }
                });
	        
	        AlertDialog alert = builder.create();
	        alert.show();
        } catch (Exception e) {}
    }
}
