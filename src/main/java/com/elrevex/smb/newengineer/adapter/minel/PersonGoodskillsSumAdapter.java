/*
 * Shows the user's chosen skills as cards. Each card has a "first-second" heading and the third
 * value split on commas into tags inside a TagFlowLayout. Tapping a card opens TecenologyActivity
 * with all three values and from="1", all carried in a Bundle under the single extra "Message". It
 * then finishes the hosting PersonGoodskillsSumActivity. The constructor casts its Context to that
 * activity, so the adapter can only be built from it.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsSumBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.PersonGoodskillsSumActivity;
import com.elrevex.smb.newengineer.activity.mine.TecenologyActivity;
import com.loopeer.shadow.ShadowView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PersonGoodskillsSumAdapter extends RecyclerView.Adapter<PersonGoodskillsSumAdapter.ViewHolder> {

    private Context context;
    private List<PersonGoodskillsSumBean.BodyBean> datas;

    public PersonGoodskillsSumAdapter(Context context) {
        // The cast throws ClassCastException for any other context. The click handler relies on
        // the host being this activity so it can finish it.
        this.context = (PersonGoodskillsSumActivity)context;
    }

    public void setDatas(List<PersonGoodskillsSumBean.BodyBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public PersonGoodskillsSumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_person_goodskillssum,parent,false);
        return new ViewHolder(v);
    }

    //通过convertStrToArray方法将字符串转换成标签符
    public static String[] convertStrToArray(String str){
        String[] strArray = null;
        strArray = str.split(","); //拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }

    @Override
    public void onBindViewHolder(final PersonGoodskillsSumAdapter.ViewHolder holder, final int position) {
        //显示数据
        holder.typeContent.setText(datas.get(position).getFirstValue()+"-"+datas.get(position).getSecondValue());

        //将String中data转标签符，显示在Flowlayout标签栏中
        String[] ss = convertStrToArray(datas.get(position).getThirdValue());


        final LayoutInflater mInflater = LayoutInflater.from(context);

        // A fresh TagAdapter is built on every bind. Inside getView, the parameter position is the
        // tag index and shadows the row position.
        holder.brandContent.setAdapter(new TagAdapter<String>(ss) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag is inflated without attaching it, because the flow layout adds the
                // returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv2,
                        holder.brandContent, false);
                tv.setText(s);
                return tv;
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, TecenologyActivity.class);
                Bundle bundle=new Bundle();
                // The bean is read at click time using the position captured at bind time.
                bundle.putString("firstValue",datas.get(position).getFirstValue());
                bundle.putString("secondValue",datas.get(position).getSecondValue());
                bundle.putString("thirdValue",datas.get(position).getThirdValue());
                bundle.putString("from","1");
                // The values travel nested inside one Bundle extra named "Message", not as
                // top-level extras, so the receiver must unwrap that bundle.
                intent.putExtra("Message",bundle);
                // The host is finished right after starting the next screen, so Back does not
                // return to this list.
                context.startActivity(intent);
                ((PersonGoodskillsSumActivity)context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView typeContent;
        TagFlowLayout brandContent;
        ShadowView item;
        /**
         * Finds the heading text, the card shadow container and the tag layout in the inflated
         * row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            typeContent= (TextView) itemView.findViewById(R.id.activity_person_goodskillssum_typecontentTv);
            item= (ShadowView) itemView.findViewById(R.id.item);
            brandContent= (TagFlowLayout) itemView.findViewById(R.id.activity_person_goodskillssum_brandscontentTv);

        }
    }
}
