/*
 * Lists the attachments of one order schedule. The schedule id from the intent and the user id
 * form a GET query, and each returned document becomes a text row showing its name and upload
 * time. On each success the rows list is refilled and a new adapter is set; a failure only shows a
 * network toast.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.javabeen.DocumentJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单附件: the files uploaded for one order schedule ("schId"), name and upload time.
 */
public class DocumentInfoActivity extends Activity {

    private ListView listView;
    private final List<String> rows = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle("工单附件");
        // A missing extra gives schedule 0, which is still sent to the server.
        int schId = getIntent().getIntExtra("schId", 0);
        String url = GlobalConstant.urlDocumentList + "?schId=" + schId + "&id=" + GetUserIdUtil.getUserId(this);
        OkHttpUtils.getInstance(this).get(url, new FSSCallbackListener<Object>() {
            @Override
            public void onSuccess(Object res) {
                rows.clear();
                // The reply's string form must be a JSON array of documents; a null parse result
                // leaves the list empty.
                List<DocumentJB> list = JSONArray.parseArray(res.toString(), DocumentJB.class);
                if (list != null) {
                    for (DocumentJB documentJB : list) {
                        rows.add(documentJB.getAttachmentName() + "    " + documentJB.getCreateTime());
                    }
                }
                // A fresh adapter over the refilled rows redraws the list with the new data.
                listView.setAdapter(new ArrayAdapter<String>(DocumentInfoActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(String res) {
                Toast.makeText(DocumentInfoActivity.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }, true);
    }
}
