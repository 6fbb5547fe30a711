/*
 * Displays a list of certificate-name strings, one text row per entry, and filters it by a typed
 * query. The first filter run copies the full list into new_list, and every later query searches
 * that copy. The results then replace the shown list on the UI thread. Rows are recycled through a
 * ViewHolder kept as the view's tag. Non-empty queries also push their matches to
 * InputManufactureActivity.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obravan.shenhangengineer.InputManufactureActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ZhengShuAdapter extends BaseAdapter implements Filterable {

	/**
	 * Rows currently shown. publishResults replaces this list with each filter result, so after
	 * filtering it holds only the matches.
	 */
	private List<String> list = new ArrayList<>();
	private Context context;
	private List<Integer> certIdList;

	public ZhengShuAdapter(Context context, List<String> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view. Otherwise the holder stored in
		// the tag is reused, which saves a findViewById per bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_shengshu, null);
			holder.zhengshu = (TextView) convertView.findViewById(R.id.zhengshu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.zhengshu.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView zhengshu;
	}

	private MyFilter filter;

	@Override
	public Filter getFilter() {
		// The filter is created once and reused, so its new_list snapshot lasts across queries.
		if (filter == null) {
			filter = new MyFilter();
		}
		return filter;
	}

	class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// The unfiltered list is captured on the first filter call. Later queries search this
			// copy and not the already-filtered list, so widening a query brings items back.
			if (new_list == null) {
				synchronized (mLock) {
					new_list = new ArrayList<String>(list);
				}
			}
			if (constraint == null || constraint.length() == 0) {
				ArrayList<String> list;
				synchronized (mLock) {
					list = new ArrayList<String>(new_list);
				}
				filterResults.values = list;
				filterResults.count = list.size();
			} else {
				// Matching ignores case and looks for the query anywhere in the entry, not only at
				// its start. For example, "bc" matches "ABC cert" because indexOf finds it at 1.
				String prefixString = constraint.toString().toLowerCase();

				ArrayList<String> values;
				synchronized (mLock) {
					values = new ArrayList<String>(new_list);
				}
				final int count = values.size();

				ArrayList<String> newValues = new ArrayList<String>();

				for (int i = 0; i < count; i++) {
					final String value = values.get(i);
					final String valueText = values.get(i).toLowerCase();

					if (-1 != valueText.indexOf(prefixString)) {
						newValues.add(value);
					}
				}

				filterResults.values = newValues;
				LogUtils.e("TAG", "MyFilter/////:" + newValues.size());
				filterResults.count = newValues.size();
				// Only non-empty queries hand their matches to InputManufactureActivity. Clearing
				// the query does not.
				InputManufactureActivity.setSelectList(newValues);
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			list = (List<String>) results.values;
			if (list != null) {
				Log.e("TAG",
						"publishResults......list的长度是否改变： " + list.size());
			}
			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Guards each copy of new_list, because Android runs performFiltering on a worker thread and
	 * publishResults on the UI thread.
	 */
	private final Object mLock = new Object();

	private ArrayList<String> new_list;
}
