/*
 * Edits one personal-information field, chosen by the int extra "key": 100, 200, 300 or 400. The
 * field's current value arrives in the extra "xingming", "shenfenzheng", "shouji" or "youxiang"
 * respectively. setText prefills the box or shows a hint. On confirm, the trimmed text is checked
 * against that key's rule and returned via setResult with code key+1 (101 to 401) and the extra
 * "content". The cross clears the input, and back finishes without setting a result.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑个人信息
 * @类名 : InputActivity
 */
public class InputActivity extends Activity implements View.OnClickListener{
    /**
     * -1 when the "key" extra is missing; then nothing is prefilled and confirm does nothing.
     */
    private int key;//传递值的健
	private Button button;//确定按钮
	private EditText editText;//输入框
	private ImageView chahao,back;//叉号，返回按钮
	private String content;//传递的值
	private Intent intent2;//意图对象
	//传递过来的值
	private String xingming;
	private String shenfenzheng;
	private String shouji;
	private String youxiang;
	private TextView tv_input;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_information);
		setView();//控件初始化
		setKey();//接收Key值
		setText();//设置值和hint
		setListener();//监听
	}
	
	/**
	 * 呈现不同的界面
	 */
	private void setText() {
		// Each case reads the matching string extra; a non-empty value fills the box, while an
		// empty one leaves it blank and shows a hint.
		switch (key) {
		case 100:
			xingming = intent2.getStringExtra("xingming");
			if (!xingming.equals("")) {
				editText.setText(xingming);
			}else{
				editText.setHint("\u8bf7\u8f93\u5165\u59d3\u540d");
			}
			tv_input.setText("\u59d3\u540d");
			break;
		case 200:
			shenfenzheng = intent2.getStringExtra("shenfenzheng");
			if (!shenfenzheng.equals("")) {
				editText.setText(shenfenzheng);
			}else{
				editText.setHint("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7");
			}
			tv_input.setText("\u8eab\u4efd\u8bc1");
			break;
		case 300:
			shouji = intent2.getStringExtra("shouji");
			if (!shouji.equals("")) {
				editText.setText(shouji);
			}else{
				editText.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
			}
			tv_input.setText("\u624b\u673a");
			break;
		case 400:
			youxiang = intent2.getStringExtra("youxiang");
			if (!youxiang.equals("")) {
				editText.setText(youxiang);
			}else{
				editText.setHint("\u8bf7\u8f93\u5165\u90ae\u7bb1\u5e10\u53f7");
			}
			tv_input.setText("\u90ae\u7bb1");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取传递的值
	 */
	private void setKey() {
		intent2 = getIntent();
		key = intent2.getIntExtra("key", -1);
	}
	/**
	 * 初始化
	 */
	private void setView() {
		button = (Button)findViewById(R.id.queding);
		editText = (EditText)findViewById(R.id.et1);
		chahao = (ImageView)findViewById(R.id.chahao);
		back = (ImageView)findViewById(R.id.fanhui);
		tv_input = (TextView)findViewById(R.id.tv_input);
	}

	/**
	 * 监听
	 */
	private void setListener() {
		button.setOnClickListener(this);
		chahao.setOnClickListener(this);
		back.setOnClickListener(this);
	}
    /**
     * 确定按钮，叉号，返回寄钮
     */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.queding://确定
			if (key != -1) {
				// Trimmed, so input made only of spaces counts as empty.
				content = editText.getText().toString().trim();
				switch (key) {
				case 100://跳转回来的都是有一些验证的
					if (content.equals("")) {
						Toast.makeText(InputActivity.this, "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					}
					// Every single character must be an ASCII letter or fall in the range
					// containsChinese accepts, so a value with a space or digit is rejected at
					// that character.
					int length = content.length();
					for (int i = 0; i < length; i++) {
						String substr = content.substring(i,i+1);
						Log.e("TAG", "substr:"+substr);
						boolean isLetter = isString(substr);
						boolean isChinese = containsChinese(substr);
						LogUtils.e("TAG", "isLetter:"+isLetter+"  getvd :"+isChinese);
						if (isLetter==false&&isChinese==false) {
							Toast.makeText(InputActivity.this, "\u53ea\u80fd\u8f93\u5165\u6c49\u5b57\u548c\u5b57\u6bcd",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					LogUtils.e("TAG", "\u901a\u8fc7\u4e86\u3002\u3002\u3002");
					// The caller receives result code 101 and the "content" extra in
					// onActivityResult.
					Intent intent3 = new Intent(InputActivity.this, PersonalInformationActivity.class);
					intent3.putExtra("content", content);
					setResult(101, intent3);
					finish();
					break;
				case 200:
					//验证身份证号 
					if (content.equals("")) {
						Toast.makeText(InputActivity.this, "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					}
					// Format only: 14 or 17 digits, then one digit or x/X, giving 15 or 18
					// characters in total. Seventeen digits followed by "X" passes, while 16
					// digits fails.
					boolean sfz = content.matches("^(\\d{14}|\\d{17})(\\d|[xX])$");
					if (!sfz) {
						Toast.makeText(InputActivity.this, "\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(InputActivity.this, PersonalInformationActivity.class);
					intent.putExtra("content", content);
					setResult(201, intent);
					finish();
					break;
				case 300://手机
					if (content.equals("")) {
						Toast.makeText(InputActivity.this, "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					}
					// A "1" followed by a digit from 3 to 9 and then 8 more digits, so exactly 11
					// digits: 13812345678 passes and 12812345678 fails.
					boolean sj = content.matches("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
					if (!sj) {
						Toast.makeText(InputActivity.this, "\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent2 = new Intent(InputActivity.this, PersonalInformationActivity.class);
					intent2.putExtra("content", content);
					setResult(301, intent2);
					finish();
					break;
				case 400://email
					if (content.equals("")) {
						Toast.makeText(InputActivity.this, "\u8bf7\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					}
					boolean yx = content.matches("[\\w.-]{1,25}[@]([a-z0-9-]+[.])+\\p{Lower}{2,}");
					if (!yx) {
						Toast.makeText(InputActivity.this, "\u90ae\u7bb1\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent4 = new Intent(InputActivity.this, PersonalInformationActivity.class);
					intent4.putExtra("content", content);
					setResult(401, intent4);
					finish();
					break;
				default:
					break;
				}
			}
			break;
		case R.id.chahao://重新填写
			// Only clears the text; key and intent2 are kept, so confirm still checks the same
			// field.
			editText.setText("");
			break;
			
		case R.id.fanhui://返回
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * True only when the whole string is ASCII letters; an empty string returns false.
	 */
	public boolean isString(String str) {
		if (str.matches("[a-zA-Z]+")) {
			return true;
		}
		return false;
	}
	public boolean containsChinese(String str) {
		Pattern p=Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher m=p.matcher(str);
		boolean find = m.find();
		LogUtils.e("TAG", "find:"+find);
		if (find) {
			return true;
		}
		return false;
	}
}
