/*
 * Passes the context and a layout resource id straight to ArrayAdapter, so it starts with no
 * items.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class GongzuojinduAdapter<T> extends ArrayAdapter<T> {

	public GongzuojinduAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
}
