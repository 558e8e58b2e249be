/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An overlay of markers drawn with one marker picture; subclasses hand out the items. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private List<Item> shown = new ArrayList<Item>();

	/** The marker picture is not drawn by this stand-in. */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Takes the items the subclass holds now. */
	protected final void populate() {
		shown.clear();
		for (int i = 0; i < size(); i++) {
			shown.add(createItem(i));
		}
	}

	int shownCount() {
		return shown.size();
	}

	public Item getItem(int position) {
		return shown.get(position);
	}

	/** Called when the marker at index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}
}
