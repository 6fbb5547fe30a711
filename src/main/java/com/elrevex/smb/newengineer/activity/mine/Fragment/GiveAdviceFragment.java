/*
 * Lets the user write a piece of advice and send it to the server. A click on the submit view
 * leads to submitAdvice, which checks the content, builds a JSON body and posts it; the callback
 * then clears the form and, when the host activity implements JumpToYouAdviceFrag, asks it to
 * switch pages. The edit texts and check box found in onCreateView are shared with that callback.
 */
package com.elrevex.smb.newengineer.activity.mine.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉建议的第一页“我要建议”：填写标题和内容提交；提交成功后清空并通过 JumpToYouAdviceFrag
 * 让页面切到“我的建议”。
 */
public class GiveAdviceFragment extends Fragment implements View.OnClickListener {

    /** The host switches to the "your advice" page. */
    public interface JumpToYouAdviceFrag {
        /**
         * Called on the host activity only after the server answers with the success result, after
         * both text fields have been cleared.
         */
        void jumpTo();
    }

    private EditText titleEt;
    private EditText contentEt;
    /**
     * The three input views are looked up in onCreateView, so submitAdvice and its callback can
     * only run once the view exists.
     */
    private CheckBox canContactCb;

    public static GiveAdviceFragment getInstance() {
        return new GiveAdviceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_advice, container, false);
        titleEt = (EditText) view.findViewById(R.id.fragment_give_advice_titleEt);
        contentEt = (EditText) view.findViewById(R.id.fragment_give_advice_contentEt);
        canContactCb = (CheckBox) view.findViewById(R.id.fragment_give_advice_contactCb);
        TextView submit = (TextView) view.findViewById(R.id.fragment_give_advice_submitTv);
        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_give_advice_submitTv) {
            submitAdvice();
        }
    }

    private void submitAdvice() {
        String content = contentEt.getText().toString().trim();
        // Only the content is required; an empty or whitespace-only title is still sent, as an
        // empty string.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showDialogToast(getActivity(), "请输入内容！！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(Global.USER_ID, ShareUtils.getString(getActivity(), Global.USER_ID, null));
        map.put(Global.ADVICE_TITLE, titleEt.getText().toString().trim());
        map.put(Global.DESCRIBEINFO, content);
        // The contact permission goes out as the string 1 when ticked and 0 when not.
        map.put(Global.CANCONTANT, canContactCb.isChecked() ? "1" : "0");
        ToastUtils.showLoadingToast(getActivity());
        OkHttpUtils.getInstance(getActivity()).postTokenType("https://service.example/server/advice/createAdvice",
                new JSONObject(map).toString(), new FSSCallbackListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The loading toast is dismissed before the detached check, so it closes
                        // even when the fragment has left its activity by the time the answer
                        // arrives.
                        ToastUtils.dismissLoadingToast();
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            if (Global.SUCCESS.equals(object.optString(Global.RESULT))) {
                                titleEt.setText("");
                                contentEt.setText("");
                                ToastUtils.set(getActivity(), "提交成功");
                                // Without this interface on the host, a successful submit only
                                // clears the form and shows the toast; the page does not change.
                                if (getActivity() instanceof JumpToYouAdviceFrag) {
                                    ((JumpToYouAdviceFrag) getActivity()).jumpTo();
                                }
                            } else {
                                ToastUtils.showDialogToast(getActivity(), object.optString(Global.MESSAGE));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed; the loading toast is
                            // already gone and the typed text stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(message, getActivity());
                    }
                });
    }
}
