package com.selnovo.game.view.listview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.fenvilix.lib.Util;
import jp.fenvilix.lib.view.IViewGroup;
import jp.fenvilix.lib.view.ViewBase;

/**
 * The list_view layout that the game's list screens share: a title, rows of text and a close
 * button that only the closing screens show.
 */
public final class ListPanel {
	private ListPanel() {
	}

	/**
	 * Puts a list_view into the container at (0, y), 640 wide and height high in design units, and
	 * returns its root.
	 */
	public static View inflate(Activity act, ViewGroup container, String title, int y, int height) {
		// Inflating against the container gives the panel that container's layout params; it is
		// added explicitly on the next line.
		View list = LayoutInflater.from(act).inflate(Util.getId(act, "list_view", "layout"), container, false);
		container.addView(list);
		// Size and position are in design units and applied after the view is in the container.
		Util.setImageSize(act, list, 640, height);
		Util.setPosition(act, list, 0, y);
		((TextView) list.findViewById(Util.getId(act, "list_title", "id"))).setText(title);
		return list;
	}

	/**
	 * Removes only the rows; the title and close button stay.
	 */
	public static void clear(View list) {
		rows(list).removeAllViews();
	}

	/**
	 * Each row is appended at the end, so rows appear in call order.
	 */
	public static TextView addRow(View list, String text) {
		LinearLayout rows = rows(list);
		TextView row = (TextView) LayoutInflater.from(list.getContext()).inflate(
				Util.getId(list.getContext(), "list_row", "layout"), rows, false);
		row.setText(text);
		rows.addView(row);
		return row;
	}

	/**
	 * Shows the close button, which returns the parent to the given scene.
	 */
	public static void showClose(View list, final IViewGroup parent, final int scene, final ViewBase from) {
		// The close button stays hidden unless this is called. Calling it again replaces the
		// previous click target.
		View close = list.findViewById(Util.getId(list.getContext(), "list_close", "id"));
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.changeToView(scene, from);
			}
		});
	}

	/**
	 * Searching inside list rather than the activity keeps each panel's rows separate when more
	 * than one panel is on screen.
	 */
	private static LinearLayout rows(View list) {
		return list.findViewById(Util.getId(list.getContext(), "list_rows", "id"));
	}
}
