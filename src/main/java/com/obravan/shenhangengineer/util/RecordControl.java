/*
 * Lazily created singleton that owns one MediaRecorder and one MediaPlayer. startRecording records
 * mono AAC and schedules two things: a watchdog that stops the recording after three minutes, and
 * a 200 ms microphone poll that turns amplitude into a level from 0 to 5 for OnVolumeListener.
 * stopRecording cancels both, releases the recorder and reports the elapsed milliseconds to
 * OnCompressListener. Playback replaces any earlier player, and its completion calls the
 * PlayerInterface stored by getmMediaPlayer, so that must be set before a clip ends.
 */
package com.obravan.shenhangengineer.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.PlayerInterface;

import java.io.File;
import java.io.IOException;

public class RecordControl {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RecordControl recordControl;
    private MediaRecorder mRecorder;
    public long usedTime;
    private MediaPlayer mMediaPlayer;
    private String TAG = "MainActivity";
    private long startRecordTime;
    OnCompressListener listener;
    /**
     * The limit is in seconds; the watchdog compares it against elapsed milliseconds divided by
     * 1000.
     */
    int maxTime = 3 * 60;//最大3分钟
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * posted runnables run on that thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, 180500 ms elapsed gives s = 180, which reaches maxTime and stops the
            // recording; otherwise the check repeats every 200 ms.
            long time = System.currentTimeMillis() - startRecordTime;
            long s = time / 1000;
            if (s >= maxTime) {
                stopRecording();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };
    private PlayerInterface mInter;

    private RecordControl() {

    }

    public static RecordControl getInstance() {
        if (recordControl == null) {
            recordControl = new RecordControl();
        }
        return recordControl;
    }

    /**
     * Stores the completion listener used by startPlaying and returns the current player, which is
     * null before playback or after stopPlaying.
     */
    public MediaPlayer getmMediaPlayer(PlayerInterface mInter) {
        this.mInter = mInter;
        return mMediaPlayer;
    }

    public MediaRecorder getmRecorder() {
        return mRecorder;
    }

    public void startRecording(File file) {
        mRecorder = new MediaRecorder();
        // 180000 ms matches maxTime * 1000, so the recorder's own cap and the watchdog agree.
        mRecorder.setMaxDuration(180000);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(file.getAbsolutePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(44100);
        mRecorder.setAudioEncodingBitRate(192000);
        try {
            mRecorder.prepare();
            mRecorder.start();
            // The watchdog is posted on both handlers, and stopRecording removes it from both.
            // startRecordTime is set within the same call, before either delay can elapse.
            handler.postDelayed(runnable, 200);
            startRecordTime = System.currentTimeMillis();
            mHandler.postDelayed(runnable, 1000);
            mHandler.postDelayed(mUpdateMicStatusTimer, 200);
        } catch (IOException e) {
            Log.e("TAG", e.toString());
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable);
        mHandler.removeCallbacks(mUpdateMicStatusTimer);

        try {
            // stop can throw a RuntimeException, for example when stopped too soon after start.
            // Catching it lets the timing, release and listener steps still run.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        }
        // usedTime is in milliseconds and is measured from startRecordTime, not from when the
        // recorder was created.
        usedTime = System.currentTimeMillis() - startRecordTime;
        Log.e(TAG, "////usedTime：" + usedTime);
        mRecorder.release();
        mRecorder = null;
        if (listener != null) {
            listener.onCompress(usedTime);
        }
    }

    public void startPlaying(File file) {
        if (file == null) {
            return;
        }
        // Any previous player is released before a new one is created, so only one player is held
        // at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            // prepare is synchronous, so onPrepared fires from it and starts playback. The
            // completion listener is attached afterwards.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.e(TAG, ".....啊来吧停止了哈");
                    // mInter is set only through getmMediaPlayer.
                    mInter.playerOver();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is paused, stopped, released and cleared, so the next startPlaying creates a
     * fresh one.
     */
    public void stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The level arrives in the message's what field and is capped at 5 before being passed
            // to the listener.
            int ratio = msg.what;

            if (ratio > 5) ratio = 5;
            if (onVolumeListener != null) {
                onVolumeListener.volume(ratio);
            }
        }
    };
    OnVolumeListener onVolumeListener;

    public void setOnVolumeListener(OnVolumeListener onVolumeListener) {
        this.onVolumeListener = onVolumeListener;
    }

    public void setOnCompressListener(OnCompressListener listener) {
        this.listener = listener;
    }

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    private void updateMicStatus() {
        if (mRecorder != null) {
            // getMaxAmplitude gives the peak since the previous call. Worked examples: 32767 / 600
            // = 54, 20·log10(54) ≈ 34, 34 / 7 = level 4; 6000 gives ratio 10, 20 dB, level 2; a
            // ratio of 1 or less gives level 0.
            int ratio = mRecorder.getMaxAmplitude() / 600;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            System.out.println("分贝值：" + db + "     " + Math.log10(ratio));
            // The poll reschedules itself only while a recorder exists, so it ends once
            // stopRecording clears mRecorder.
            mHandler.postDelayed(mUpdateMicStatusTimer, 200);
            mHandler.sendEmptyMessage(db / 7);
        }
    }

    public interface OnCompressListener {
        void onCompress(long file);
    }

    public interface OnVolumeListener {
        void volume(int value);
    }
}
