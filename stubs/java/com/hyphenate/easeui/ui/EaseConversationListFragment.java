// Stand-in for easeui's conversation list screen: a support Fragment that runs initView and then
// setUpView once its activity is created, for subclasses to find and fill their views.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class EaseConversationListFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /** Finds the views; runs first. */
    protected void initView() {
    }

    /** Fills the views and sets their listeners; runs after initView. */
    protected void setUpView() {
    }
}
