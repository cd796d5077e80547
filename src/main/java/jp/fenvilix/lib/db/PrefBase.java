/*
 * Hands out one private "settings" SharedPreferences file for the whole app, together with an
 * editor on it.
 */
package jp.fenvilix.lib.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * プリファレンスの基底クラス: アプリで一つのプリファレンスファイルを使う
 */
public class PrefBase
{
    private static final String PREF_NAME = "settings";

    public static SharedPreferences getSettings(final Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        return getSettings(context).edit();
    }
}
