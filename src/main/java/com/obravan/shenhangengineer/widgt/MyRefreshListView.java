/*
 * Turns a ListView into one with a pull-down refresh header and a swipe-up load-more footer.
 * onTouchEvent tracks finger Y and moves a state field through DONE, PULL_REFESH, RELAX_REFESH and
 * REFESHING. changeHeadViewStatue redraws the header for each state and slides it in by changing
 * its top padding. Releasing past the threshold calls OnRefeshListener, and the caller must then
 * call onRefreshComplete to return to DONE. The scroll callbacks add the footer lazily, detect the
 * last row and ask MyPullUpListViewCallBack for more data; bottomRefreshComplete or setBottomText
 * then take the footer away.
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
import android.view.animation.Animation;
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

public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_REFESH = 2;

	private static final int RELAX_REFESH = 3;

	private static final int REFESHING = 1;

	private static final int DONE = -1;

	private static final int LOADING = 0;

	/**
	 * Starts as DONE; while it is REFESHING or LOADING, touch moves and releases leave it
	 * unchanged, so the header stays open until onRefreshComplete.
	 */
	private int state ;// 当前状态

	/**
	 * Finger travel is divided by this before it becomes header padding, so the header moves a
	 * third as far as the finger.
	 */
	private static final int SUOFANG = 3;// 下拉距离缩放比例

	private LinearLayout headView;// 定义头布局

	private int headContentWidth;// 头布局的宽度

	private int headContentHeight;// 头布局的高度

	private RotateAnimation animation;

	private RotateAnimation reverseAnimation;

	private ImageView arrowImageView;// 右倒三角形头像

	private ProgressBar progressBar;// 头布局中央Progress

	private ProgressBar progressBar_bottom;// 底部布局Progress

	private TextView tipsTextview;// 显示下拉刷新

	private TextView lastUpdatedTextView; // 上次刷新时间

	private OnRefeshListener refeshListener;// 刷新监听器

	private boolean isRefreshable;// 是否可以刷新

	/**
	 * startY is where the pull began and is set only while row 0 is the first visible row; endY is
	 * the Y of the last finger-up, compared with bottomY for load-more.
	 */
	private int startY, endY;

	private boolean isRecode;// 是否已记录起始位置

	/**
	 * Set on entering RELAX_REFESH so that falling back to PULL_REFESH plays the reverse arrow
	 * rotation once.
	 */
	private boolean isBack;// 向上还是向下移动

	/**
	 * First visible adapter position from onScroll; a pull is recorded only when it is 0, that is,
	 * with the header position at the top.
	 */
	private int firstItem;

	/**
	 * Y of the last finger-down; a finger-up well above it counts as an upward swipe, e.g. down at
	 * 900 and up at 700 gives 200, which is over 130.
	 */
	private int bottomY; // bottomY - endY>130即上拉加载
	private LayoutInflater inflater;

	public MyRefreshListView(Context context) {
		super(context);
		// 初始化底部脚布局
		initBottomView(context);
		// Runs after initBottomView because it reads the footer's children; the footer itself is
		// attached later, in onScroll.
		setView(context);

	}

	public MyRefreshListView(Context context, AttributeSet attrs) {

		super(context, attrs);
		// 初始化底部脚布局
		initBottomView(context);
		setView(context);

	}

	private void setView(Context context) {

		state = DONE;// 当前刷新状态
		progressBar_bottom = (ProgressBar) footerView
				.findViewById(R.id.head_progressBar);
		hint = (TextView) footerView.findViewById(R.id.head_tipsTextView);
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);
		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);
		arrowImageView = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		// The header is not attached yet, so it is measured by hand to learn its natural height
		// before it is hidden.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headContentWidth = headView.getMeasuredWidth();
		// A top padding of minus its own height pushes the whole header above the list; pulling
		// makes this padding less negative.
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		// Added as a non-selectable header, so it takes adapter position 0.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
		setAnimation();
		// Pulling stays disabled until setOnRefeshListener turns it on.
		isRefreshable = false;

	}

	private View footerView;// 底部脚布局
	private TextView hint;

	public void initBottomView(Context context) {
		if (footerView == null) {
			footerView = View.inflate(context, R.layout.item_bottom_view, null);
			footerView.setClickable(false);
		}
	}

	private void setAnimation() {

		// Turns the arrow half a turn about its centre in 300 ms; fillAfter keeps it flipped after
		// the animation ends, and reverseAnimation turns it back.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(300);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(300);
		reverseAnimation.setFillAfter(true);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Without a refresh listener only the down and up Y values are kept, which load-more still
		// needs in onScrollStateChanged.
		if (!isRefreshable) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				bottomY = (int) event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				endY = (int) event.getY();
			}
		}
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				bottomY = (int) event.getY();
				// startY is taken once per gesture and only with the list at its top; if the top
				// is reached later in the gesture, the first MOVE sets it instead.
				if (!isRecode && firstItem == 0) {
					isRecode = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:

				int tempY = (int) event.getY();

				if (!isRecode && firstItem == 0) {
					isRecode = true;
					startY = tempY;
				}
				if (isRecode && state != REFESHING && state != LOADING) {
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_REFESH;
							changeHeadViewStatue();
						}
						changeHeadViewStatue();
					}

					if (state == PULL_REFESH) {

						// Keeps the list at the top while the header is being pulled.
						setSelection(0);

						// With a 60 px header, a drag of 180 px gives 180 / 3 = 60 and switches to
						// RELAX_REFESH; dropping back under 180 px returns to PULL_REFESH, and
						// moving above startY ends the pull.
						if ((tempY - startY) / 3 >= headContentHeight) {

							state = RELAX_REFESH;
							isBack = true;
							changeHeadViewStatue();

						} else if (tempY - startY < 0) {

							state = DONE;
							changeHeadViewStatue();

						}
					}

					if (state == RELAX_REFESH) {

						setSelection(0);

						if ((tempY - startY) / 3 < headContentHeight
								&& tempY - startY > 0) {

							state = PULL_REFESH;
							changeHeadViewStatue();

						} else if (tempY - startY < 0) {

							state = DONE;
							changeHeadViewStatue();

						}
					}
				}

				// Padding follows the finger at a third of its travel: a 150 px drag with a 60 px
				// header gives -60 + 50 = -10, leaving 10 px hidden.
				if (state == PULL_REFESH) {
					headView.setPadding(0, -1 * headContentHeight
							+ (tempY - startY) / SUOFANG, 0, 0);
				}

				if (state == RELAX_REFESH) {

					headView.setPadding(0, (tempY - startY) / SUOFANG
							- headContentHeight, 0, 0);

				}

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// endY is stored for load-more detection even when no pull is in progress.
				endY = (int) event.getY();
				if (state != REFESHING && state != LOADING) {

					if (state == PULL_REFESH) {

						state = DONE;

						changeHeadViewStatue();

					}

					// A release past the threshold fires the listener first, then shows the
					// spinner with the header fully open.
					if (state == RELAX_REFESH) {

						state = REFESHING;
						Refesh();
						changeHeadViewStatue();

					}
				}

				// Cleared so that the next gesture records a fresh startY.
				isBack = false;
				isRecode = false;

				break;
			}
		}
		// The event is always passed on, so normal list scrolling keeps working alongside the
		// pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Only redraws views, so the caller sets state first; DONE hides the header again, REFESHING
	 * opens it at padding 0, and LOADING has no branch.
	 */
	private void changeHeadViewStatue() {

		switch (state) {
		case DONE:// 刷新完成时，隐藏头布局

			headView.setPadding(0, -1 * headContentHeight, 0, 0);

			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.pull_flash);

			tipsTextview.setText("下拉刷新");

			lastUpdatedTextView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			break;
		case PULL_REFESH:// 手指距顶部<头布局高度，中几种显示状态
			tipsTextview.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// isBack marks a return from RELAX_REFESH, so the flipped arrow is rotated back only
			// in that case.
			if (isBack) {
				isBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseAnimation);
				tipsTextview.setText("下拉刷新");
			} else {
				tipsTextview.setText("下拉刷新");
			}

			break;
		case RELAX_REFESH:// 手指距顶部>头布局高度时中几种显示状态
			tipsTextview.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.startAnimation(animation);
			tipsTextview.setText("松开刷新");
			break;
		case REFESHING:
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextview.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private void measureView(LinearLayout headView) {

		ViewGroup.LayoutParams p = headView.getLayoutParams();

		// A freshly inflated view without a parent may have no layout params, so match-parent
		// width and wrap-content height are assumed.
		if (p == null) {

			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

		}

		int viewWidth = ViewGroup.getChildMeasureSpec(0, 0, p.width);// 指定宽度

		int viewHeight = 0;
		int tempHeight = p.height;
		if (tempHeight > 0) {

			viewHeight = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);// 指定高度

		} else {

			// UNSPECIFIED lets a wrap-content header report its full content height.
			viewHeight = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);// 指定高度

		}

		headView.measure(viewWidth, viewHeight);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		Log.i("TAG", "执行滑动");
		// Load-more runs only when scrolling stops or flings, the last row is on screen, a
		// callback is set and isNeedLoad allows it.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)

		&& isScrollToBottom && myPullUpListViewCallBack != null) {

			if (bottomY - endY > 130 && isNeedLoad == true) {// 上拉加载
				footerView.setVisibility(View.VISIBLE);
				bottomRefresh();
				// Setting endY to bottomY makes the difference zero, so later scroll-state changes
				// from the same swipe do not load again.
				endY = bottomY;
			}
		}
	}

	private void bottomRefresh() {
		progressBar_bottom.setVisibility(View.VISIBLE);
		hint.setText("正在加载更多数据");
		if (footerView.getVisibility() == View.VISIBLE) {

			myPullUpListViewCallBack.scrollBottomState();
			Log.i("data", "执行滑动2222");
		}
	}

	private MyPullUpListViewCallBack myPullUpListViewCallBack;
	// ListView到达底部标识
	private boolean isScrollToBottom = false;
	/**
	 * Static, so one value is shared by every instance of this list.
	 */
	public static boolean isNeedLoad = true;// 判断是否需要刷新

	public void setMyPullUpListViewCallBack(
			MyPullUpListViewCallBack myPullUpListViewCallBack) {
		this.myPullUpListViewCallBack = myPullUpListViewCallBack;
	}

	public interface MyPullUpListViewCallBack {
		void scrollBottomState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItem = firstVisibleItem;
		// The footer is added, hidden, only after the list leaves the top row; it is added here
		// again after bottomRefreshComplete or setBottomText has removed it.
		if (footerView != null && firstItem != 0) {

			if (getFooterViewsCount() == 0) {
				addFooterView(footerView);
				footerView.setVisibility(View.GONE);
			}
		}
		// totalItemCount counts the header and footer too, so this is true once the final row of
		// any kind is visible.
		if (getLastVisiblePosition() == totalItemCount - 1) {
			isScrollToBottom = true;

		} else {
			isScrollToBottom = false;
		}

	}

	public void setOnRefeshListener(OnRefeshListener refeshListener) {

		this.refeshListener = refeshListener;
		// Supplying a listener is what enables pull-to-refresh.
		isRefreshable = true;

	}

	public interface OnRefeshListener {

		public void onRefesh();

	}

	private void Refesh() {

		if (refeshListener != null) {

			refeshListener.onRefesh();

		}

	}

	/**
	 * Must be called after onRefesh; until then state stays REFESHING and new pulls are ignored.
	 */
	public void onRefreshComplete() {

		state = DONE;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		Date date = new Date();
		String currentTime = simpleDateFormat.format(date);

		lastUpdatedTextView.setText("最近更新:" + currentTime);

		changeHeadViewStatue();

	}

	public void bottomRefreshComplete() {

		Log.i("data", "刷新完成");
		hint.setText("点击或上拉加载更多");
		progressBar_bottom.setVisibility(View.GONE);
		// Removes the footer only when exactly one footer is attached; onScroll adds it back on
		// later scrolling.
		if (getFooterViewsCount() == 1) {

			removeFooterView(footerView);
		}

	}

	/**
	 * 自定义底部view显示的文字
	 *
	 * @param str 显示的文字
	 */
	public void setBottomText(String str) {
		hint.setText("" + str);
		progressBar_bottom.setVisibility(View.GONE);
		hint.setVisibility(VISIBLE);
		// The Handler uses the calling thread's looper, so the footer is removed on that thread
		// 500 ms later and the text stays visible until then.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				if (getFooterViewsCount() == 1) {
					removeFooterView(footerView);
				}
			}

		};
		handler.postDelayed(runnable, 500);

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The header time is set whenever an adapter is attached, in a different format from
		// onRefreshComplete.
		lastUpdatedTextView.setText("最近更新:" + simpleDateFormat.format(new Date()));
		tipsTextview.setText("下拉刷新");
		super.setAdapter(adapter);
	}

}
