/*
 * Lists a worker's certificates with file name, brand name, an image and a status button. Rows
 * with status 0 get a delete button that asks for confirmation. After confirmation it sends a
 * DeleteCertBiz request with the worker id from the "HasLogin" preferences and passes the adapter
 * itself as the DeleteCertInterface callback. deletecert then removes the remembered row and
 * redraws, while deletFail only shows an error toast. The deleting flag, shared by the dialog and
 * both callbacks, lets one delete run at a time.
 */
package com.obravan.shenhangengineer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.DeleteCertBiz;
import com.obravan.shenhangengineer.interfacelistener.DeleteCertInterface;
import com.obravan.shenhangengineer.javabeen.CertJB;
import com.obravan.shenhangengineer.util.DownLoadCertUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

// 证书列表的适配器
public class Certlistadapter extends BaseAdapter implements
		DeleteCertInterface {
	/**
	 * Held by reference, so a successful delete also removes the certificate from the caller's
	 * list.
	 */
	List<CertJB> listcert = new ArrayList<CertJB>();

	private Context context;

	private DownLoadCertUtil display;

	/**
	 * This holds the index of the last row whose delete was confirmed, and deletecert removes that
	 * index. A second confirmation is ignored until the first reply arrives.
	 */
	private int pos_flag;// 点击删除按钮的tag

	/**
	 * Set true when a confirmed delete is sent and reset by both deletecert and deletFail; while
	 * true, further confirmations return at once.
	 */
	private boolean deleting;

	public Certlistadapter(List<CertJB> listcert, Context context,
			ListView listview) {
		this.listcert = listcert;
		this.context = context;
		this.display = new DownLoadCertUtil(listview);
	}

	@Override
	public int getCount() {

		return listcert.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean's toString text rather than the bean itself.
		return listcert.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_showcert, null);
			holder.iv_cert = (ImageView) convertView
					.findViewById(R.id.iv_cert1);
			holder.tv_cert = (TextView) convertView.findViewById(R.id.tv_cert);
			holder.tv_manufacturer = (TextView) convertView
					.findViewById(R.id.tv_manufacturer);
			holder.bt_cert = (Button) convertView.findViewById(R.id.bt_cert);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = listcert.get(position).getFileUrl();
		if (listcert.get(position).getFileName() != null) {
			String fileName=listcert.get(position).getFileName();
			holder.tv_cert.setText(fileName);
		} else {
			holder.tv_cert.setText("");
		}

		String fname = listcert.get(position).getBrandFname();
		// The manufacturer line is hidden when there is no brand name, and the else branch makes
		// it visible again because a recycled row may have hidden it.
		if (fname==null||fname.equals("")) {
			holder.tv_manufacturer.setVisibility(View.GONE);
		} else {
			holder.tv_manufacturer.setText(fname);
			holder.tv_manufacturer.setVisibility(View.VISIBLE);
		}

		int status = listcert.get(position).getStatus();
		// The tag carries the row position to the click listener and is set on every bind, so a
		// recycled button always reports the row it currently shows.
		holder.bt_cert.setTag(position);
		if (status == 0) {
			holder.bt_cert.setText("删除");
			holder.bt_cert
					.setBackgroundResource(R.drawable.btn_sel_shanchuex);

			holder.bt_cert.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					delete(pos);

				}

				private void delete(final int pos) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					// The button labelled 取消 is set as the positive button and does nothing; the
					// one labelled 确定 is set as the negative button and runs the delete.
					builder.setMessage("是否确认删除")
							.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									})
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											if (deleting) {
												return;
											}
											deleting = true;
											pos_flag = pos;
											int id = listcert.get(pos)
													.getId();
											SharedPreferences mSp = context
													.getSharedPreferences(
															"HasLogin", 0);
											// Falls back to "0" when no worker id has been stored.
											String workerId = mSp.getString(
													"id", "0");
											DeleteCertBiz.deletecertBiz(
													context, workerId, id,
													Certlistadapter.this);
										}

									}).show();

				}

			});
		} else {

			holder.bt_cert.setText("已认证");
			holder.bt_cert
					.setBackgroundResource(R.drawable.btn_nor_shanchux);
			// Clearing the listener stops a recycled button that once showed a status 0 row from
			// keeping its delete action.
			holder.bt_cert.setOnClickListener(null);
		}

		// The same absent-path rule as the image grid applies: null, empty or containing "null"
		// shows the placeholder.
		if (path == null || path.equals("") || path.contains("null")) {
			holder.iv_cert.setImageResource(R.drawable.share_logo);
		} else {
			display.displayBitmap(holder.iv_cert, path, position);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_cert;
		private TextView tv_cert;
		private TextView tv_manufacturer;
		private Button bt_cert;
	}

	@Override
	public void deletecert() {
		deleting = false;
		// Removes by index, so it deletes whatever entry sits at the remembered position. For
		// example, confirming row 2 of 5 leaves 4 rows, and notifyDataSetChanged redraws them.
		listcert.remove(pos_flag);
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
		notifyDataSetChanged();
		// When the last certificate has gone, the global upload flag is cleared.
		if (listcert.size() <= 0) {
			GlobalConstant.isUploadCert = false;
		}

	}

	@Override
	public void deletFail() {
		// The list stays unchanged on failure; resetting the flag lets the user confirm the delete
		// again.
		deleting = false;
		Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();

	}


}
