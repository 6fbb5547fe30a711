/*
 * A list row showing an icon, a title, a line beneath the title and a recommendation text. All
 * four are filled once from the ListItem3 attributes when the view is inflated from XML.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

/**
 * 带图标、标题、描述和推荐文字的列表项
 */
public class ListItem3 extends FrameLayout {

    private View mIcon;
    private TextView mTitle;
    private TextView mBelowTitle;
    private TextView mRecommend;

    public ListItem3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs ){
        View.inflate(context, R.layout.list_item_3,this);
        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
        mBelowTitle = findViewById(R.id.belowTitle);
        mRecommend = findViewById(R.id.recommend);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItem3);
        // Index 2 supplies the icon, applied as a background, with the home-project drawable as
        // the fallback.
        int icon = typedArray.getResourceId(2,R.drawable.user_home_project);
        String title = typedArray.getString(5);
        String belowTitle = typedArray.getString(0);
        String Recommend = typedArray.getString(3);
        typedArray.recycle();

        // Only the title gets an empty-string fallback; the other two texts are passed as read,
        // and a TextView shows null text as empty.
        if(title == null) title = "";

        mTitle.setText(title);
        mIcon.setBackgroundResource(icon);
        mBelowTitle.setText(belowTitle);
        mRecommend.setText(Recommend);

    }

}
