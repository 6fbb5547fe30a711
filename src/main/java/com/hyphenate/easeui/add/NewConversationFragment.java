/*
 * Replaces the inherited conversation list's layout with add_conversation_list. After the parent's
 * view setup, it binds the extra header views: a shadow card, unread-count and notice badges, a
 * contact icon, a collapsing toolbar and a refresh layout. The toolbar becomes the host activity's
 * support action bar, so the host must be an AppCompatActivity or the cast throws. The public
 * badge, shadow and refresh fields are null until initView has run, and other code is expected to
 * update them only after that.
 */
package com.hyphenate.easeui.add;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.DensityUtil;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * conversation list
 *
 */

public class NewConversationFragment extends EaseConversationListFragment {

    protected CoordinatorLayout abl_padding;
    protected ImageView mContactKf;
    public TextView tv_message_red_number;
    public ImageView iv_notice_red;
    public ShadowView mShadowView;
    public RefreshLayout mPtrLayout;

    protected CollapsingToolbarLayout mCollapsingTollBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the action bar that initView later sets from its own
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must hold every id looked up in initView, because findViewById
        // returns null for a missing id and the casts and calls that follow would then fail.
        return inflater.inflate(R.layout.add_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        // Parent setup runs first on the view returned by onCreateView; getView() is non-null here
        // only because that view was returned.
        super.initView();
        mShadowView = (ShadowView) getView().findViewById(R.id.add_conversation_cardview);
        tv_message_red_number = (TextView) getView().findViewById(R.id.tv_message_red_number);
        iv_notice_red = (ImageView) getView().findViewById(R.id.iv_notice_red);
        // Offsets the shadow 10 dp downward, converted to pixels for the screen density, with no
        // horizontal offset.
        mShadowView.setShadowDy(DensityUtil.dip2px(getActivity(),10));
        mShadowView.setShadowDx(0);
        mContactKf = (ImageView) getView().findViewById(R.id.add_conversation_contactKf);
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        mCollapsingTollBar = (CollapsingToolbarLayout) getView().findViewById(R.id.conversation_app_collapsingToolbar);
        mCollapsingTollBar.setTitle("消息");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting a null outline provider on API 21 and above stops the collapsing toolbar
            // from casting its own elevation shadow.
            mCollapsingTollBar.setOutlineProvider(null);
        }
        mPtrLayout = (RefreshLayout) getView().findViewById(R.id.order_fragment_all_ptr);
    }

    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when it is
     * not found, so the result stays 0, and otherwise the dimension is truncated to whole pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = (int) getResources().getDimension(resourceId);
        }
        return result;
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }


}
