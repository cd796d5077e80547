package com.selnovo.onsen;

/**
 * ビルド情報を設定
 */
public final class BuildConfig {
    /**
     * デバッグ時のDEBUGの値:true
     */
    public static final boolean DEBUG = true;
}
