// Stand-in for SmartRefreshLayout 1.0.x: the refresh layout API the app's screens call.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that runs a refresh when pulled down and a load-more when pulled up.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /**
     * Starts a refresh as if the user had pulled, calling the refresh listener.
     *
     * @return false when a refresh or load-more is already running
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
