package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.event.CourseNodeInfoEvent;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one text value. Extras: item (the current text), Title, Hint, Type (1 for multi-line
 * text, otherwise one line), Limit (maximum length, -1 for none), ShowLimit (show the counter)
 * and RequestCode. Save hands the text back as "Intent_EditInfoActivity_item"; the course node
 * editor, which starts this screen without waiting for a result, gets it as a CourseNodeInfoEvent.
 */
public class EditInfoActivity extends BaseActivity {

    private EditText editText;
    private TextView limitTextView;
    private int limit;
    private int requestCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.edit_info_layout;
    }

    @Override
    protected void bindView() {
        editText = (EditText) findViewById(R.id.edit_info_edittext);
        limitTextView = (TextView) findViewById(R.id.edit_info_limit_textview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("Intent_EditInfoActivity_Title");
        setTitle(title == null ? "编辑" : title);
        requestCode = intent.getIntExtra("Intent_EditInfoActivity_RequestCode", 0);
        int type = intent.getIntExtra("Intent_EditInfoActivity_Type", 0);
        limit = intent.getIntExtra("Intent_EditInfoActivity_Limit", type == 1 ? 200 : 30);
        boolean showLimit = intent.getBooleanExtra("Intent_EditInfoActivity_ShowLimit", limit > 0);

        // item may come as a String or as a view's CharSequence.
        CharSequence item = intent.getCharSequenceExtra("Intent_EditInfoActivity_item");
        String hint = intent.getStringExtra("Intent_EditInfoActivity_Hint");
        if (hint != null) {
            editText.setHint(hint);
        }
        if (type == 1) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setMinLines(5);
        } else {
            editText.setSingleLine(true);
        }
        if (limit > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        limitTextView.setVisibility(showLimit && limit > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        editText.setText(item == null ? "" : item.toString());
        editText.setSelection(editText.getText().length());
        showCount();

        findViewById(R.id.edit_info_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void showCount() {
        limitTextView.setText(editText.getText().length() + "/" + limit);
    }

    private void save() {
        String value = editText.getText().toString().trim();
        if (requestCode == NodeInfoLayout.RequestCode_EditInfo_NodeInfoLayout_Title) {
            EventBus.getDefault().post(new CourseNodeInfoEvent(value));
        }
        setResult(RESULT_OK, new Intent().putExtra("Intent_EditInfoActivity_item", value));
        finish();
    }
}
