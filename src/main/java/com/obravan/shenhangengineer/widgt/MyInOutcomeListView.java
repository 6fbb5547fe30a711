/*
 * A ListView that adds pull-down-to-refresh at the top and load-more at the bottom. Touch events
 * drive a small state machine (DONE, PULL_REFESH, RELAX_REFESH, REFESHING), and
 * changeHeadViewStatue draws each state by moving the header's top padding and swapping the arrow,
 * spinner and text. Releasing in RELAX_REFESH calls OnRefeshListener, and the caller must then
 * call onRefreshComplete to return to DONE. At the bottom, onScroll tracks position and attaches
 * the footer lazily, onScrollStateChanged shows it and calls MyPullUpListViewCallBack, and
 * bottomRefreshComplete or setBottomText detaches it again.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The list registers itself as its own scroll listener in setView, so onScroll and
 * onScrollStateChanged are fed by the list's own scrolling.
 */
public class MyInOutcomeListView extends ListView implements AbsListView.OnScrollListener {

    /*
     *  isRecode 是否已记录起始位置
     */
    private boolean isRecode;

    /**
     * startY Y 方向上的偏移值。
     */
    private int startY, firstItem;

    /**
     * state 当前的拉动状态:loading||done||refresh||suofang
     */
    private int state;

    /**
     * isBack 是否执行回弹动画
     */
    private boolean isBack;

    /**
     * bottomY is taken on ACTION_DOWN and endY on ACTION_UP; their difference is positive when the
     * finger moved up, and onScrollStateChanged uses it to screen out downward swipes.
     */
    private int bottomY, endY;

    /**
     * 箭头的旋转动画与反向旋转动画
     */
    private RotateAnimation animation, reverseAnimation;

    private LayoutInflater inflater;

    /**
     * headView:头视图旋转视图 ，footerView 底部布局
     */
    private LinearLayout headView;
    private View footerView;

    /**
     * 头视图内容，箭头，状态提示
     */
    private TextView tipsTextview;
    private TextView lastUpdatedTextView;
    private TextView hint;
    private ImageView arrowImageView;
    private ProgressBar progressBar, progressBar_bottom;

    /**
     * 可以是否刷新
     */
    private boolean isRefreshable;
    private boolean isScrollToBottom;
    /**
     * Static, so one value is shared by every instance; setting it false stops load-more on all of
     * them.
     */
    public static boolean isNeedLoad = true;

    /**
     * Measured once in setView; it is both the negative padding that hides the header and the pull
     * distance, after division by 3, needed to reach RELAX_REFESH.
     */
    private int headContentHeight;
    private int headContentWidth;
    /**
     * 回调监听接口
     */
    private OnRefeshListener refeshListener;
    /**
     * changeHeadViewStatue matches these values by their literal numbers, so changing one here
     * means changing its case there too.
     */
    private static final int LOADING = 0;// 正在加载或刷新
    private static final int REFESHING = 1;// 数据正在加载 即正在刷新或加载
    private static final int DONE = -1;// 没有手势触摸完毕即 手指离开屏幕了
    private static final int PULL_REFESH = 2; //下拉刷新
    private static final int RELAX_REFESH = 3; //松开刷新
    private static final int SUOFANG = 3;//放大移动标志

    /**
     * initBottomView must run before setView, because setView looks up the footer's spinner and
     * hint inside footerView.
     */
    public MyInOutcomeListView(Context context) {
        super(context);
        state = DONE;
        initBottomView(context);//加载上拉
        setView(context);
    }

    public MyInOutcomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = DONE;
        initBottomView(context);//加载上拉
        setView(context);
    }

    private MyPullUpListViewCallBack myPullUpListViewCallBack;

    /**
     * Builds the header, measures it while still detached, hides it above the first row, and
     * leaves pulling disabled until setOnRefeshListener is called.
     */
    private void setView(Context context) {
        //加载自定义下拉刷新的view与动画
        inflater = LayoutInflater.from(context);
        progressBar_bottom = (ProgressBar) footerView.findViewById(R.id.head_progressBar); //加载底部滑动刷新ProgressBar
        hint = (TextView) footerView.findViewById(R.id.head_tipsTextView); //加载底部滑动刷新TextView
        headView = (LinearLayout)inflater.inflate(R.layout.head, null);
        progressBar = (ProgressBar) headView
                .findViewById(R.id.head_progressBar);  //加载顶部下拉刷新ProgressBar
        tipsTextview = (TextView) headView
                .findViewById(R.id.head_tipsTextView);  //加载顶部下拉刷新tipsTextview
        lastUpdatedTextView = (TextView) headView
                .findViewById(R.id.head_lastUpdatedTextView); //加载顶部最后更新时间
        arrowImageView = (ImageView) headView
                .findViewById(R.id.head_arrowImageView); //加载顶部动画ImageView
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        measureView(headView);   //调用下面的measureView方法测量头部
        headContentHeight = headView.getMeasuredHeight();  //获取到高度
        headContentWidth = headView.getMeasuredWidth();    //获取到宽度
        // With a measured height of 80, padding -80 pushes the whole header above the top edge.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);  //设置顶部Padding为-1 * 高度
        headView.invalidate();
        // The header is added without data and is not selectable, so tapping it does not act as a
        // list item.
        addHeaderView(headView, null, false);  //addheaderView
        setOnScrollListener(this);   //加载滑动事件监听
        setAnimation();  //加载动画
        isRefreshable = false;
    }

    /**
     * 初始化加载底部 更多数据的布局
     */
    public void initBottomView(Context context) {
        // The guard keeps a second call from swapping in a new footer that the list and the
        // looked-up views would not share.
        if (this.footerView == null) {
            footerView = View.inflate(context, R.layout.item_bottom_view, null);
            footerView.setClickable(false);
        }
    }

    /**
     * 创建箭头图标的旋转动画：
     * 分别是下拉刷新文字提示的向上指示动画和松开刷新文字提示的向下指示动画
     * */
    private void setAnimation() {
        // Both animations rotate about the arrow's centre, and fillAfter keeps the arrow at its
        // end angle once the 300 ms run ends.
        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(300);
        reverseAnimation.setFillAfter(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int tmpY;
        if (isRefreshable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bottomY = (int) ev.getY();//手指按下的
                    // A pull can only start from the top of the list; elsewhere the press is
                    // ignored for refresh.
                    if (!isRecode && firstItem == 0) {
                        isRecode = true;
                        startY = (int) ev.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:            //如果手指抬起
                    endY = (int) ev.getY();//手指离开的高度
                    // A release during a refresh does nothing. A short pull falls back to DONE,
                    // and a pull past the threshold triggers the listener before the header
                    // switches to the spinner.
                    if (state != LOADING && state != REFESHING) {
                        if (state == PULL_REFESH) {
                            state = DONE;
                            changeHeadViewStatue();
                        }
                        if (state == RELAX_REFESH) {
                            state = REFESHING;
                            Refesh();
                            changeHeadViewStatue();
                        }
                    }
                    // Clearing both flags makes the next gesture record a fresh startY.
                    isBack = false;
                    isRecode = false;

                    break;

                case MotionEvent.ACTION_MOVE:              //手指移动
                    tmpY = (int) ev.getY();  //当前Y坐标
                    // If the list reaches its top partway through a drag, startY is taken there,
                    // so the pull distance counts from that point, not from the press.
                    if (!isRecode && firstItem == 0) {
                        isRecode = true;
                        startY = tmpY;
                    }
                    if (isRecode && state != REFESHING && state != LOADING) {
                        if (state == DONE) {
                            if (tmpY - startY > 0) {
                                state = PULL_REFESH;
                                changeHeadViewStatue();
                            }
                            changeHeadViewStatue();
                        }
                        if (state == PULL_REFESH) {
                            // Holding the selection at 0 keeps the list pinned at the top while
                            // the header grows.
                            setSelection(0);
                            // Finger travel is divided by 3 as resistance: with a 80 px header the
                            // finger must move 240 px to reach RELAX_REFESH. isBack marks that the
                            // arrow was flipped, so a later return to PULL_REFESH plays the
                            // reverse rotation.
                            if ((tmpY - startY) / 3 >= headContentHeight) {
                                state = RELAX_REFESH;
                                isBack = true;
                                changeHeadViewStatue();
                            }
                            //下拉一半又往上拉回去
                            else if (tmpY - startY < 0) {
                                state = DONE;
                                changeHeadViewStatue();
                            }
                        }

                        if (state == RELAX_REFESH) {
                            setSelection(0);
                            // Falling back under the threshold while still below startY returns to
                            // PULL_REFESH; moving above startY cancels to DONE.
                            if ((tmpY - startY) / 3 < headContentHeight
                                    && tmpY - startY > 0) {
                                state = PULL_REFESH;
                                changeHeadViewStatue();
                            }
                            //拉到顶部了
                            else if (tmpY - startY < 0) {
                                state = DONE;
                                changeHeadViewStatue();
                            }
                        }
                    }
                    if (state == PULL_REFESH) {
                        // Padding grows with a third of the pull: header 80, pull 120 gives -80 +
                        // 40 = -40, so half the header shows.
                        headView.setPadding(0, -1 * headContentHeight + (tmpY - startY) / 3, 0, 0);

                    }
                    if (state == RELAX_REFESH) {
                        // Same formula past the threshold: pull 300 with header 80 gives 20,
                        // leaving a 20 px gap above the fully shown header.
                        headView.setPadding(0, (tmpY - startY) / 3 - headContentHeight, 0, 0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    // 实现下拉刷新头部布局切换
    private void changeHeadViewStatue() {
        // The literal cases stand for DONE, REFESHING, PULL_REFESH and RELAX_REFESH in that order.
        switch (state) {
            case -1://即 state=DONE 时
                headView.setPadding(0, -1 * headContentHeight, 0, 0);//headView设置距离顶部画布的内边距即导致下拉刷新的文字图片隐藏
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.pull_flash);
                tipsTextview.setText("下拉刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                // Zero padding holds the whole header in view for as long as the refresh runs.
                headView.setPadding(0, 0, 0, 0); //headView设置距离顶部画布的内边距
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tipsTextview.setText("正在刷新...");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipsTextview.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // isBack is only true after RELAX_REFESH, so the arrow turns back only when the
                // user drags back; a fresh pull shows it without animation.
                if (isBack) {
                    isBack = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseAnimation);
                    tipsTextview.setText("下拉刷新");
                } else {
                    tipsTextview.setText("下拉刷新");
                }
                break;
            case 3:
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextview.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(animation);
                tipsTextview.setText("松开刷新");
                break;
            default:
                break;
        }
    }

    /**
     * Measures a detached view. Width gets an unspecified spec from the fill-parent params, and
     * height is exact only for a fixed positive height; otherwise unspecified, so the header
     * reports its natural content height.
     */
    private void measureView(LinearLayout view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        int tempHeight = params.height;
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        Log.i("data", "执行滑动");
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            if (firstItem != 0 && isScrollToBottom) {
                if (myPullUpListViewCallBack != null) {
                    Log.i("data", "执行滑动111111" + "getFooterViewsCount()" + getFooterViewsCount() + "bottomY - endY" + (bottomY - endY));
                    // 显示更多
                    if (getFooterViewsCount() == 1
                            && footerView.getVisibility() != View.VISIBLE
                            && (bottomY - endY) > -550 && isNeedLoad) {
                        // The footer is made visible first because bottomRefresh only notifies the
                        // callback when it is visible.
                        footerView.setVisibility(View.VISIBLE);
                        bottomRefresh();
                    }
                }
            }
        }
    }

    /**
     * listView开始刷新数据
     */
    private void bottomRefresh() {
        // The spinner and text change even if the callback is then skipped.
        progressBar_bottom.setVisibility(View.VISIBLE);
        hint.setText("正在加载更多数据");
        if (footerView.getVisibility() == View.VISIBLE) {
            myPullUpListViewCallBack.scrollBottomState();
            Log.i("data",  "执行滑动2222");
        }
    }

    /**
     * 当开始加载刷新后，执行方法
     *
     * @param myPullUpListViewCallBack
     */
    public void setMyPullUpListViewCallBack(
            MyPullUpListViewCallBack myPullUpListViewCallBack) {
        this.myPullUpListViewCallBack = myPullUpListViewCallBack;
    }
    /**
     * 需要划到底部才执行
     */
    public interface MyPullUpListViewCallBack {
        void scrollBottomState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, //第一个可视见项目
                         int visibleItemCount, int totalItemCount) {
        // Waiting until the list has scrolled off position 0 means a list that never scrolls never
        // gets a footer; it is attached hidden until load-more shows it.
        firstItem = firstVisiableItem;
        // 实现ListView首次加载不会显示出上拉刷新视图
        if (footerView != null
                && firstVisiableItem != 0 && getFooterViewsCount() == 0) {
            addFooterView(footerView);
            footerView.setVisibility(View.GONE);
        }
        // totalItemCount is the total item count including the header and any footer. A last visible
        // position of totalItemCount - 1 means the bottom row is on screen.
        if (getLastVisiblePosition() == totalItemCount - 1) {
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }

    }


    /**
     * Setting a listener is what turns pull-down-to-refresh on.
     */
    public void setOnRefeshListener(OnRefeshListener refeshListener) {
        this.refeshListener = refeshListener;
        isRefreshable = true;
    }


    /**
     * 回调接口
     */
    public interface OnRefeshListener {
        public void onRefesh();
    }

    /**
     * 监听到松开的时候即 refesh回调onRefesh，进行数据回调
     */
    private void Refesh() {
        if (refeshListener != null) {
            refeshListener.onRefesh();
        }
    }

    /**
     * Must be called after onRefesh finishes; until then state stays REFESHING and further pulls
     * are ignored.
     */
    public void onRefreshComplete() {
        state = DONE;
        String date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
                .format(new Date());
        lastUpdatedTextView.setText("最近更新:" + date);
        changeHeadViewStatue();
    }

    /**
     * 数据刷新完成，此举是为了，完成底部更多的设置
     */
    public void bottomRefreshComplete() {
        Log.i("data", "刷新完成");
        hint.setText("点击或上拉加载更多");
        progressBar_bottom.setVisibility(View.GONE);
        if (getFooterViewsCount() == 1) {
            removeFooterView(footerView);
        }
    }

    /**
     * 没有更多数据，完成底部更多的设置
     */
    public void setBottomText(String text) {
        // Appending an empty string turns a null argument into the text "null" instead of passing
        // null to setText.
        hint.setText(text + "");
        progressBar_bottom.setVisibility(View.GONE);
        hint.setVisibility(View.VISIBLE);

        //延时移除
       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked on run because the footer may already have been removed during the
                // delay.
                if (getFooterViewsCount() == 1) {
                    removeFooterView(footerView);
                }
            }
        }, 500);
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // Each new adapter resets the tip and stamps the time, in a different date format from
        // onRefreshComplete.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lastUpdatedTextView.setText("最近更新:" + dateFormat.format(new Date()));
        tipsTextview.setText("下拉刷新");
        super.setAdapter(adapter);
    }

}
