/*
 * Shows a launch animation, then after a short delay either goes straight to MainActivity or shows
 * a four-page intro pager with dot indicators. The choice rests on the boolean "isFirstLog" in the
 * "isFirstLaunch" preferences, read before the animation starts; true skips the intro. In the
 * intro, page changes move the highlighted dot, and the last page reveals a button that opens
 * MainActivity and finishes this activity.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.StartActivity_FirstAdapter;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class StartAnimation_Activity extends Activity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Delay in milliseconds after the animation ends before the next screen is chosen.
     */
    private static int Time = 600;
    private Animation animation;
    private ImageView iv_startload;

    private ViewPager vp_startActivity;
    private RelativeLayout rl_startactivity_firstLauch;
    private LinearLayout ll_startactivity_points;
    private TextView tv_startactivity_tiyan;
    private List<ImageView> mList;
    /**
     * Index of the currently highlighted dot; it starts at 0 to match the dot focused in
     * initViewPager.
     */
    private int prePosition;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startanimation);
        initView();
    }


    private void initView() {
        iv_startload = (ImageView) findViewById(R.id.iv_startload);
        vp_startActivity = (ViewPager) findViewById(R.id.vp_startActivity);
        rl_startactivity_firstLauch = (RelativeLayout) findViewById(R.id.rl_startactivity_firstLauch);
        ll_startactivity_points = (LinearLayout) findViewById(R.id.ll_startactivity_points);
        tv_startactivity_tiyan = (TextView) findViewById(R.id.tv_startactivity_tiyan);
        tv_startactivity_tiyan.setOnClickListener(this);
        SharedPreferences preferences = getSharedPreferences("isFirstLaunch", MODE_PRIVATE);
        // Defaults to false when the key is absent, so the intro pager is shown.
        isLogin = preferences.getBoolean("isFirstLog", false);
        initAaimation();
    }


    protected void onResume() {
        super.onResume();

    }

    protected void onPause() {
        super.onPause();

    }

    private void initAaimation() {
        animation = AnimationUtils
                .loadAnimation(this, R.anim.start_animation);
        iv_startload.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits Time ms on the main thread, then either leaves for MainActivity or swaps
                // the splash image for the intro layout.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLogin) {
                            Intent intent = new Intent(StartAnimation_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            initViewPager();
                            iv_startload.setVisibility(View.GONE);
                            rl_startactivity_firstLauch.setVisibility(View.VISIBLE);

                        }

                    }
                }, Time);
            }
        });
    }

    private void initViewPager() {
        // One page and one dot are created per image, so the dot count always equals mList.size().
        int[] imageIds = {R.drawable.startfirst_one, R.drawable.startfirst_two, R.drawable.startfirst_three, R.drawable.startfirst_four};
        mList = new ArrayList<ImageView>();
        ImageView imageView;
        View points;
        for (int i = 0; i < imageIds.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(imageIds[i]);
            mList.add(imageView);
            points = new View(this);
            // Size and margin are given in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 20;
            points.setLayoutParams(layoutParams);
            points.setBackgroundResource(R.drawable.dot_normal);
            ll_startactivity_points.addView(points);
        }
        // The first dot starts focused, matching page 0 and the initial value of prePosition.
        ll_startactivity_points.getChildAt(0).setBackgroundResource(R.drawable.dot_focused);
        StartActivity_FirstAdapter startAdapter = new StartActivity_FirstAdapter(mList);
        vp_startActivity.setAdapter(startAdapter);
        vp_startActivity.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the previous dot before highlighting the new one; e.g. going from page 1 to page
        // 2 resets dot 1 and focuses dot 2.
        ll_startactivity_points.getChildAt(prePosition).setBackgroundResource(R.drawable.dot_normal);
        ll_startactivity_points.getChildAt(position).setBackgroundResource(R.drawable.dot_focused);
        prePosition = position;
        // The enter button is visible only on the last page (index 3 with four images) and is
        // hidden again when swiping back.
        if (position == mList.size() - 1) {
            tv_startactivity_tiyan.setVisibility(View.VISIBLE);
        } else {
            tv_startactivity_tiyan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startactivity_tiyan:
                // Leaves the intro for MainActivity; finishing removes this screen from the back
                // stack.
                Intent intent = new Intent(StartAnimation_Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

}
