/*
 * Shows certificate images in a GridView, one cell per image path in the list. Paths that are
 * null, empty or contain the text "null" get the share_logo drawable. Any other path is passed to
 * a DownLoadCertUtil built over the same grid, together with the cell's ImageView and position.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obravan.shenhangengineer.util.DownLoadCertUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书的简单的适配器
 */
public class CertificateAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list created here is replaced in the constructor by the caller's list, which is
	 * then held by reference.
	 */
	private List<String> list = new ArrayList<String>();
	private GridView gridview;
	private DownLoadCertUtil display;

	/**
	 * 证书适配器的构造函数
	 */
	public CertificateAdapter(Context context, List<String> list,
			GridView gridview) {
		super();
		this.context = context;
		this.list = list;
		this.gridview = gridview;
		// One loader is created per adapter and shared by every cell that getView binds.
		display = new DownLoadCertUtil(gridview);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		// The cell count is the number of paths, including entries that end up showing the
		// placeholder.
		return list.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_good_field,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = list.get(position);
		// Besides null and "", any path containing the text "null", such as one ending in "/null",
		// is treated as absent and gets the placeholder.
		if (path == null || path.equals("") || path.contains("null")) {
			holder.imageView.setImageResource(R.drawable.share_logo);
			LogUtils.e("TAG", "DDNUelseelseelse");
		} else {
			// The position is passed along with the ImageView so the loader knows which cell the
			// image belongs to.
			display.displayBitmap(holder.imageView, path, position);
		}


		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;

	}

}
