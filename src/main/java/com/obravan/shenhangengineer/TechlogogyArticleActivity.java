/*
 * Shows a paged list of skill articles in a pull-to-refresh list view with sliding delete turned
 * off. Each request passes the current page to MoreCompanyAdvBiz.setSkillNewsHttp, and results
 * come back asynchronously through the MoreCompanyTechlogogyInterface callbacks. One callback
 * replaces the whole list, another appends a batch, and setFail rolls the page number back.
 * Pull-down resets page to 1, and pull-up raises it before the request. Every callback and every
 * no-network path ends in onLoad, which stops both loading indicators. Tapping an article opens
 * ShowNoticeDetailActivity with its URL and title.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.SlideDeleteTechlonogeAdapter;
import com.obravan.shenhangengineer.biz.MoreCompanyAdvBiz;
import com.obravan.shenhangengineer.interfacelistener.MoreCompanyTechlogogyInterface;
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteTechnologyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述( 获取更多技能文章)
 */
public class TechlogogyArticleActivity extends Activity implements SlidingDeleteTechnologyListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener, MoreCompanyTechlogogyInterface {
    private ImageView back;
    private SlidingDeleteTechnologyListView listView;
    /**
     * The adapter is built over this same instance, so the callbacks clear and refill it in place,
     * then call notifyDataSetChanged, instead of assigning a new list.
     */
    private List<wiTechnical> list = new ArrayList<wiTechnical>();
    private SlideDeleteTechlonogeAdapter adapter;
    /**
     * 1-based page number shared by refresh, load-more and setFail.
     */
    private int page = 1;
    /**
     * The row currently slid open, kept so that opening another row can shrink it.
     */
    private SlidingDeleteSlideView mLastSlideViewWithStatusOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technolog_article);
        setView();
        setListener();


        // adapter is always null at this point in onCreate, so the list starts with an empty
        // adapter. onLoad resets the header and footer before the first request.
        if (adapter == null) {
            adapter = new SlideDeleteTechlonogeAdapter(this, list, new onSlideListenerTechlonoge(), new onDeleteListenTechlonoge());
            listView.setAdapter(adapter);
            onLoad();
        }
        initData();
    }

    private void initData() {
        MoreCompanyAdvBiz.setSkillNewsHttp(this, page);
    }

    private void setView() {
        back = (ImageView) findViewById(R.id.fanhui);
        listView = (SlidingDeleteTechnologyListView) findViewById(R.id.listview);
    }

    private void setListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Load-more on pull-up is enabled, and sliding delete is switched off for every row.
        listView.setPullLoadEnable(true);
        listView.setEnableSlidingDelete(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position <= 0 || position >= list.size() + 1) {
            // Valid positions run from 1 to list.size(). Position 0 is the header and
            // list.size()+1 is past the last item, so both are ignored.
            return;
        } else {


            // Positions are offset by the header: with 10 items, position 3 reads list index 2.
            String url = list.get(position - 1).getUrl();
            Intent intent = new Intent(this, ShowNoticeDetailActivity.class);
            // These extras are read by ShowNoticeDetailActivity: flag "1", the article URL, its
            // title as share text, and share set to true.
            intent.putExtra("flag", "1");
            intent.putExtra("URL", url);
            intent.putExtra("shareContent", list.get(position - 1).getTitle());
            intent.putExtra("share", true);
            startActivity(intent);
        }
    }

    private void onLoad() {
        // Ends both the refresh and the load-more animations and clears the refresh-time label,
        // whichever one was running.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("");
    }

    @Override
    public void onRefresh() {

        // 下拉回调
        Log.i("data", "刷新的回调");
        // With no network the page number is left unchanged and only the indicators are stopped.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            onLoad();
        } else {
            // Resets to the first page before requesting.
            page = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore() {
        // 上拉加载回调
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            onLoad();
        } else {
            // Raised before the request; setFail lowers it again, so a failed load of page 3
            // leaves page at 2 for the next attempt.
            page++;
            initData();
        }
    }

    @Override
    public void onScrollListener(int firstVisibleItem) {

    }

    @Override
    public void onScrollListenerBottom() {
        // 滑动到最底部


    }

    @Override
    public void setMoreTechlogogyList(List<wiTechnical> list) {
        // removeAll with the list itself empties it in place, keeping the instance the adapter
        // holds; the new items are then copied in.
        this.list.removeAll(this.list);
        this.list.addAll(list);

        // Normally the adapter already exists from onCreate, so only a data refresh is needed.
        if (adapter == null) {
            adapter = new SlideDeleteTechlonogeAdapter(this, this.list, new onSlideListenerTechlonoge(), new onDeleteListenTechlonoge());

            Log.e("TAG", "集合的大小：" + this.list.size());

            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        onLoad();
    }

    private class onSlideListenerTechlonoge implements SlidingDeleteSlideView.OnSlideListener {
        @Override
        public void onSlide(View view, int status) {
            // A different row sliding shrinks the previously open one, so at most one row stays
            // tracked as open.
            if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                mLastSlideViewWithStatusOn.shrink();
            }
            // Only status 2 records the view; other statuses leave the field as it is.
            if (status == 2) {
                mLastSlideViewWithStatusOn = (SlidingDeleteSlideView) view;
            }
        }
    }

    @Override
    public void setLoadMoreTechlogogyList(List<wiTechnical> list) {
        // A null or empty batch leaves the list untouched and shows the no-more-data toast.
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // New items are appended after the existing ones, in order.
                    this.list.add(list.get(i));
                }

                if (adapter == null) {
                    adapter = new SlideDeleteTechlonogeAdapter(this, this.list, new onSlideListenerTechlonoge(), new onDeleteListenTechlonoge());
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
        onLoad();
    }

    @Override
    public void setFail() {
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        // The page never drops below 1: a failed refresh stays at 1, and a failed load-more
        // returns to the previous page.
        if (page > 1) {
            page--;
        }

        onLoad();
    }


    //条目的删除点击事件
    private class onDeleteListenTechlonoge implements SlideDeleteTechlonogeAdapter.OnDeleteListenerTechlonoge {
        @Override
        public void onDelete(View v, int position) {

        }
    }
}
