/*
 * Lists documents in a ListView, each row showing an attachment name and a creation time from a
 * DocumentJB. Rows are inflated once, and their two text views are cached in a ViewHolder kept in
 * the view tag. Both views are refilled on each call to getView.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.DocumentJB;
import com.melvezo.R;

import java.util.List;

public class DocumentAdapter extends BaseAdapter {
    private Context mContext;
    private List<DocumentJB> mList;

    public DocumentAdapter(Context context,List<DocumentJB> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Only a fresh row is inflated and looked up. A recycled row reuses its holder, so both
        // texts are rewritten below to drop the previous item's values.
        if(convertView == null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext, R.layout.item_document,null);
            holder.attachmentName = (TextView) convertView.findViewById(R.id.tv_document_name);//文档名称
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_document_time);//文档时间
            convertView.setTag(holder);//绑定ViewHolder对象
        }
        else{
            holder=(ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        DocumentJB documentJB;
        documentJB = mList.get(position);

        String attachmentName = documentJB.getAttachmentName();
        // A null name or time clears that view's text.
        if(attachmentName!=null){
            holder.attachmentName.setText(attachmentName);
        }else{
            holder.attachmentName.setText("");
        }

        String createTime = documentJB.getCreateTime();
        if(createTime!=null){
            holder.createTime.setText(createTime);
        }else{
            holder.createTime.setText("");
        }
        return convertView;
    }
    class ViewHolder {
        TextView attachmentName;
        TextView createTime;
    }
}
