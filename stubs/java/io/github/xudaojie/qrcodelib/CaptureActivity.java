/*
 * Stand-in for the unserved qrcodelib library. There is no camera scanner: the screen asks for the
 * QR code's text instead and returns it as the "result" extra (RESULT_OK); leaving without text
 * returns RESULT_CANCELED. Needs an <activity> entry in the app's manifest.
 */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText("输入二维码内容");
        final EditText input = new EditText(this);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("result", text));
                }
                finish();
            }
        });
        root.addView(hint);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
