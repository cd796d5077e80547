/*
 * Stores game state in SharedPreferences through static getter and setter pairs built on
 * PrefBase's getSettings and getEditor, and every setter commits its change right away. Values
 * kept per item use a key made of a fixed prefix plus the decimal id, and each getter returns a
 * stated default (false, 0, -1 or a resource value) when that key was never written. Lists are
 * kept as comma-joined strings. addLatestSyukakuList links two of these stores: it reads
 * SyokuzaiAmount to find items never obtained before, writes 0 for them, and appends encoded
 * entries to a capped recent list.
 */
package com.selnovo.game.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.db.PrefBase;

/** 
 * 説明 プリファレンス
 */
public final class PrefDAO extends PrefBase
{
    /**
     * Keys below are either whole keys for single values or prefixes joined with an item id.
     */
    private static final String HELP_SHOWN = "HelpShown";
    private static final String ASK_REVIEW = "AskReview";
    private static final String BOOT_COUNT = "BootCount";
	
	private static final String MONEY = "Money";
	private static final String HAS_TICKET = "HasTicket";
	private static final String HAS_ZAKKA = "HasZakka";
    private static final String EKIBEN_CREATED = "EkibenCreated";
	
    
	/**
	 * Prefix keys: "SyokuzaiAmount" plus id 7 gives "SyokuzaiAmount7", so each item has its own
	 * entry.
	 */
	private static final String SYOKUZAI_AMOUNT = "SyokuzaiAmount";
	private static final String SYOKUZAI_STATUS = "SyokuzaiStatus";
	private static final String SYOKUZAI_START_TIME = "SyokuzaiStartTime";

	private static final String SYOKUZAI_SYUKAKU_ITEMS = "SyokuzaiSyukakuItems";
	private static final String LATEST_SYUKAKU_LIST = "LatestSyukakuList";
	
	private static final String SALE_START_TIME = "SaleStartTime";
	private static final String LAST_EVO_START_TIME = "LastEvoStartTime";
	private static final String LAST_SALE_TIME = "LastSaleTime";
    private static final String SALING_PRODUCT = "SalingProduct";
	
	
    /**
     * 起動回数を取得する
     * @param context
     * @return
     */
    public static int getBootCount(final Context context) {
    	SharedPreferences prefs = getSettings(context);
    	// Returns 0 until setBootCount has stored a value.
    	int count = prefs.getInt(BOOT_COUNT, 0);
    	return count;
    }
    
    /**
     * 起動回数を設定する
     * @param context
     * @param value
     */
    public static void setBootCount(final Context context, final int value) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putInt(BOOT_COUNT, value);
    	// commit() writes synchronously, and every setter commits alone, so several setter calls
    	// in a row are several separate writes.
    	editor.commit();
    }
    
	
    /**
     * ヘルプを表示済み
     * @param context
     * @return
     */
    public static Boolean isHelpShown(final Context context) {
    	SharedPreferences prefs = getSettings(context);
    	Boolean ret = prefs.getBoolean(HELP_SHOWN, false);
    	return ret;
    }
    
    /**
     * 表示済み設定する
     */
    public static void setHelpShown(final Context context, final boolean flag) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putBoolean(HELP_SHOWN, flag);
    	editor.commit();
    }
    
    /**
     * レビュー依頼を表示するかを取得する
     */
    public static boolean getAskReview(final Context context) {
    	SharedPreferences prefs = getSettings(context);
    	// Defaults to true, so the request stays enabled until false is stored.
    	boolean ret = prefs.getBoolean(ASK_REVIEW, true);
    	return ret;
    }
    
    /**
     * レビュー依頼を表示するかを設定する
     */
    public static void setAskReview(final Context context, final boolean status) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putBoolean(ASK_REVIEW, status);
    	editor.commit();
    }
    
    /*
     * 所有金額	
     */
    public static int getMoney(final Context context) {
    	// The default is an integer resource found by name through Util.getId, so a missing Money
    	// key yields that configured amount instead of 0.
    	int id = Util.getId(context, "DEFAULT_MONEY", "integer");
    	int defaultMoney = context.getResources().getInteger(id);
    	
        SharedPreferences prefs = getSettings(context);
        int money = prefs.getInt(MONEY, defaultMoney);
        return money;
    }
    
    public static void setMoney(final Context context, final int money) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(MONEY, money);
        editor.commit();
    }
    
    /*
     * 切符購入フラグ
     */
    public static boolean hasTicket(final Context context, final int stationId) {
        SharedPreferences prefs = getSettings(context);
        // One boolean per station id; an id never written reads as false.
        boolean ret = prefs.getBoolean(HAS_TICKET + String.valueOf(stationId), false);
        return ret;
    }
    
    public static void setHasTicket(final Context context, final int stationId, final boolean bought) {
        SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(HAS_TICKET + String.valueOf(stationId), bought);
        editor.commit();
    }
    
    /*
     * 雑華購入フラグ
     */
    public static boolean hasZakka(final Context context, final int zakkaId) {
    	SharedPreferences prefs = getSettings(context);
    	// One flag per item id, false when unset.
    	boolean ret = prefs.getBoolean(HAS_ZAKKA + String.valueOf(zakkaId), false);
    	return ret;
    }
    
    public static void setHasZakka(final Context context, final int zakkaId, final boolean bought) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putBoolean(HAS_ZAKKA + String.valueOf(zakkaId), bought);
    	editor.commit();
    }
    
    /*
     * 駅弁作成フラグ
     */
    public static boolean isEkibenCreated(final Context context, final int ekibenId) {
    	SharedPreferences prefs = getSettings(context);
    	// One flag per id, false until setEkibenCreated stores true.
    	boolean ret = prefs.getBoolean(EKIBEN_CREATED + String.valueOf(ekibenId), false);
    	return ret;
    }
    
    public static void setEkibenCreated(final Context context, final int ekibenId, final boolean bought) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putBoolean(EKIBEN_CREATED + String.valueOf(ekibenId), bought);
    	editor.commit();
    }
    
    
    /*
     * 食材所持数	
     */
	public static int getSyokuzaiAmount(final Context context, final int syokuzaiId) {
		SharedPreferences prefs = getSettings(context);
        // -1 means the key was never written; addLatestSyukakuList treats -1 as never obtained and
        // then stores 0, so 0 and -1 are different states.
        int amount = prefs.getInt(SYOKUZAI_AMOUNT + String.valueOf(syokuzaiId), -1);
        return amount;
    }
    
    public static void setSyokuzaiAmount(final Context context, final int syokuzaiId, final int amount) {
		
    	// The upper limit comes from the PICKED_ITEM_MAX integer resource, found by name.
    	int id = Util.getId(context,"PICKED_ITEM_MAX", "integer");
		int max = context.getResources().getInteger(id);
		int finalAmount = amount;
		
		// Only the upper bound is enforced: if that resource were 99, an amount of 120 would be
		// stored as 99, while negative amounts are stored unchanged.
		if (amount > max) {
			finalAmount = max;
		}
		
		SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(SYOKUZAI_AMOUNT + String.valueOf(syokuzaiId), finalAmount);
        editor.commit();
    }
    
    /*
     * 食材所状態	
     */
	public static int getSyokuzaiStatus(final Context context, final int syokuzaiId) {
		SharedPreferences prefs = getSettings(context);
        // -1 is returned for an id whose status was never set.
        int status = prefs.getInt(SYOKUZAI_STATUS + String.valueOf(syokuzaiId), -1);
        return status;
    }
    
    public static void setSyokuzaiStatus(final Context context, final int syokuzaiId, final int status) {
		SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(SYOKUZAI_STATUS + String.valueOf(syokuzaiId), status);
        editor.commit();
    }
    
    /*
     * 食材引き出し時間	
     */
    public static long getSyokuzaiStartTime(final Context context, final int syokuzaiId) {
		SharedPreferences prefs = getSettings(context);
        // -1 is returned when no start time was stored for this id.
        long startTime = prefs.getLong(SYOKUZAI_START_TIME + String.valueOf(syokuzaiId), -1);
        return startTime;
    }
    
    public static void setSyokuzaiStartTime(final Context context, final int syokuzaiId, final long startTime) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(SYOKUZAI_START_TIME + String.valueOf(syokuzaiId), startTime);
        editor.commit();
    }

    /*
     * 食材収穫list	
     */
    public static List<Integer> getSyukakuItems(final Context context, final int syokuzaiId) {
    	SharedPreferences prefs = getSettings(context);
        // The stored form is a comma-separated id list such as "4,7,4"; a missing key gives the
        // empty string.
        String str = prefs.getString(SYOKUZAI_SYUKAKU_ITEMS + String.valueOf(syokuzaiId), "");
        String[] strArray = str.split(",");
        
        List<Integer> syukakuItemList = new ArrayList<Integer>();
        
        for (int n = 0; n < strArray.length; n++) {
        	// "".split(",") yields one empty element, so this test turns an empty or missing entry
        	// into an empty list; an element that is not a number makes parseInt throw
        	// NumberFormatException.
        	if (!strArray[n].equals("")) {
        		int itemId = Integer.parseInt(strArray[n]);
        		syukakuItemList.add(itemId);
        	}
 		}
    	
        return syukakuItemList;
    }
    
    public static void setSyukakuItems(final Context context, final int syokuzaiId, final List<Integer> list) {
        SharedPreferences.Editor editor = getEditor(context);
        // TextUtils.join writes the elements with commas, [4, 7] becomes "4,7", which
        // getSyukakuItems parses back; an empty list is stored as "".
        String str = TextUtils.join(",", list);
        editor.putString(SYOKUZAI_SYUKAKU_ITEMS + String.valueOf(syokuzaiId), str);
        editor.commit();
    }
    
    /*
     * 直近食材収穫list	
     */
    public static List<Integer> getLatestSyukakuList(final Context context) {
        SharedPreferences prefs = getSettings(context);
        // Entries here are the encoded numbers written by addLatestSyukakuList, not plain item
        // ids.
        String str = prefs.getString(LATEST_SYUKAKU_LIST, "");
        String[] strArray = str.split(",");
        
        List<Integer> syukakuItemList = new ArrayList<Integer>();
        
        for (int n = 0; n < strArray.length; n++) {
        	// Skips the single empty element that "".split(",") returns for an empty entry.
        	if (strArray[n].equals("")) {
        		continue;
        	}
        	int itemId = Integer.parseInt(strArray[n]);
        	syukakuItemList.add(itemId);
 		}
    	
        return syukakuItemList;
    }
    
    public static void addLatestSyukakuList(final Context context, final int syokuzaiId) {
    	// Wraps one id in a one-element array so all overloads share the array version.
    	addLatestSyukakuList(context, new int[] {syokuzaiId});
    }
    
    public static void addLatestSyukakuList(final Context context, final List<Integer> syokuzaiId) {
    	// Unboxes each element into a plain array; a null element would throw NullPointerException
    	// here.
    	int[] array = new int[syokuzaiId.size()];
    	for (int n = 0; n < array.length; n++) {
    	    array[n] = syokuzaiId.get(n);
    	}
    	addLatestSyukakuList(context, array);
    }
    
    /**
     * Reads the current list, appends one encoded entry per distinct id in this call, trims the
     * oldest entries past the limit and writes the list back.
     */
    public static void addLatestSyukakuList(final Context context, final int[] syokuzaiId) {
        SharedPreferences.Editor editor = getEditor(context);
        List<Integer> list = getLatestSyukakuList(context);
        
        // 今回入手した情報に基づいて、直近入手リストを作る
        int length = syokuzaiId.length;
        // Counts duplicates within this call: input {3, 3, 5} gives 3 → 2 and 5 → 1.
        SparseIntArray map = new SparseIntArray();
        
        for (int n = 0; n < length; n++) {
        	int id = syokuzaiId[n];
        	
        	// 今回獲得情報を編集する
        	int amount = map.get(id, 0);
        	map.put(id, amount + 1);
		}
        
        int newId;
        
        // 最新情報追加する
        for (int n = 0; n < map.size(); n++) {
        	int targetId = map.keyAt(n);
        	int amount = map.get(targetId);
        	
        	// Encoding is id × 100, plus 10 on first acquisition, plus the count: id 3 already
        	// held twice gives 302, and id 5 obtained for the first time once gives 500 + 10 + 1 =
        	// 511.
        	int id = targetId * 100;
        	
        	int count = getSyokuzaiAmount(context, targetId);
        	// A -1 amount means this id was never stored; writing 0 afterwards means later calls
        	// for the same id no longer add the first-time 10.
        	if (count == -1) {
        		// 初入手の目印をつける
        		id += 10;
        		
        		// 初入手して、所持数を0にセットする（表示確認用）
        		setSyokuzaiAmount(context, targetId, 0);
        	}
        	
        	newId = id + amount;
        	list.add(newId);
        }
	        
        // The list length limit is the LATEST_SYOKUZAI_ITEM_MAX integer resource, found by name.
        int id = Util.getId(context,"LATEST_SYOKUZAI_ITEM_MAX", "integer");
        int max = context.getResources().getInteger(id);
        
        // Removes from the front, where the oldest entries sit: if the limit were 20 and the list
        // held 23, the first three would be dropped.
        while(list.size() > max) {
        	list.remove(0);
        }
        
        String str = TextUtils.join(",", list);
        editor.putString(LATEST_SYUKAKU_LIST, str);
        editor.commit();
    }
    
    /*
     * 販売開始時間
     */
    public static long getSaleStartTime(final Context context, final int saleId) {
		SharedPreferences prefs = getSettings(context);
        // -1 is returned when no start time was stored for this sale id.
        long startTime = prefs.getLong(SALE_START_TIME + String.valueOf(saleId), -1);
        return startTime;
    }
    
    public static void setSaleStartTime(final Context context, final int saleId, final long startTime) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(SALE_START_TIME + String.valueOf(saleId), startTime);
        editor.commit();
    }
    
    /*
     * 最終進化時間
     */
    public static long getLastEvoStartTime(final Context context) {
		SharedPreferences prefs = getSettings(context);
        // -1 is returned until a value is stored.
        long startTime = prefs.getLong(LAST_EVO_START_TIME, -1);
        return startTime;
    }
    
    public static void setLastEvoStartTime(final Context context, final long startTime) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(LAST_EVO_START_TIME, startTime);
        editor.commit();
    }

    /*
     * 最終販売時間
     */
    public static long getLastSaleTime(final Context context) {
		SharedPreferences prefs = getSettings(context);
        // -1 is returned until a value is stored.
        long startTime = prefs.getLong(LAST_SALE_TIME, -1);
        return startTime;
    }
    
    public static void setLastSaleTime(final Context context, final long startTime) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(LAST_SALE_TIME, startTime);
        editor.commit();
    }
	
    /*
     * 売れている商品時間
     */
    public static long getSalingProduct(final Context context, final int productId) {
    	SharedPreferences prefs = getSettings(context);
    	// Time stored per product id, -1 when never set.
    	long time = prefs.getLong(SALING_PRODUCT + String.valueOf(productId), -1);
    	return time;
    }
    
    public static void setSalingProduct(final Context context, final int productId, final long time) {
    	SharedPreferences.Editor editor = getEditor(context);
    	editor.putLong(SALING_PRODUCT + String.valueOf(productId), time);
    	editor.commit();
    }
}
