/*
 * Implemented by lists that accept a row-selection callback and can be redrawn.
 */
package jp.fenvilix.lib.view;

/**
 * 行選択リスナーを受け取るリストビュー
 */
public interface IListViewClickListenerSetter {
	void setOnListViewClickListener(IListViewClickListener listener);

	/** データ変更後に再描画する */
	void notifyUpdate();
}
