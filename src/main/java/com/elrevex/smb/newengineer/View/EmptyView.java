/*
 * Shows a placeholder made of an image, a message and an optional button, all inflated from the
 * empty_view layout. When the view is declared in XML, the two-argument constructor fills the
 * image and message from styled attributes, and the setters can swap them later.
 * setOnClickGoRequire and setOnClickReload turn the placeholder into an action state: each shows
 * the button, relabels it, replaces the image and attaches a click listener. Whichever of them
 * runs last decides the label and what a tap does.
 */
package com.elrevex.smb.newengineer.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopeer.shadow.ShadowView;

/**
 * 空状态界面
 */
public class EmptyView extends RelativeLayout {
    /**
     * Made visible only by setOnClickGoRequire or setOnClickReload; text is its label.
     */
    private ShadowView goShop;
    private TextView text,emptyText;
    private ImageView emptyView;

    public EmptyView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the children, so the setters depend
     * on it having run.
     */
    public EmptyView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.empty_view, this);
        emptyView = (ImageView) findViewById(R.id.empty_image);
        emptyText = (TextView) findViewById(R.id.empty_text);
        goShop = (ShadowView) findViewById(R.id.goShop);
        text = (TextView) findViewById(R.id.text);
        // Attributes are read by position in the EmptyView styleable. Index 0 is the image,
        // falling back to empty_collect. Index 1 is the message; when it is absent it is null and
        // the text stays empty.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        int imageResource = attributes.getResourceId(0, R.mipmap.empty_collect);
        String s = attributes.getString(1);
        emptyView.setImageResource(imageResource);
        emptyText.setText(s);
        // Recycling returns the TypedArray to the pool, so it must come after the last get call.
        attributes.recycle();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setEmptyImageResource(int resource) {
        emptyView.setImageResource(resource);
    }

    public void setEmptyText(String string) {
        emptyText.setText(string);
    }

    //点击去定制需求
    public void setOnClickGoRequire(MainActivity activity) {
        goShop.setVisibility(View.VISIBLE);
        text.setText("去定制需求");
        emptyView.setImageDrawable(getResources().getDrawable(R.mipmap.no_order));
        // Copied into a final local so the anonymous listener can capture it.
        final MainActivity mainActivity=activity;
        goShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing stored access token counts as logged out, so the tap opens
                // login; otherwise it opens the requirement screen. The token is read at tap time,
                // so logging in later changes where the next tap leads.
                if (TextUtils.isEmpty(ShareUtils.getString(mainActivity, Global.ACCESS_TOKEN, null))) {
                    //未登录
                    Intent intent=new Intent(mainActivity, LoginActivity.class);
                    mainActivity.startActivity(intent);
                }else{
                    //去定制需求
                    Intent intent=new Intent(mainActivity, CustomMadeMyRequireActivity.class);
                    mainActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Switches to the server-error state: it replaces the message and the image and relabels the
     * button for reloading.
     */
    public void setOnClickReload(Activity activity) {
        goShop.setVisibility(View.VISIBLE);
        text.setText("重新加载");
        emptyText.setText("服务器连接错误");
        emptyView.setImageDrawable(getResources().getDrawable(R.drawable.server_exception));
        final Activity mainActivity=activity;
        goShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getString(mainActivity, Global.ACCESS_TOKEN, null);
            }
        });
    }

}
