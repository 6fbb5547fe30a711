/*
 * Pager adapter that shows a fixed list of ImageViews, one per page. Each page's view is also the
 * object ViewPager tracks for it, so isViewFromObject compares by identity and destroyItem removes
 * the view stored at that position.
 */
package com.obravan.shenhangengineer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class StartActivity_FirstAdapter  extends PagerAdapter {
    /**
     *ViewPager适配器
     */
        private List<ImageView> mList;

        public StartActivity_FirstAdapter(List<ImageView> list) {

            this.mList = list;
        }

        /**
         * 判断是否由对象生成界面
         */
        public boolean isViewFromObject(View view, Object object) {

            return (view == object);
        }

        /**
         * 初始化position位置的界面
         */
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position));

        return  mList.get(position);
        }

        /**
         * 销毁position位置的界面
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        /**
         * 获取页面数量
         */
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            if (mList != null)
                return mList.size();
            return 0;
        }


}
