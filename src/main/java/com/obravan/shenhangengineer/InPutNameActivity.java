/*
 * Edits a person's name. The field is prefilled from the "xingming" extra, and on confirm every
 * character of the trimmed text must be a Latin letter or a CJK ideograph. Accepted text is
 * returned with result code 101 under the "content" extra; the cross icon clears the field, and
 * the back icon closes the screen without setting a result.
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

public class InPutNameActivity extends Activity implements View.OnClickListener {
    private Button button;
    private EditText editText;
    private String content;
    private ImageView chahao;
    private ImageView back;
    private TextView tv_input;
    private String xingming;
    private String shouji;
    private String youxiang;
    private String shenfenzheng;
    private Intent intent2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputname);
        setView();
        setListener();
    }

    private void setView() {
        button = (Button) findViewById(R.id.queding);
        editText = (EditText) findViewById(R.id.et1);
        chahao = (ImageView) findViewById(R.id.chahao);
        back = (ImageView) findViewById(R.id.fanhui);
        tv_input = (TextView) findViewById(R.id.tv_input);

        intent2 = getIntent();
        xingming = intent2.getStringExtra("xingming");
        // An empty extra shows a hint instead of prefilled text.
        if(!xingming.equals("")){
            editText.setText(xingming);
        }else{
            editText.setHint("请输入姓名");
        }
        tv_input.setText("姓名");
    }

    private void setListener() {
        button.setOnClickListener(this);
        chahao.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, but only the confirm branch uses it.
        content = editText.getText().toString().trim();
        switch(v.getId()){
            case R.id.queding:
                if(content.equals("")) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    // Checks one character at a time. For "Li 明", the inner space fails both
                    // tests, so the toast shows and nothing is returned; trim only removes spaces
                    // at the ends.
                    for(int i =0; i< content.length();i++){
                        String substr = content.substring(i,i+1);
                        Log.e("TAG", "substr:" + substr);
                        boolean isLetter = isString(substr);
                        boolean isChinese = containsChinese(substr);
                        LogUtils.e("TAG", "isLetter:" + isLetter + "  getvd :" + isChinese);

                        if(isLetter || isChinese){

                        }else{
                            Toast.makeText(this, "只能输入汉字和字母", Toast.LENGTH_SHORT).show();
                            return;
                        }
                }
                    LogUtils.e("TAG", "通过了。。。");
                    Intent intent = new Intent(this, PersonalInformationActivity.class);
                    intent.putExtra("content", content);
                    // setResult delivers this intent's extras to the activity that started this
                    // one; the class named in the intent does not redirect the result.
                    setResult(101, intent);
                    this.finish();
                }
                break;
            case R.id.chahao:
                editText.setText("");
                break;
            case R.id.fanhui:
                this.finish();
                break;
        }
    }
    public boolean isString(String source) {
        // For a single character, true only for A to Z or a to z; digits and accented letters
        // fail.
        return source.matches("[a-zA-Z]+");
    }
    // 判断是否包含汉字
    public boolean containsChinese(String title){
        // The range U+4E00 to U+9FA5 covers CJK Unified Ideographs. For one-character input, find
        // is true exactly when that character lies in the range.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(title);
        boolean find = m.find();
        LogUtils.e("TAG", "find:" + find);
        if(find){
            return true;
        }else{
            return false;
        }
    }

}
