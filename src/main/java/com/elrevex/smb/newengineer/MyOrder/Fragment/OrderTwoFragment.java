/*
 * Shows one tab of a paged order list. A visible-hint change, resume, pull-to-refresh, load-more
 * or reload click calls loadData, which requests the page in pageIndex and hands the reply to a
 * HttpLoadCallBack that remembers which page it asked for. On success page 0 replaces the list and
 * builds a fresh adapter, while later pages append, drop equal entries and notify the attached
 * adapter. On failure or no network the page counter steps back and, if nothing is listed, an
 * error panel with a reload button appears.
 */
package com.elrevex.smb.newengineer.MyOrder.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.MyOrderBean2;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomLogoutView;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter2;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter3;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTwoFragment extends AbsBaseFragment {

	private RecyclerView listView;
	public RefreshLayout mPtrLayout;
	private NestedScrollView mEmptyImage;
	private List<MyOrderBean> list;
	private MyOrderNewAdapter2 adapter;
	private MyOrderNewAdapter3 adapter2;
	private Activity activity;
	private String access_token;
	/**
	 * Zero-based number of the page last asked for: load-more raises it before the request and
	 * failures lower it, so it names the newest page that should be on screen.
	 */
	private int pageIndex = 0;
	private int pageSize = 9;
	private String mRole;
	private RelativeLayout mServiceError;
	private ImageView iv_service_error;
	private TextView tv_service_error;
	/**
	 * Builds a new instance only when none exists or a different OrderFragment is passed. The
	 * value in from is overwritten on every call, so the latest caller decides which adapter
	 * initListView creates.
	 */
	public static OrderTwoFragment getInstance(OrderFragment orderFragment) {
		Bundle bundle = new Bundle();
		if (fragment == null || parent!=orderFragment) {
			fragment = new OrderTwoFragment();
			fragment.setArguments(bundle);
			parent = orderFragment;
		}
		from = "OrderFragment";
		return fragment;
	}

	/**
	 * Shares the single fragment field with getInstance, so the instance returned here may be one
	 * that getInstance made, and the reverse.
	 */
	public static OrderTwoFragment getInstance2(AllOrderActivity orderFragment) {
		Bundle bundle = new Bundle();
		if (fragment == null || parent2!=orderFragment) {
			fragment = new OrderTwoFragment();
			fragment.setArguments(bundle);
			parent2 = orderFragment;
		}
		from = "AllOrderActivity";
		return fragment;
	}

	public static OrderTwoFragment fragment;

	static OrderFragment parent ;
	static AllOrderActivity parent2 ;

	private BottomLogoutView tv_service_reload;
	private static String from;


	private boolean isVisibleToUser;

	/**
	 * Loads only when the tab becomes visible; the field is only ever set to true here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.MyAllLogE("//two...isVisibleToUser：" + isVisibleToUser);
		if (isVisibleToUser) {
			this.isVisibleToUser = isVisibleToUser;
			loadData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The role is read once per view and later decides, in onSuccess, whether the empty and
		// list views are switched.
		mRole = ShareUtils.getString(getActivity(),Global.ROLE,null);
		return View.inflate(getActivity(), R.layout.myorderfragment, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.MyAllLogE("//OrderTwoFragment...onResume:"+Global.ORDER_KIND);
		// Resets paging and, on the tab in view, loads page 0 again, which replaces the list.
		pageIndex = 0;
		if (getUserVisibleHint()) {
			loadData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		mPtrLayout = (RefreshLayout) view.findViewById(R.id.order_fragment_all_ptr);
		listView = (RecyclerView) view.findViewById(R.id.order_fragment_all_lv);
		
		LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(manager);
		
		mEmptyImage = (NestedScrollView) view.findViewById(R.id.myorderfragment_emptyiv);

		mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
		iv_service_error = (ImageView) byView(R.id.iv_service_error);
		tv_service_error = (TextView) byView(R.id.tv_service_error);
		tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);

		pullList();
		
		NetUtils.isOpenNetwork(getActivity());
	}

	private void pullList() {
		mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Resetting to 0 makes the reply take the page-0 path, which replaces the list
				// instead of appending.
				pageIndex = 0;
				loadData();
			}
		});
		mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// 上拉加载数据
				pageIndex++;
				// A failed or offline request steps pageIndex back, so that page is asked for again.
				loadData();
			}
		});
	}

	/**
	 * Sends no request when the token is empty, and only stops the refresh spinner and the loading
	 * toast.
	 */
	protected void loadData() {
		// The token is read again on every call, so a token saved after the view was created is
		// used on the next load.
		access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
		boolean isNetWorkAvailable = NetUtils.isOpenNetwork(getActivity());
		if(isNetWorkAvailable) {
			if(!TextUtils.isEmpty(access_token)) {
				OkHttpUtils utils = OkHttpUtils.getInstance(getActivity());
				Map<String, Object> params = new HashMap<>();
				params.put(Global.PAGE_INDEX, pageIndex + "");
				params.put(Global.PAGE_SIZE, pageSize + "");
				params.put( Global.TAB_NAME, "" + tabName);
				// The callback keeps the page value sent now; pageIndex may have changed by the
				// time the reply arrives.
				utils.get("https://api.example/v3/ticket/my?version=" + MyUtils.getAppVersion(getActivity()), params, new HttpLoadCallBack(pageIndex),true);
			} else {
				ToastUtils.dismissLoadingToast();
				stopRefresh();
			}
		} else {
			// Stepping back only above zero keeps the counter from going negative.
			if (pageIndex > 0) {
				pageIndex--;
			}
			ToastUtils.showDialogToast(getActivity(), R.string.net_error);
			ToastUtils.dismissLoadingToast();
			stopRefresh();
			// The panel appears only when no rows are listed; with rows present, only the toast
			// shows and the rows stay.
			if((list == null || list.size() <= 0) && mServiceError != null && getActivity() != null) {
				mServiceError.setVisibility(View.VISIBLE);
				mEmptyImage.setVisibility(View.GONE);
				iv_service_error.setImageResource(R.mipmap.iv_net_error);
				tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
				tv_service_reload.setOnClickListener(new MyOnClickListener());
			}
		}
	}

	class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_service_reload:
					mServiceError.setVisibility(View.GONE);
					ToastUtils.showLoadingToast(getActivity());
					loadData();
					mPtrLayout.autoRefresh();
					break;
			}
		}
	}

	/**
	 * Replies can arrive out of order, so each one is checked against pageIndex using the page it
	 * asked for.
	 */
	private class HttpLoadCallBack implements FSSCallbackListener<Object> {

		private final int page;

		HttpLoadCallBack(int page) {
			this.page = page;
		}

		@Override
		public void onSuccess(Object obj) {
			String result = obj.toString();
			stopRefresh();
			MyOrderBean2 info = new Gson().fromJson(result, MyOrderBean2.class);
			if (info.getResult().equals(Global.SUCCESS)) {
				// Example: load-more asks for page 2, then a refresh sets pageIndex to 0; the
				// page-2 reply has 2 > 0 and is dropped without changing the counter. Only when
				// page equals pageIndex, as with page 1 arriving while list is still null, is the
				// counter stepped back.
				if (page > pageIndex || (page > 0 && list == null)) {
					// A page asked for before a refresh, or one arriving before page 0, is not shown.
					if (page == pageIndex) {
						pageIndex--;
					}
					ToastUtils.dismissLoadingToast();
					return;
				}
				if (page == 0) {// 下拉加载,清空集合
					if (list != null && list.size() > 0) {
						list.clear();
					}
					// A missing body becomes an empty list, so later addAll and size checks have a
					// list to work on.
					list = info.getBody() != null ? info.getBody() : new ArrayList<MyOrderBean>();
					initListView();
				} else {
					if (info.getBody() != null) {
						list.addAll(info.getBody());
						// Removes entries equal to earlier ones, which pages that overlap after
						// changes on the server would otherwise repeat.
						removeDuplicate(list);
					}
					// Must match the adapter set on the list by initListView, otherwise the wrong
					// adapter is notified.
					if (adapter2 != null && listView.getAdapter() == adapter2){
						adapter2.notifyDataSetChanged();
					}else {
						adapter.notifyDataSetChanged();
					}
				}
				// For this role the empty, list and error views keep their current visibility.
				if(mRole != null && mRole.equals("2001")) {
				}else{
					if((info.getBody() == null || info.getBody().size() <= 0) && Global.ORDER_KIND==1 && mPtrLayout.isRefreshing()) {
						ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
					}
					if (list != null && list.size() > 0) {
						mEmptyImage.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						mServiceError.setVisibility(View.GONE);
					}else{
						mEmptyImage.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						mServiceError.setVisibility(View.GONE);
					}
				}
			} else {
				// A rejected reply steps the counter back only if it is for the page currently
				// asked for, so an older reply cannot undo a newer step.
				if (page > 0 && pageIndex == page) {
					pageIndex--;
				}
				ToastUtils.set(getActivity(), info.getMessage());
			}
			ToastUtils.dismissLoadingToast();
		}

		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			stopRefresh();
			if (page > 0 && pageIndex == page) {
				pageIndex--;
			}
			if (getActivity() == null) {
				return;
			}
			// With an empty message the spinner is stopped and the counter restored, but the views
			// stay as they were.
			if(TextUtils.isEmpty(e)) {
				return;
			}
			// The error panel replaces the empty view only when no rows are listed.
			if((list == null || list.size() <= 0)) {
				iv_service_error.setImageResource(R.mipmap.iv_server_error);
				mServiceError.setVisibility(View.VISIBLE);
				mEmptyImage.setVisibility(View.GONE);
				tv_service_reload.setOnClickListener(new MyOnClickListener());
				// A message containing "timeout" gets the timeout text; otherwise
				// MyUtils.getNetCode extracts a code, which is appended after a dash when one is
				// found.
				if(e.contains("timeout")) {
					tv_service_error.setText(getResources().getString(R.string.request_timeout));
				} else {
					String errorCode = MyUtils.getNetCode(e);
					if(!TextUtils.isEmpty(errorCode)) {
						tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + errorCode);
					} else {
						tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
					}
				}
			}
		}
	}

	/**
	 * Sent with every request as the tab parameter; nothing in this class changes it from 1.
	 */
	private int tabName = 1;

	private void initListView() {
		// The value in from is set only by getInstance or getInstance2; it picks
		// MyOrderNewAdapter3 for the activity caller and MyOrderNewAdapter2 otherwise.
		if (from.equals("AllOrderActivity")){
			adapter2 = new MyOrderNewAdapter3(list, getActivity());
			listView.setAdapter(adapter2);
		}else {
			adapter = new MyOrderNewAdapter2(list, getActivity());
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected int setLayout() {
		return 0;
	}

	/**
	 * The null check covers calls made before onViewCreated has found the layout; load-more is
	 * finished every time, the refresh only when one is running.
	 */
	private void stopRefresh() {
		if (mPtrLayout != null) {
			if (mPtrLayout.isRefreshing()) {
				mPtrLayout.finishRefresh();
			}
			mPtrLayout.finishLoadmore();
		}
	}

	/**
	 * Keeps the first of each group of entries equal by equals. The inner loop runs backwards so a
	 * removal never shifts an index it has still to visit. Example: [A,B,A,C,B] loses index 2 when
	 * i is 0, giving [A,B,C,B], then index 3 when i is 1, giving [A,B,C].
	 */
	public void removeDuplicate(List list) {
		if (list != null) {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).equals(list.get(i))) {
						list.remove(j);
					}
				}
			}
		}
	}
}
