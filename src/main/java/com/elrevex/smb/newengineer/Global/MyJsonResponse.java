package com.elrevex.smb.newengineer.Global;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley listener for JSON replies: a reply whose "success" is true goes to onMySuccess, any other
 * to onMyFailure. Subclasses override the two and call super.
 */
public class MyJsonResponse implements Response.Listener<JSONObject> {
    protected Context mContext;

    public MyJsonResponse(Context context) {
        mContext = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null && response.optBoolean("success")) {
            onMySuccess(response);
        } else {
            onMyFailure(response);
        }
    }

    public void onMySuccess(JSONObject response) {
    }

    public void onMyFailure(JSONObject response) {
    }
}
