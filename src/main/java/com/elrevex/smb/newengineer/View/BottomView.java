/*
 * Bottom action bar with up to four text buttons and a favourite button, each wrapped in a
 * ShadowView, inflated from include_bot_demand_detail_view. The two-argument constructor looks up
 * every child and gives all five shadows the same radius and downward offset. The other
 * constructors inflate nothing, which leaves every field null. Callers choose which buttons appear
 * with the visibility setters and fill the labels with the text setters. The favourite button also
 * exposes its icon image, icon visibility and caption.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.loopeer.shadow.ShadowView;

public class BottomView extends RelativeLayout {
    //左1，右1，左2，右父View
    public ShadowView mLeftOneShadow, mRightParentShadow, mRightShadow, mLeftTwoShadow;
    //收藏按钮
    public ShadowView mFavShadow;
    //左1，左2，右，右父View
    public TextView mLeftOneTxt, mLeftTwoTxt, mRightTxt, mParentRightTxt;
    //收藏icon和收藏文字
    private ImageView mFavIcon;
    private TextView mFavText;

    public BottomView(Context context) {
        super(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.include_bot_demand_detail_view, this);
        mLeftOneShadow = findViewById(R.id.left_one_shadow);
        mRightParentShadow = findViewById(R.id.right_parent_shadow);
        mRightShadow = findViewById(R.id.right_shadow);
        mLeftTwoShadow = findViewById(R.id.left_two_shadow);
        mFavShadow = findViewById(R.id.activity_engineer_info_shadow_fav);
        // This runs after all five shadows are found, since each call dereferences its argument.
        setBtnShadowDy(mLeftOneShadow);
        setBtnShadowDy(mRightParentShadow);
        setBtnShadowDy(mRightShadow);
        setBtnShadowDy(mLeftTwoShadow);
        setBtnShadowDy(mFavShadow);
        mLeftOneTxt = findViewById(R.id.include_bot_demand_left_one);
        mLeftTwoTxt = findViewById(R.id.include_bot_demand_left_two);
        mRightTxt = findViewById(R.id.include_bot_demand_right);
        mParentRightTxt = findViewById(R.id.include_bot_demand_parent_right);
        mFavIcon = findViewById(R.id.activity_engineer_info_iv_iscollect);
        mFavText = findViewById(R.id.activity_enginner_info_tv_fav);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置按钮阴影的一些尺寸属性
    private void setBtnShadowDy(ShadowView shadowView) {
        // The 4dp radius and 2dp offset are both converted to pixels, so the shadow sizes scale
        // with screen density.
        shadowView.setShadowRadius(DensityUtil.dip2px(getContext(), 4.0F));
        shadowView.setShadowDy(DensityUtil.dip2px(getContext(), 2.0F)); //阴影在底部
    }

    //设置收藏按钮是否显示
    public void setFavShadowVisible(boolean isShow) {
        // GONE hides the whole favourite shadow and releases its space.
        if (isShow) {
            mFavShadow.setVisibility(View.VISIBLE);
        } else {
            mFavShadow.setVisibility(View.GONE);
        }
    }

    //设置是否已收藏后边的icon
    public void setFavIcon(int resourceId) {
        // Expects a drawable resource id; only the icon image changes, not the caption.
        mFavIcon.setImageResource(resourceId);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE and
     * passes it on unchanged.
     */
    public void setFavIconVisible(int VisibleFlag) {
        mFavIcon.setVisibility(VisibleFlag);
    }

    //设置上面的字符串
    public void setFavText(String resourceId) {
        // The String argument is shown as the caption exactly as given.
        mFavText.setText(resourceId);
    }

    //设置左1按钮是否显示
    public void setLeftOneVisible(boolean isShow) {
        // Visibility acts on the shadow wrapper, so the button and its shadow appear or vanish
        // together.
        if (isShow) {
            mLeftOneShadow.setVisibility(View.VISIBLE);
        } else {
            mLeftOneShadow.setVisibility(View.GONE);
        }
    }

    //设置左2按钮是否显示
    public void setLeftTwoVisible(boolean isShow) {
        // Like the other toggles, this uses GONE, so a hidden button takes no space.
        if (isShow) {
            mLeftTwoShadow.setVisibility(View.VISIBLE);
        } else {
            mLeftTwoShadow.setVisibility(View.GONE);
        }
    }

    //设置右父按钮是否显示
    public void setRightParentVisible(boolean isShow) {
        if (isShow) {
            mRightParentShadow.setVisibility(View.VISIBLE);
        } else {
            mRightParentShadow.setVisibility(View.GONE);
        }
    }

    //设置右按钮是否显示
    public void setRightVisible(boolean isShow) {
        if (isShow) {
            mRightShadow.setVisibility(View.VISIBLE);
        } else {
            mRightShadow.setVisibility(View.GONE);
        }
    }

    //设置左1按钮文字
    public void setLeftOneText(String resourceId) {
        // The text setters only write the label; a hidden button keeps the new text until it is
        // shown.
        mLeftOneTxt.setText(resourceId);
    }

    //设置左2按钮文字
    public void setLeftTwoText(String resourceId) {
        mLeftTwoTxt.setText(resourceId);
    }

    //设置右父按钮文字
    public void setRightParentText(String resourceId) {
        mParentRightTxt.setText(resourceId);
    }

    //设置右按钮文字
    public void setRightText(String resourceId) {
        // Writes the right button's label, which is separate from the right-parent label set
        // above.
        mRightTxt.setText(resourceId);
    }

}
