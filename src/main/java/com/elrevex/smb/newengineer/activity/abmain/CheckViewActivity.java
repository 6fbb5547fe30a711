/*
 * Shows a full-screen pager of images received as byte arrays through the launching intent, with a
 * row of dot indicators beneath it. initView rebuilds an ordered list from the serialized map and
 * hands it to CheckViewAdapter. It then jumps to the requested page, adds one dot per image and
 * highlights the current dot. A page-change listener moves the highlight as the user swipes, and a
 * tap on any image reaches inCheckViewInterface, which closes the screen.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckViewActivity extends AbsBaseActivity implements CheckViewInterface{

    private ViewPager checkViewPager;
    private ArrayList<byte[]> byteList;
    private Map<Integer,byte[]> map;
    private CheckViewAdapter adapter;
    private LinearLayout pointLl;

    @Override
    protected void initView() {
        byteList = new ArrayList<>();
        map = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        // The 'bytelist' extra must be a Map keyed by page index. It replaces the empty HashMap
        // created on the line above.
        map = (Map<Integer,byte[]>)extras.getSerializable("bytelist");
        // Copies the values for keys 0 to size-1 in order, so the keys are expected to run from 0
        // upward without gaps. For example, keys 0, 1 and 2 give a three-item list in that order.
        for (int i = 0;i<map.size();i++){
            byteList.add(map.get(i));
        }


        int position = extras.getInt("position");
        checkViewPager = byView(R.id.activity_view_pager);
        pointLl = byView(R.id.discover_point);
        adapter = new CheckViewAdapter(this);
        adapter.setDatas(byteList);
        checkViewPager.setAdapter(adapter);
        // The listener is only added later, in changePoint, so this first jump does not pass
        // through onPageSelected. That is why the starting dot is highlighted by hand below.
        checkViewPager.setCurrentItem(position);
        //轮播点初始化和变化
        addPoint(byteList.size());
        changePoint(byteList.size());
        // Skipped when no images were passed, since there is then no dot to highlight.
        if (byteList.size() > 0) {
            ((ImageView) pointLl.getChildAt(checkViewPager.getCurrentItem())).setImageResource(R.mipmap.lunpo);
        }

    }

    /**
     * 动态添加轮播点
     */
    private void addPoint(int length) {

                // Each dot is a 25x25 pixel ImageView that starts with the unselected image. Dots
                // are added in page order, so child i of pointLl matches page i.
                for (int i = 0; i < length; i++) {
                    ImageView imageView = new ImageView(this);
                    //设置点的间距，四个边的距离
                    imageView.setPadding(5, 5, 5, 5);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(25, 25));
                    imageView.setImageResource(R.mipmap.lunpo_dangqian);
                    pointLl.addView(imageView);
                }

    }

    /**
     * length is captured so the listener touches exactly the dots that addPoint created.
     */
    private void changePoint(final int length) {
        checkViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to the unselected image before marking the new position, so
                // only one dot is highlighted at a time.
                for (int i = 0;i<length;i++){
                    ImageView imageView = (ImageView)pointLl.getChildAt(i);
                    imageView.setImageResource(R.mipmap.lunpo_dangqian);
                }

                ImageView imageView = (ImageView)pointLl.getChildAt(position);
                imageView.setImageResource(R.mipmap.lunpo);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_checkview;
    }

    @Override
    protected void initDatas() {

    }


    /**
     * Called by CheckViewAdapter whenever a page's image is tapped.
     */
    @Override
    public void inCheckViewInterface() {
        //点击监听finish照片预览页面
        finish();
    }
}
