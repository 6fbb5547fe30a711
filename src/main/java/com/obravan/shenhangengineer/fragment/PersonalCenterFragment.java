/*
 * Shows a prompt asking the user to log in, with the login word drawn in red, and opens
 * LoginActivity when the prompt text or its surrounding row is tapped.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.LoginActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

/**
 * @function 个人中心登录视图提示
 */
public class PersonalCenterFragment extends Fragment {
    private View view;
    private TextView btnLogin;
    private TextView tv_psrsonlogin_title;
    private RelativeLayout rl_person_login;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_personal_center,container,false);
        setView();
        setListener();
        return view;
    }

    /**
     * 获得控件
     */
    private void setView() {
        btnLogin = (TextView) view.findViewById(R.id.denglu);
        rl_person_login = (RelativeLayout) view.findViewById(R.id.rl_person_login);
        tv_psrsonlogin_title = (TextView) view.findViewById(R.id.tv_psrsonlogin_title);

        // The styled prompt text is set once, when the view is built.
        setTextContent();
    }

    /**
     * Must run after onCreateView, because the title view is looked up there and is null before
     * it.
     */
    public void setViewTitle(String tilte){
        LogUtils.e("TAG", "设置title"+tilte);
        tv_psrsonlogin_title.setText(tilte);
    }

    private void setTextContent(){
        SpannableStringBuilder builder = new SpannableStringBuilder("请登录后查看");

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.person_qiandao_red));

        // The span from 1 to 3, end exclusive, colors the second and third characters of the
        // six-character text.
        builder.setSpan(redSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        btnLogin.setText(builder);
    }
    /**
     * 添加监听
     */
    private void setListener() {
        BtnListener btnListener = new BtnListener();
        btnLogin.setOnClickListener(btnListener);
        rl_person_login.setOnClickListener(btnListener);
    }

    class BtnListener implements  OnClickListener{

        @Override
        public void onClick(final View v) {

            // Both ids open the same login screen; any other id does nothing.
            switch (v.getId()) {
                case R.id.rl_person_login:
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent);
                    break;
                case R.id.denglu:
                    Intent intent1 = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent1);
                    break;
            }
        }
    }
}
