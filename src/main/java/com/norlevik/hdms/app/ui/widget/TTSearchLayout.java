/*
 * Provides a search bar inflated from search_layout, with an edit box, a clear icon and a search
 * button. The text watcher shows the clear icon while the box holds text. The search button passes
 * non-empty text to the listener; the clear icon empties the box and reports that. Both hide the
 * keyboard first, and each click checks the optional listener for null.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.Utils;

public class TTSearchLayout extends RelativeLayout implements TextWatcher {

    private Context mContext;
    private EditText editText;
    private ImageView clearIcon;
    private TextView searchTextView;

    private OnSearchListener onSearchListener;

    public interface OnSearchListener {
        void onSearchClick(String keyword);
        void onClearClick();
    }

    public TTSearchLayout(Context context) {
        this(context, null, 0);
    }

    public TTSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View.inflate(context, R.layout.search_layout, this);
        bindView();
        initView();
    }

    private void bindView() {
        editText = (EditText)findViewById(R.id.search_edittext);
        clearIcon = (ImageView)findViewById(R.id.search_clear_icon);
        searchTextView = (TextView)findViewById(R.id.search_btn);

        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hiddenKeyboard(editText);
                // Clearing the text fires onTextChanged, which hides the clear icon before focus
                // is dropped and the listener is told.
                editText.setText("");
                editText.clearFocus();
                if (onSearchListener != null) {
                    onSearchListener.onClearClick();
                }
            }
        });
        searchTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected, so text made of spaces is still passed on,
                // untrimmed.
                if (editText.getText() == null || editText.getText().toString().length() <= 0) {
                    return;
                }
                Utils.hiddenKeyboard(editText);
                if (onSearchListener != null) {
                    onSearchListener.onSearchClick(editText.getText().toString());
                }
            }
        });
    }

    private void initView() {
        editText.addTextChangedListener(this);
    }

    public TTSearchLayout setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE keeps the icon's space, so the layout does not shift as text is typed or
        // removed; before the first edit, the icon's state comes from the layout file.
        clearIcon.setVisibility(TextUtils.isEmpty(editText.getText()) ? INVISIBLE : VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
