/*
 * Shows a RecyclerView of attached files, where each entry in datas is a Uri or a String path.
 * Binding picks the display from the entry's suffix: PDFs and known document, archive and video
 * types get a fixed icon through setDocumentShow, and anything else is loaded as an image with
 * Glide. Tapping an image reports its position to the PicClickInterface. addImg(String) skips
 * duplicates and stops at nine entries, addImg(Uri) appends unconditionally, and setDatas replaces
 * the whole list; all three rebind.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder>
{
	private Context           mContext;
	private PicClickInterface mShowPicInterface;
	/**
	 * Entries are Uri or String; an entry of any other type matches neither branch in binding, so
	 * the image view keeps what it showed before.
	 */
	private ArrayList<Object> datas  = new ArrayList<>();
	private String            TAG    = "CheckAdapter";
	/**
	 * Fixed at construction; controls whether item_tv_name is shown on every row.
	 */
	private boolean mShowFlag;

	public CheckAdapter(Context context, PicClickInterface showPicInterface, boolean showFlag)
	{
		mContext = context;
		mShowPicInterface = showPicInterface;
		this.mShowFlag = showFlag;
	}

	@Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_check_three, parent, false);
		return new ViewHolder(view);
	}
	@Override public void onBindViewHolder(final ViewHolder holder, final int position)
	{

		// 加载图片
		Object o = datas.get(position);

		LogUtils.e(TAG, "//....datas.size():" + datas.size());
		LogUtils.e(TAG, "//....position:" + position);
		LogUtils.e("//....o:", o.toString());
		// Visibility is set on every bind so recycled rows follow the flag.
		if (mShowFlag)
		{
			holder.item_tv_name.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.item_tv_name.setVisibility(View.GONE);
		}
		// For a Uri only a ".pdf" or ".PDF" ending is recognized; every other Uri is loaded as an
		// image.
		if (o instanceof Uri)
		{
			String  str     = ((Uri) o).toString();
			boolean isJPG   = str.endsWith(".pdf");
			boolean isJPG_1 = str.endsWith(".PDF");
			LogUtils.e("str:", str);
			//pdf文件
			if (isJPG || isJPG_1)
			{
				// Clearing cancels any Glide load still pending for this recycled view, so a late
				// image cannot overwrite the icon.
				Glide.clear(holder.item_img);
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.pdf);
				holder.item_img.setImageDrawable(drawable);
				holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else
			{
				// Restores the scale type saved from the layout, because the icon branches switch
				// it to CENTER_INSIDE.
				holder.item_img.setScaleType(holder.imgScaleType);
				Glide.with(mContext).load(o).into(holder.item_img);
			}
		}
		else if (o instanceof String)
		{
			//pdf文件
			String  str     = (String) o;
			// Suffixes are matched only in all-lower or all-upper case, so a path ending in ".Pdf"
			// falls through to the image load at the end.
			boolean isJPG   = str.endsWith(".pdf");
			boolean isJPG_1 = str.endsWith(".PDF");
			//pdf文件
			if (isJPG || isJPG_1)
			{
				Glide.clear(holder.item_img);
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.pdf);
				holder.item_img.setImageDrawable(drawable);
				holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else if (str.endsWith(".doc") || str.endsWith(".DOC"))
			{
				//文档格式合集：doc,docx,xls,xlsx,ppt
				setDocumentShow(holder, R.drawable.doc);
			}
			else if (str.endsWith(".docx") || str.endsWith(".DOCX"))
			{
				// ".docx" is checked separately because a path ending in ".docx" does not end with
				// ".doc".
				setDocumentShow(holder, R.drawable.doc);
			}
			else if (str.endsWith(".xls") || str.endsWith(".XLS"))
			{
				setDocumentShow(holder, R.drawable.xls);
			}
			else if (str.endsWith(".xlsx") || str.endsWith(".XLSX"))
			{
				setDocumentShow(holder, R.drawable.xls);
			}
			else if (str.endsWith(".zip") || str.endsWith(".ZIP"))
			{
				setDocumentShow(holder, R.drawable.zip);
			}
			else if (str.endsWith(".rar") || str.endsWith(".RAR"))
			{
				setDocumentShow(holder, R.drawable.rar);
			}
			else if (str.endsWith(".txt") || str.endsWith(".TXT"))
			{
				setDocumentShow(holder, R.drawable.txt);
			}
			else if (str.endsWith(".mp4") || str.endsWith(".MP4"))
			{
				setDocumentShow(holder, R.drawable.mp4);
			}
			else if (str.endsWith("7z") || str.endsWith("7Z"))
			{
				// From here on the suffixes have no leading dot, so e.g. "backup7z" also matches;
				// "other" at the end selects the unknown-type icon.
				setDocumentShow(holder, R.drawable.p7z);
			}
			else if (str.endsWith("ppt") || str.endsWith("PPT"))
			{
				setDocumentShow(holder, R.drawable.ppt);
			}
			else if (str.endsWith("wps") || str.endsWith("WPS"))
			{
				setDocumentShow(holder, R.drawable.wps);
			}
			else if (str.endsWith("mov") || str.endsWith("MOV"))
			{
				setDocumentShow(holder, R.drawable.mov);
			}
			else if (str.endsWith("other") || str.endsWith("OTHER"))
			{
				setDocumentShow(holder, R.drawable.unknown);
			}
			else
			{
				// Any unmatched path is treated as an image and loaded with the layout's own scale
				// type.
				holder.item_img.setScaleType(holder.imgScaleType);
				Glide.with(mContext).load(o).into(holder.item_img);
			}
		}
		holder.item_img.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				// Reports the position captured at bind time.
				mShowPicInterface.setOnShowPosiClick(position);
			}
		});
	}
	//添加单个path
	public void addImg(String path)
	{
		LogUtils.e("图片：path", path);
		// The path is ignored if it is already present or if nine entries are held, e.g. a tenth
		// distinct path is dropped, but the list is rebound either way.
		if (!datas.contains(path))
		{
			if (datas.size() < 9)
			{
				datas.add(path);
			}
		}
		notifyDataSetChanged();
	}
	//添加单个uri
	public void addImg(Uri uri)
	{
		// Uris are appended with no duplicate check and no size limit.
		datas.add(uri);
		notifyDataSetChanged();
	}

	public void setDatas(ArrayList<Object> datas)
	{
		// Keeps the caller's list itself, so later addImg calls add to that list.
		this.datas = datas;
		notifyDataSetChanged();
	}
	@Override public int getItemCount()
	{
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}
	class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView item_img;
		TextView  item_tv_name;
		ImageView.ScaleType imgScaleType;

		public ViewHolder(View itemView)
		{
			super(itemView);
			item_img =  itemView.findViewById(R.id.item_img);
			// Saved once from the inflated layout so image rows can go back to it after an icon
			// row has changed it.
			imgScaleType = item_img.getScaleType();
			item_tv_name =  itemView.findViewById(R.id.item_tv_name);
		}
	}

	//设置文件类型的显示
	private void setDocumentShow(ViewHolder holder, int documentType)
	{
		// Cancels any pending Glide load on the view, then shows the given drawable centered
		// without scaling it up.
		Glide.clear(holder.item_img);
		Drawable drawable = mContext.getResources().getDrawable(documentType);
		holder.item_img.setImageDrawable(drawable);
		holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}
