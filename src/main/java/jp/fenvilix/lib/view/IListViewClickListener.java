/*
 * Callback for a selected list row, passed the row's view and its data.
 */
package jp.fenvilix.lib.view;

import android.view.View;

/**
 * リストの行が選択された時のリスナー
 */
public interface IListViewClickListener {
	void onClickListView(View v, Object data);
}
