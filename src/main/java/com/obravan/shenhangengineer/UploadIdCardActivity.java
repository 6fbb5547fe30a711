/*
 * Collects the ID card's front and back photos from the gallery and uploads them together through
 * UploadIdCardBiz. UploadIdCardBiz reports back through the success and failure callbacks this
 * activity implements. Each picker view starts the gallery with its own request code, and
 * onActivityResult decodes the chosen image and stores it as the front or the back according to
 * that code. Upload starts only once both sides are set; success returns RESULT_OK and closes the
 * screen, while failure leaves it open for another try.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.UploadIdCardBiz;
import com.obravan.shenhangengineer.interfacelistener.UploadIdCardsuccessinterface;

import java.io.InputStream;

/**
 * 上传身份证: the front and back photos of the ID card, picked from the album and uploaded
 * together. A successful upload returns RESULT_OK to the personal information screen.
 */
public class UploadIdCardActivity extends Activity implements UploadIdCardsuccessinterface {

    private static final int PICK_FRONT = 1;
    private static final int PICK_BACK = 2;
    private ImageView ivFront, ivBack;
    /**
     * The full decoded images are held until upload; picking a side again replaces its earlier
     * image.
     */
    private Bitmap front, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        // An "upload" extra of 1 means a card is already on file; any other value, or no extra,
        // shows the first-time hint.
        hint.setText(getIntent().getIntExtra("upload", 0) == 1 ? "身份证已上传，可重新上传" : "请上传身份证正反面照片");
        ivFront = newPicker(PICK_FRONT);
        ivBack = newPicker(PICK_BACK);
        Button submit = new Button(this);
        submit.setText("上传");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides must be picked before any upload starts.
                if (front == null || back == null) {
                    Toast.makeText(UploadIdCardActivity.this, "请选择身份证正反面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                UploadIdCardBiz.shangchuanphoto(front, back, UploadIdCardActivity.this, UploadIdCardActivity.this);
            }
        });
        root.addView(hint);
        // Each preview is full width and 300 high; the value is in pixels, not dp.
        root.addView(ivFront, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        root.addView(ivBack, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        root.addView(submit);
        setContentView(root);
    }

    private ImageView newPicker(final int requestCode) {
        ImageView imageView = new ImageView(this);
        // The grey background keeps an empty picker visible as something to tap.
        imageView.setBackgroundColor(0xFFE0E0E0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }
        });
        return imageView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, leaves both stored images as they were.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // The image is decoded at full size, with no scaling.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
        // A read error or a file that cannot be decoded stops here, so a failed pick never clears
        // a side already stored.
        if (bitmap == null) {
            return;
        }
        // The request code decides which side the image fills; any other code is ignored.
        if (requestCode == PICK_FRONT) {
            front = bitmap;
            ivFront.setImageBitmap(bitmap);
        } else if (requestCode == PICK_BACK) {
            back = bitmap;
            ivBack.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadIdCardsuccess() {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the screen that opened this one that the card was uploaded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setUploadIdCardFailure() {
        Toast.makeText(this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
