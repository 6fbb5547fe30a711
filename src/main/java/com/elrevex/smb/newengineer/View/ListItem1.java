/*
 * A fixed list row that inflates an icon, a title and an arrow, fills them from the ListItem1
 * attributes and can switch to a centred, title-only form. Everything is set once in init from
 * XML; afterwards only the title can change, through setText.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

/**
 * 带图标、标题和箭头的列表项
 */
public class ListItem1 extends FrameLayout {

    private View badge;
    private View mIcon;
    private TextView mText;

    public ListItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs ){
        View.inflate(context, R.layout.list_item_1,this);
        mIcon = findViewById(R.id.icon);
        mText = findViewById(R.id.title);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);

        String titleString = typedArray.getString(3);
        // Index 1 supplies the icon, which is applied as the view's background; the home-project
        // drawable is used when the attribute is absent.
        int icon = typedArray.getResourceId(1,R.drawable.user_home_project);
        boolean bottomLine = typedArray.getBoolean(2,false);
        boolean onlyTitle = typedArray.getBoolean(0, false);
        // Index 4 sets the title colour, black by default.
        int textColor = typedArray.getColor(4, getResources().getColor(R.color.black));
        typedArray.recycle();

        // A missing title attribute is shown as an empty title.
        if(titleString == null) titleString = "";

        mText.setText(titleString);
        mIcon.setBackgroundResource(icon);
        mText.setTextColor(textColor);

        // Title-only mode hides the arrow and makes the title wrap its content with no weight. It
        // also centres the row when the head view is a RelativeLayout.
        if(onlyTitle){
            View arrow = findViewById(R.id.arrow);
            arrow.setVisibility(GONE);
            // The cast needs the title's parent to be a LinearLayout; the parameters are edited in
            // place before the first layout pass.
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) mText.getLayoutParams();
            l.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            l.weight = 0;
            View head = findViewById(R.id.clickProject);
            if(head instanceof RelativeLayout){
                RelativeLayout h = (RelativeLayout) head;
                h.setGravity(Gravity.CENTER);
            }
        }

    }

    public void setText(String text){
        // Null is ignored and the current title stays.
        if(text == null )return;
        mText.setText(text);
    }
}
