/*
 * Shows a prompt asking the user to log in, with a title that can be set, and opens LoginActivity
 * when the prompt text or its surrounding row is tapped. onCreateView inflates the layout, finds
 * the views and styles the prompt before wiring one shared click listener to both views.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.LoginActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

public class ChatNoLoginFragment extends Fragment{
	
	private TextView btnLogin;
	private RelativeLayout rl_person_login;
	private View view;
	private TextView tv_psrsonlogin_title;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat_nologin, container,
				false);
		setView();
		setListener();
		return view;
	}
	private void setView() {
		btnLogin = (TextView)view.findViewById(R.id.denglu);
		rl_person_login = (RelativeLayout) view.findViewById(R.id.rl_person_login);
		tv_psrsonlogin_title = (TextView) view.findViewById(R.id.tv_psrsonlogin_title);
		setTextContent();
	}
	
	/**
	 * Only usable after onCreateView has run, because the title view is looked up there.
	 */
	public void setViewTitle(String title){
		LogUtils.e("TAG", "设置title"+title);
		tv_psrsonlogin_title.setText(title);
	}
	
	private void setTextContent() {
		String loginStr = "请登录后查看";
		SpannableStringBuilder styleLogin = new SpannableStringBuilder(loginStr);
		// Colours the characters at indices 1 and 2 with person_qiandao_red; the end index 3 is
		// exclusive, and the flag keeps text inserted at either edge unstyled.
		styleLogin.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.person_qiandao_red)), 1, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnLogin.setText(styleLogin);
	}
	private void setListener() {
		BtnListener btnListener = new BtnListener();
		btnLogin.setOnClickListener(btnListener);
		rl_person_login.setOnClickListener(btnListener);
	}
	
	/**
	 * One instance serves both views: each id falls through to the same LoginActivity launch, and
	 * any other id does nothing.
	 */
	class BtnListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_person_login:
			case R.id.denglu:
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}

}
