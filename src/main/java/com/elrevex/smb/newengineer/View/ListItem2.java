/*
 * A list row that inflates a layout holding an icon, a title, a total-price text and a status
 * text, and keeps references to all four. init reads the title, icon, message, status and two
 * flags from the ListItem2 attributes and recycles the array; the child views keep the content
 * given in the layout.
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
 * 带图标、标题、总价和状态的列表项
 */
public class ListItem2 extends FrameLayout {

    private View mIcon;
    private TextView mTitle;
    private TextView mTotalPrice;
    private TextView mStatus;

    public ListItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs ){
        View.inflate(context, R.layout.list_item_2,this);
        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
        mTotalPrice = findViewById(R.id.totalPrice);
        mStatus = findViewById(R.id.status);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItem2);

        String titleString = typedArray.getString(5);
        // Index 1 holds the icon resource, with the black-point drawable as the fallback.
        int icon = typedArray.getResourceId(1,R.drawable.blackpoint);
        String msg = typedArray.getString(2);
        String status = typedArray.getString(4);
        boolean bottomLine = typedArray.getBoolean(2,false);
        boolean onlyTitle = typedArray.getBoolean(0, false);
        // Recycling returns the array for reuse, so none of its values may be read after this.
        typedArray.recycle();


    }

}
