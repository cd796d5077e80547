/*
 * Static helpers built around a fixed 640x960 design layout. Sizes and positions given in design
 * units are converted to display pixels by scale = display width / 640, and the same scale is
 * applied to both axes; getX and getY convert back. The other helpers clear drawables from views,
 * look up resource ids by name, convert between dp and pixels, and format money amounts.
 */
package jp.fenvilix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.fenvilix.lib.view.AdWebView;

/**
 * Utilクラス
 */
public class Util{
    /**
     * このアプリケーションが使用するサポートサイズ
     */
    public static int SUPPORTSIZEX = 640;
    /**
     * SUPPORTSIZEY is used only as a size target, never in a scale: vertical conversion also uses
     * the width ratio, so the aspect ratio is kept.
     */
    public static int SUPPORTSIZEY = 960;

    /**
     * Viewに対し、内部メモリ解放処理を行います。
     * 
     * @param v メモリ解放処理を行うView
     */
    public static void cleanView(View v) {
        //背景画像をnullにする。
        v.setBackgroundDrawable(null);
    }

    /**
     * ImageViewに対し、内部メモリ解放処理を行います。
     *  
     * @param v メモリ解放処理を行うImageView
     */
    public static void cleanImageView(ImageView v) {
        //画像コンテンツをnullにする。
        v.setImageDrawable(null);
        cleanView(v);
    }

    /**
     * WebViewに対し、内部メモリ解放処理を行います。
     * 
     * @param v メモリ解放処理を行うWebView
     */
    public static void cleanWebView(WebView v) {
        //読み込み処理を中止し、WebViewの解放を行う。
        v.stopLoading();
        // Loading is stopped and both clients are detached before the cache is cleared and the
        // WebView destroyed; the background is cleared last.
        v.setWebChromeClient(null);
        v.setWebViewClient(null);
        v.clearCache(true);
        v.destroy();
        cleanView(v);
    }

    /**
     * ViewGroupに対し、内部メモリ開放処理を行います。
     * 
     * <p>保持するViewに内部メモリ開放処理を行い、ViewGroup自身に対しても、cleanViewの対象とします。</p>
     * 
     * @param v メモリ開放処理をしたいViewGroupインスタンス
     */
    public static void cleanViewGroup(ViewGroup v) {
        //layout内の直下の子Viewに対してメモリ開放処理を実行
        int length = v.getChildCount();
        // Only direct children are handled; a nested ViewGroup has only its own background
        // cleared, with no recursion into its children.
        for (int i = 0; i < length; i++) {
            View _v = v.getChildAt(i);
            if (_v instanceof ImageView) {
                cleanImageView((ImageView)_v);
            } else if (_v instanceof WebView) {
                cleanWebView((WebView)_v);
            } else { 
                cleanView(_v);
            }
        }

        //ViewGroup自身の開放
        cleanView(v);
    }
    // 各種サイズ指定をしてくれる関数群
    public static int getDisplayX(Context context,int x) {
        // サポートしている 画面解像度からのXの拡大率が一致するとする。
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Example: on a 720-pixel-wide display the scale is 1.125, so design x 320 becomes 360;
        // the cast to int truncates.
        float scale = (float)disp.getWidth() / SUPPORTSIZEX;
        
        int ret = (int)(x*scale);
        return ret;
    }
    public static int getX(Context context,int x) {
        // サポートしている 画面解像度からのXの拡大率が一致するとする。
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        float scale = (float)disp.getWidth() / SUPPORTSIZEX;
        
        // This divides by the scale instead, mapping pixels back to design units: 360 becomes 320
        // at scale 1.125. Truncation in both directions can lose a unit.
        int ret = (int)(x/scale);
        return ret;
    }
    public static int getDisplayY(Context context,int y) {
        // サポートしている 画面解像度からのYの拡大率が一致するとする。
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Height is taken from the display width, not its height, so one design unit is the same
        // size on both axes.
        float scale = (float)disp.getWidth() / SUPPORTSIZEX;
        
        int ret = (int)(y*scale);
        return ret;
    }
    public static int getY(Context context,int y) {
        // サポートしている 画面解像度からのYの拡大率が一致するとする。
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        float scale = (float)disp.getWidth() / SUPPORTSIZEX;
        
        int ret = (int)(y/scale);
        return ret;
    }
    
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        return disp.getWidth();
    }
    
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        
        return disp.getHeight();
    }
    
    
    public static void setImageSize(Activity act,int viewId,int width,int height) {
        //view を設定して
        View v = act.findViewById(viewId);
        setImageSize(act,v,width,height);
    }
    
    public static void setImageSize(Activity act,View v,int width,int height) {
        //LayoutParams を取得して
        ViewGroup.LayoutParams params = v.getLayoutParams();
        
        // Passing -1 keeps that dimension as it is, so setImageSize(act, v, 320, -1) changes only
        // the width.
        if(width != -1)
            params.width = getDisplayX(act,width);
        if(height != -1)
            params.height = getDisplayY(act,height);
        
        //View に set する
        v.setLayoutParams(params);
    }

    
    public static Bitmap setBitmapSize(Activity act,Bitmap src,int width,int height) {
        int w = getDisplayX(act,width);
        int h = getDisplayY(act,height);
        Bitmap bitmap = null;
        try {
            // Any exception from scaling is swallowed and null is returned, so callers receive
            // null when scaling fails. The source bitmap is left as it was.
            bitmap = Bitmap.createScaledBitmap(src,w, h, true);
        } catch(Exception e) {}
        return bitmap;
    }
    
    public static void setPosition(Activity act,int viewId,int x,int y) {
        View v = act.findViewById(viewId);
        setPosition(act,v,x,y);
    }
    
    public static void setPosition(Activity act,View v,int x,int y) {
        // The cast requires the view to sit inside a RelativeLayout; any other layout params throw
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.leftMargin = getDisplayX(act,x);
        params.topMargin  = getDisplayY(act,y);
        
        v.setLayoutParams(params);
        
    }
    
    public static int pixelToDp(Context ctx,int px) {
        float d = ctx.getResources().getDisplayMetrics().density;
        // Divides by the display density and truncates: 301 px at density 2.0 gives 150 dp.
        return (int)(px / d);
    }
    
    public static int dpToPixel(Context ctx,int dp) {
        float d = ctx.getResources().getDisplayMetrics().density;
        return (int)(dp * d);
    }
    
    /**
     * リソースからキーを検索する
     */
    public static int getId(Context ctx, String key, String type){
        Resources res = ctx.getResources();
        int resId = 0;
        try{
            // getIdentifier returns 0 when no resource matches; that case and any exception are
            // logged with the resource type as the tag, and 0 is returned either way.
            resId = res.getIdentifier(key, type, ctx.getPackageName());
            if (resId == 0) {
                Log.e(type, "Resource \"" + key + "\" not found.");
            }
        }catch(Exception ex){
            Log.e(type, "Resource \"" + key + "\" not found. : " + ex.getLocalizedMessage());
        }
        return resId;
    }
    
    /**
     * drawableからキーを検索する
     */
    public static int getDrawableId(Context ctx, String key){
        return getId(ctx, key, "drawable");
    }

    /**
     * rawリソースからキーを検索する
     */
    public static int getRawId(Context ctx, String key){
        return getId(ctx, key, "raw");
    }
    
    /**
     * webviewを設定する
     */
    public static void setupWebView(Activity activity, AdWebView webview, int key, int width){
        webview.init(activity, key, width);
    }
    
    public static String toMoneyFormat(int money){
        // The %,d pattern inserts grouping separators for the default locale, so 1234567 becomes
        // "1,234,567" in English locales.
        return String.format("%,d", money);
    }
}
