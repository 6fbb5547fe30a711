/*
 * Collects a feedback text of up to 140 characters and sends it together with the user id. While
 * the user types, a counter shows the remaining characters and the hint is cleared. On submit, the
 * text is trimmed, rejected if empty or if it contains any of the listed special characters, and
 * otherwise passed to OptionFeedBackBiz. The response comes back through setOpinFeedBackResult,
 * which toasts the server description and closes the screen, or through setFail, which keeps the
 * screen open.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.OptionFeedBackBiz;
import com.obravan.shenhangengineer.interfacelistener.OptionFeedBackInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.melvezo.R;

/**
 * 意见反馈界面
 */
public class OptionFeedBackActivity extends Activity implements View.OnClickListener, OptionFeedBackInterface {
    private ImageView back;
    private Button commit;
    private EditText et_optionFeedBack_text;
    private TextView tv_opinion;
    /**
     * Used only for the remaining-characters label; the shown code does not itself stop typing
     * past this length.
     */
    int maxLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);
        setView();
        setListener();
    }

    private void setView() {
        back = (ImageView) findViewById(R.id.fanhui);
        commit = (Button) findViewById(R.id.exitLogin);
        et_optionFeedBack_text = (EditText) findViewById(R.id.et_optionFeedBack_text);
        tv_opinion = (TextView) findViewById(R.id.tv_opinion);
    }

    private void setListener() {
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        et_optionFeedBack_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //获取对象内文字的长度，显示剩余可输入字数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 10 typed characters show "还可输入130字"; text longer than 140
                // characters gives a negative count.
                tv_opinion.setText("还可输入" + (maxLength - s.toString().length()) + "字");
                // Once the text has changed, the hint is removed, so an emptied field shows no
                // placeholder.
                et_optionFeedBack_text.setHint("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.exitLogin) {//提交反馈
            commit();
        }
    }

    private void commit() {
        // Trimming means input made only of spaces counts as empty and is rejected.
        String problem = et_optionFeedBack_text.getText().toString().trim();
        if (problem != null) {
            if (problem.equals("")) {
                //意见内容为空~提示用户输入
                Toast.makeText(this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
            } else {
                //禁止用户输入的特殊字符
                String regEx = "~\uffe5#&*<>\u300a\u300b()[]{}\u3010\u3011^@/\uffe1\u00a4\uffe5|\u00a7\u00a8\u300c\u300d\u300e\u300f\uffe0\uffe2\uffe3~@#\uffe5&*\uff08\uff09\u2014\u2014+|\u300a\u300b$_\ue76c";
                    // Each single character of regEx is tested in turn with contains, not as a
                    // regular expression; the first match stops the submit with a toast.
                    for (int i = 0; i < 50; i++) {
                        Boolean equals = problem.contains(regEx.substring(i, i + 1));
                        if (equals) {
                            Log.e("TAG", "ERROR" + equals);
                            Toast.makeText(this, "反馈内容不可包含特殊字符", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                //设置意见
                OptionFeedBackBiz.setSignIn(this, problem, GetUserIdUtil.getUserId(this));
            }
        } else {
            Toast.makeText(this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOpinFeedBackResult(SignInJB jb) {
        Toast.makeText(this, jb.getDescription(), Toast.LENGTH_SHORT).show();
        // The screen closes after any server response, and the toast shows the server's
        // description text.
        finish();
    }

    @Override
    public void setFail() {
        // The screen stays open, so the typed feedback remains available to submit again.
        Toast.makeText(this, "提交失败，请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
