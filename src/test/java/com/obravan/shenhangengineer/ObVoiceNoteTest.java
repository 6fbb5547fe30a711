/*
 * Drives the voice note page as a user would, under Robolectric. An upload tap before any
 * recording is refused with a message. Two taps on the record view then change its label to the
 * play prompt. After a small file is placed where the page looks for the recording, a second
 * upload tap is expected to end with the success message. The order matters, because the first
 * upload check only holds while nothing has been recorded.
 */
package com.obravan.shenhangengineer;

import android.os.Environment;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The voice note page (RecordWebActicity): record, stop, upload. Nothing in the app opens it; it is launched alone. */
@RunWith(RobolectricTestRunner.class)
public class ObVoiceNoteTest {

    @Test
    public void uploadingNeedsARecordingAndThenKeepsIt() throws Exception {
        ObTestSupport.loggedIn("1901");
        RecordWebActicity page = Robolectric.buildActivity(RecordWebActicity.class).setup().get();
        Finger.tap(page.findViewById(R.id.tv_main_upload));
        assertEquals("请先录音，才可上传", ObTestSupport.shownMessage());

        // Two taps in a row: the assertion that follows expects the play prompt, which appears
        // only after a recording has been started and then stopped.
        Finger.tap(page.findViewById(R.id.tv_main_luyin));
        Finger.tap(page.findViewById(R.id.tv_main_luyin));
        assertEquals("点击去播放", ObTestSupport.text(page, R.id.tv_main_luyin));
        // what the recorder wrote (the stand-in media recorder writes nothing)
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "blue.aac"))) {
            // The file is written before the upload tap so that the page finds content under the
            // name it records to. No assertion in this test reads these bytes back.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
        }
        Finger.tap(page.findViewById(R.id.tv_main_upload));

        // The upload result arrives later, so StandIn.await polls until the shown message is the
        // success text rather than asserting at once.
        StandIn.await(() -> "上传成功".equals(ObTestSupport.shownMessage()));
    }
}
