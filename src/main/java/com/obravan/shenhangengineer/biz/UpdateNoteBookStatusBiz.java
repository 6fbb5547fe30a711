/*
 * Sends a GET that marks a status on the server for an id, with the endpoint and the extra flag
 * parameter chosen by statu 1, 2 or 3. Each branch builds its own client, adds the stored
 * Authorization value and a JSON content type header when a value is stored, and ignores both
 * success and failure. Any other statu value sends nothing.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class UpdateNoteBookStatusBiz {

    /**
     * statu selects the request: 1 uses urlNoteStateEngineer plus "&eh=1", 2 uses
     * urlNoteStateTwelve plus "&ts=1", and 3 uses urlNoteStateSecret plus "&ss=1"; id is appended
     * straight after the base URL with no separator or encoding.
     */
    public static void updatestatus(int statu,String id, Context ctx) {
        if (statu == 1) {
            AsyncHttpClient mClient = new AsyncHttpClient();
            mClient.setConnectTimeout(60 * 1000);
            // The value stored under the "Authorization" preference key is sent as that header.
            // When it is empty or missing, neither header is added, not even the content type.
            String access_token = ShareUtils.getString(ctx, "Authorization",null);
            if(!TextUtils.isEmpty(access_token)){
                mClient.addHeader("Authorization", access_token);
                mClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
            }
            String url = GlobalConstant.urlNoteStateEngineer + id + "&eh=1";
            // Both callbacks are empty, so the caller never learns the outcome and nothing
            // retries.
            mClient.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        } else if (statu == 2) {
            // Same flow as status 1, with the ts flag and the urlNoteStateTwelve endpoint.
            AsyncHttpClient mClient = new AsyncHttpClient();
            mClient.setConnectTimeout(60 * 1000);
            String access_token = ShareUtils.getString(ctx, "Authorization",null);
            if(!TextUtils.isEmpty(access_token)){
                mClient.addHeader("Authorization", access_token);
                mClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
            }
            String url = GlobalConstant.urlNoteStateTwelve + id + "&ts=1";
            mClient.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        } else if (statu == 3) {
            // Same flow as status 1, with the ss flag and the urlNoteStateSecret endpoint.
            AsyncHttpClient mClient = new AsyncHttpClient();
            mClient.setConnectTimeout(60 * 1000);
            String access_token = ShareUtils.getString(ctx, "Authorization",null);
            if(!TextUtils.isEmpty(access_token)){
                mClient.addHeader("Authorization", access_token);
                mClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
            }
            String url = GlobalConstant.urlNoteStateSecret + id + "&ss=1";
            mClient.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }
}
