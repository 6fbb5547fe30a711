/*
 * Renders each work order record as one list row with a type icon, type title, numeric id,
 * personal or enterprise badge, title, city, content, price, creation time, arrival time and
 * status. Rows are recycled through a ViewHolder stored as the view's tag. Each call writes every
 * view that the holder caches, so a reused row shows nothing from its previous record. Some values
 * are reshaped before display: the price is cut at its decimal point and the arrival time has its
 * date unit characters turned into separators.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyGongDanServiceAdapter extends BaseAdapter {
    /**
     * The constructor swaps this empty list for the caller's list, which is held rather than
     * copied.
     */
    private List<MyGongDanServiceJB> mObjects = new ArrayList<>();
    private Context context;

    public MyGongDanServiceAdapter(Context context, List<MyGongDanServiceJB> objects) {
        super();
        this.mObjects = objects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record's string form rather than the record.
        return mObjects.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {// 因为getview()返回的对象,adapter会自动赋给ListView
            convertView = View.inflate(context, R.layout.my_gongdan_item, null);
            holder = new ViewHolder();
            // then initialize values
            holder.text0 = (TextView) convertView.findViewById(R.id.text0);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.text5 = (TextView) convertView.findViewById(R.id.text5);
            // From here the holder field names differ from the layout ids: text6 is id text7,
            // text7 is text9, text8 is text10 and text9 is text11. Bindings below use the holder
            // names.
            holder.text6 = (TextView) convertView.findViewById(R.id.text7);
            holder.text7 = (TextView) convertView.findViewById(R.id.text9);
            holder.text8 = (TextView) convertView.findViewById(R.id.text10);
            holder.text9 = (TextView) convertView.findViewById(R.id.text11);
            holder.changshan = (TextView) convertView.findViewById(R.id.changshan);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img1);
            holder.text_number = (TextView) convertView.findViewById(R.id.text_number);
            holder.tv_gongdan_megged = (TextView) convertView.findViewById(R.id.tv_gongdan_megged);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyGongDanServiceJB jb = mObjects.get(position);
        String orderTitle = jb.getOrderType();
        holder.text1.setText(orderTitle);
        // These visibilities are reset on every bind. text0 and changshan are hidden the same way
        // further down.
        holder.tv_gongdan_megged.setVisibility(View.GONE);
        holder.text9.setVisibility(View.VISIBLE);
        // The icon is chosen by numeric order type id. Any id not matched below gets the generic
        // other_services drawable.
        if (jb.getOrderTypeId() == 12) {
            holder.imageView.setImageResource(R.drawable.iv_lingquhongbao);
        } else if (jb.getOrderTypeId() == 5) {
            holder.imageView.setImageResource(R.drawable.guzhangchuli_1x);
        } else if (jb.getOrderTypeId() == 7) {
            holder.imageView.setImageResource(R.drawable.anzhuangtiaoshi_1x);
        } else if (jb.getOrderTypeId() == 8) {
            holder.imageView.setImageResource(R.drawable.zhuanjiafuwu_1x);
        } else if (jb.getOrderTypeId() == 9) {
            holder.imageView.setImageResource(R.drawable.qitaleixing_1x);
        } else if (jb.getOrderTypeId() == 10) {
            holder.imageView.setImageResource(R.drawable.shouqianzhichi_1x);
        } else if (jb.getOrderTypeId() == 15) {// 试操
            holder.imageView.setImageResource(R.drawable.iv_gongdanshicao);

        } else if (jb.getOrderTypeId() == 18) {// 驻厂
            holder.imageView.setImageResource(R.drawable.iv_zhuchang);
        } else if (jb.getOrderTypeId() == 19) {// 培训
            holder.imageView.setImageResource(R.drawable.iv_peixun);
        } else {

            holder.imageView.setImageResource(R.drawable.other_services);
        }
        // This write replaces the text set a few lines above. The concatenation turns a null type
        // into the text "null".
        holder.text1.setText("" + jb.getOrderType());
        holder.changshan.setVisibility(View.GONE);

        int id1 = jb.getId();
        holder.text_number.setVisibility(View.VISIBLE);
        holder.text_number.setText("(" + id1 + ")");
        // Only 0 selects the personal badge; any other value selects the enterprise badge and its
        // background.
        if (jb.getOrderIdentify() == 0) {
            holder.text2.setText(" 个人 ");
            holder.text2.setBackgroundResource(R.drawable.gongdan_person);
        } else {
            holder.text2.setText(" 企业 ");
            holder.text2.setBackgroundResource(R.drawable.gongdan_team);
        }

        holder.text3.setText(jb.getOrderTitle());
        // A null city falls back to a fixed default city name.
        if (jb.getInceptCity() != null) {
            holder.text4.setText(jb.getInceptCity());
        } else {
            holder.text4.setText("北京");
        }

        holder.text0.setVisibility(View.GONE);

        holder.text5.setText(jb.getServiceContent());
        String orderPrice = jb.getSupplyPrice();
        if (orderPrice != null) {
            // The price is truncated at the first dot, not rounded: "199.99" shows as "199" plus
            // the currency suffix, and "100" is left as is.
            if (orderPrice.contains(".")) {
                orderPrice = orderPrice.substring(0, orderPrice.indexOf("."));
                holder.text8.setText(orderPrice + "元");
            } else {
                holder.text8.setText(orderPrice + "元");
            }

        } else {
            holder.text8.setText("");
        }
        String createTime = jb.getCreateTime();
        // Logs the order title at error level on every row bind.
        LogUtils.e("TAG", "////orderTitle" + jb.getOrderTitle());

        holder.text7.setText(createTime);

        String arriveTime = jb.getArriveTime();
        if (arriveTime != null) {
            // Maps the unit characters to separators, so a value shaped Y年M月D日H时m分 becomes "Y-M-D
            // H:m".
            arriveTime = arriveTime.replace("年", "-").replace("月", "-").replace("日", " ").replace("时", ":").replace("分", "");
            holder.text6.setText(arriveTime);
        } else {
            holder.text6.setText("");
        }
        String type = jb.getStatus();
        Log.i("data", "type = " + type);
        // A null status clears the text. text9 was already made visible above.
        if (type != null) {
            holder.text9.setText("" + type);
            holder.text9.setVisibility(View.VISIBLE);
        } else {
            holder.text9.setText("");
        }
        return convertView;
    }

    /**
     * imageView is private, but the enclosing adapter can still reach it because the holder is
     * nested in it.
     */
    public static class ViewHolder {
        public TextView text0;
        public TextView text1;
        public TextView text2;
        public TextView text_number;
        public TextView text3;
        public TextView text4;
        public TextView text5;
        public TextView text6;
        public TextView tv_gongdan_megged;
        public TextView text7;
        private ImageView imageView;
        public TextView changshan;
        public TextView text8;
        public TextView text9;
    }
}
