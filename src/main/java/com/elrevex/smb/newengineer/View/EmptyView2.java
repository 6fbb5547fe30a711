/*
 * Shows the same placeholder as EmptyView, but the button is always visible and its taps go to the
 * hosting screen. Construction inflates empty_view and reads the image and message from the
 * EmptyView styleable. When the context is a MyCollectedActivity, that activity becomes the
 * button's click listener, so it implements View.OnClickListener and decides what a tap does.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MyCollectedActivity;
import com.loopeer.shadow.ShadowView;

/**
 * 空状态界面
 */
public class EmptyView2 extends RelativeLayout {
    private ShadowView goShop;
    private TextView emptyText;
    private ImageView emptyView;
    /**
     * The host screen, or null when the view sits in any other context.
     */
    private MyCollectedActivity activity;

    public EmptyView2(Context context) {
        // Passes null attributes, so obtainStyledAttributes yields the defaults: the empty_collect
        // image and no message.
        this(context, null);
    }

    public EmptyView2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.empty_view, this);
        emptyView = (ImageView) findViewById(R.id.empty_image);
        emptyText = (TextView) findViewById(R.id.empty_text);
        goShop = (ShadowView) findViewById(R.id.goShop);
        goShop.setVisibility(View.VISIBLE);
        // Taps on the button go to the hosting MyCollectedActivity; another host sets no listener.
        activity = context instanceof MyCollectedActivity ? (MyCollectedActivity) context : null;
        goShop.setOnClickListener(this.activity);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        int imageResource = attributes.getResourceId(0, R.mipmap.empty_collect);
        String s = attributes.getString(1);
        // Recycled before the values are applied, since they are already copied into locals.
        attributes.recycle();
        emptyView.setImageResource(imageResource);
        emptyText.setText(s);
    }

    public EmptyView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyImageResource(int resource) {
        emptyView.setImageResource(resource);
    }

    public void setEmptyText(String string) {
        emptyText.setText(string);
    }
}
