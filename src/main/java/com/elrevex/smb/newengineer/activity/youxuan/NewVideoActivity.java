/*
 * Plays a video in a full-screen landscape view, taking its address from the "vidoeUrl" intent
 * extra. onCreate inflates the layout and then initView does all of the setup in order. It wires
 * the back button, attaches a MediaController and a completion listener, and forces landscape
 * orientation. It then sizes the view from the display metrics, sets the URI and starts playback.
 * When playback ends the inner listener shows a short toast, and tapping backTo finishes the
 * activity.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.MyVideoView;

public class NewVideoActivity extends AppCompatActivity implements View.OnClickListener{

    private MyVideoView videoView;
    private String url1="http://flashmedia.eastday.com/newdate/news/2016-11/shznews1125-19.mp4";
    private String url3="http://media-store.example/SCHDULE_SOP/2021/07/02/1625215249150-IMG_4838-480.mov?Expires=1657002942&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE";
    private String url4="http://" + HttpConstant.FIXED_HOST + "/ThroughTrain/download.html?id=4035&flag=-org-";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);
        initView();
    }

    private void initView() {
      findViewById(R.id.backTo).setOnClickListener(this);
         videoView = findViewById(R.id.myvideoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        // The key is spelled "vidoeUrl", so the caller must put the address under exactly that
        // key.
        String vidoeUrl = getIntent().getStringExtra("vidoeUrl");

        //vertical and horizontal screen switch
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The request is skipped when landscape is already requested, so repeated initView
            // runs do not issue it again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //get screen width and height
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int widthScreen = dm.widthPixels;
        int heightScreen = dm.heightPixels;
        // Both sizes are logged at error level, under the tags "width" and "height".
        Log.e("width", widthScreen + "");
        Log.e("height", heightScreen + "");


        // The view's current params object is changed in place and then handed back below.
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The metrics read in this onCreate may be portrait or landscape. The longer side is used as
        // width: a 1080x1920 or 1920x1080 reading gives a 1920x1080 view that fills the landscape screen.
        int mVideoWidth=widthScreen;
        int mVideoHeight=heightScreen;
        //the longer side is the width for the landscape layout
        layoutParams.width = Math.max(mVideoWidth, mVideoHeight);
        layoutParams.height = Math.min(mVideoWidth, mVideoHeight);

        // Setting the params again is what makes the view lay out at the new size; changing the
        // fields alone does not request a layout.
        videoView.setLayoutParams(layoutParams);

        videoView.setVideoURI(Uri.parse(vidoeUrl));
        //开始播放
        videoView.start();
    }



    @Override
    public void onClick(View v) {
        // Only the backTo id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
        }
    }
    /**
     * Runs when the MediaPlayer reaches the end of the stream. It only shows a toast, so the
     * activity stays open and playback does not restart.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(NewVideoActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }
}
