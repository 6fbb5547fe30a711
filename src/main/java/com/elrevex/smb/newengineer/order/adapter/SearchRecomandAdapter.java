/*
 * Binds a list of strings to RecyclerView rows inflated from item_search_recomand, coloring the
 * first match of the search text in each row. When the hosting Activity implements ISearchPass, it
 * receives a row's text each time that row's enter icon is tapped. The data and search text are
 * set only in the constructor, so a new search text needs a new adapter.
 */
package com.elrevex.smb.newengineer.order.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.InflateUtils;

import java.util.List;

public class SearchRecomandAdapter extends RecyclerView.Adapter<SearchRecomandAdapter.ViewHolder>{

    /**每个条目下的内容*/
    private List<String> mDatas;
    /**activity的上下文*/
    private Activity mContext;
    /**接口，用于页面之间的传值*/
    private ISearchPass iSearchPass;
    /**高亮显示的搜索字段*/
    private String mSearchContent;

    /**
     * The activity serves both as the context for resolving colors and as the click receiver. If
     * it does not implement ISearchPass, iSearchPass stays null.
     */
    public SearchRecomandAdapter(Activity context, List<String> datas, String searchContent){
        this.mDatas = datas;
        this.mContext = context;
        this.mSearchContent = searchContent;
        //页面实现了接口时用它来传值
        if(context instanceof ISearchPass){
            iSearchPass = (ISearchPass) context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_search_recomand, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats null and "" alike, so with no search text every row shows
        // plain, uncolored text.
        if(!TextUtils.isEmpty(mSearchContent)){
            //对包含字段高亮显示
            if(mDatas.get(position).contains(mSearchContent)){
                SpannableString sp= new SpannableString(mDatas.get(position));
                // indexOf finds only the first match. For "Java Java" with search "Java", the span
                // covers 0 to 4 and the second word stays uncolored.
                int start = mDatas.get(position).indexOf(mSearchContent);
                sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c)), start,
                        start + mSearchContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.recomandContent.setText(sp);
            }else{
                holder.recomandContent.setText(mDatas.get(position));
            }
        }else{
            holder.recomandContent.setText(mDatas.get(position));
        }
        //设置父布局的点击
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //子元素的点击（右上方的icon）
        holder.iconEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件。返回点击的item内容
                String data = mDatas.get(position);
                iSearchPass.passValue(data);
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Looks up the three child views once per holder, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rlMain;
        private TextView recomandContent;
        private ImageView iconEnter;
        public ViewHolder(View itemView) {
            super(itemView);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.item_search_recomand_rl);
            recomandContent = (TextView) itemView.findViewById(R.id.item_search_recomand_txt);
            iconEnter = (ImageView)itemView.findViewById(R.id.item_search_enter_icon);
        }
    }

    /**创建一个内部接口，用来传递点击的值 */
    public interface ISearchPass{
        void passValue(String data);
    }
}
