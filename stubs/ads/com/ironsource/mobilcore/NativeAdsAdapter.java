/*
 * Stand-in for the mobileCore ad SDK's list adapter: it shows the rows it wraps as they are,
 * and no ads.
 */
package com.ironsource.mobilcore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class NativeAdsAdapter extends BaseAdapter {

	private final ListAdapter rows;

	NativeAdsAdapter(ListAdapter rows) {
		this.rows = rows;
	}

	/**
	 * Ignored here; the SDK places ads there.
	 */
	public void setAdsPositions(int... positions) {
	}

	public int getCount() {
		return rows.getCount();
	}

	public Object getItem(int position) {
		return rows.getItem(position);
	}

	public long getItemId(int position) {
		return rows.getItemId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.getView(position, convertView, parent);
	}

}
