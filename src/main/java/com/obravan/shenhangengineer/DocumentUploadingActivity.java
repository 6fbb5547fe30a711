/*
 * Lets the user pick any openable file and posts it as a multipart upload for the order schedule
 * and order type taken from the intent. The choose button opens the system picker, and
 * onActivityResult passes the returned content URI to upload. The input stream opened in upload
 * stays open until one of the HTTP callbacks closes it. A reply whose result is "success" closes
 * the screen; any other reply shows the server's message, and a failed request asks the user to
 * pick again.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;

import java.io.InputStream;

import cz.msebera.android.httpclient.Header;

/**
 * 文档上传: picks a file and uploads it for the order schedule in the "schId" extra. Location names
 * where the photo sheets of the upload screens slide in from.
 */
public class DocumentUploadingActivity extends MPermissionsActivity {

    public enum Location {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    private static final int PICK_FILE = 1;
    private String schId;
    private int orderTypeId;
    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // schId is read as an extra of any type and turned into a string, so an int or a string
        // extra both work; a missing one becomes an empty string.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("schId");
        schId = id == null ? "" : String.valueOf(id);
        // A missing orderTypeId extra sends 0.
        orderTypeId = getIntent().getIntExtra("orderTypeId", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvState = new TextView(this);
        tvState.setText("请选择要上传的工单文档");
        Button choose = new Button(this);
        choose.setText("选择文件");
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_FILE);
            }
        });
        root.addView(tvState);
        root.addView(choose);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        InputStream inputStream;
        try {
            // Opening the stream first means an unreadable URI ends with a toast before any
            // request is built.
            inputStream = getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The last path segment of a content URI may not be a readable file name; a URI with no
        // path segment uses "file".
        String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        RequestParams params = new RequestParams();
        params.put("schId", schId);
        params.put("orderTypeId", orderTypeId);
        // The token is built by GetTokenUtils.getTokenPic from the current user id and is sent as
        // a form field.
        params.put("token", GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this)));
        // The stream is sent as the "FileInputStream" part under the chosen name, and the same
        // name also goes alone as "fileName".
        params.put("FileInputStream", inputStream, name);
        params.put("fileName", name);
        tvState.setText("正在上传 " + name);
        // The stream is copied into a final local so the anonymous handler can close it when the
        // request ends.
        final InputStream fileStream = inputStream;
        new AsyncHttpClient().post(this, GlobalConstant.urlUpDocument, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The stream is closed first, so it is released whatever the reply contains.
                closeQuietly(fileStream);
                BaseBean answer = FastJsonUtils.jsonToClass(new String(responseBody), BaseBean.class);
                tvState.setText(answer.getMessage());
                // Only an exact "success" result finishes the screen; otherwise the message stays
                // on screen and the user can pick again.
                if ("success".equals(answer.getResult())) {
                    Toast.makeText(DocumentUploadingActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeQuietly(fileStream);
                tvState.setText("上传失败，请重新选择");
            }
        });
    }

    /**
     * Closes a stream and swallows any error, since a failed close after the request has ended
     * changes nothing.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception ignored) {
        }
    }
}
