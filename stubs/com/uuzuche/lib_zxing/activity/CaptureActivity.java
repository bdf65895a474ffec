/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served): the QR scan screen. There is no
 * camera decoding here; the code is typed in instead. "确定" answers RESULT_OK with result_type 1
 * and the text as result_string; "取消" or back answers result_type 2.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("扫描二维码");
        final EditText input = new EditText(this);
        input.setHint("请输入二维码内容");
        input.setSingleLine();
        Button ok = new Button(this);
        ok.setText("确定");
        Button cancel = new Button(this);
        cancel.setText("取消");
        root.addView(title);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(CodeUtils.RESULT_SUCCESS, input.getText().toString());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(CodeUtils.RESULT_FAILED, "");
            }
        });
    }

    /**
     * Back answers RESULT_OK with the failed type here. In lib_zxing, back just closes the
     * scanner, so the caller gets RESULT_CANCELED and no data.
     */
    @Override
    public void onBackPressed() {
        answer(CodeUtils.RESULT_FAILED, "");
    }

    private void answer(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
