/*
 * A SearchView whose query field gets white text and hint at construction. Its helpers reach the
 * same query EditText by the search_src_text id to recolour it and to read or set its text.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;

import java.lang.reflect.Field;

public class HikingSearchView extends SearchView {

    public HikingSearchView(Context context) {
        super(context);
        setIcon();
    }

    public HikingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIcon();
    }

    public HikingSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIcon();
    }

    /**
     * The private mCloseButton and mVoiceButton fields are read by reflection before the
     * recolouring. If either lookup throws, the catch also skips the white text and hint, and the
     * default colours stay.
     */
    private void setIcon(){
        try {
            Field field = SearchView.class.getDeclaredField("mCloseButton");
            field.setAccessible(true);
            ImageView closeBtn = (ImageView) field.get(this);

            Field field2 = SearchView.class.getDeclaredField("mVoiceButton");
            field2.setAccessible(true);
            ImageView voiceBtn = (ImageView) field2.get(this);

            EditText editText = (EditText)findViewById(R.id.search_src_text);
            editText.setTextColor(Color.WHITE);
            editText.setHintTextColor(Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor (int color) {
        EditText editText = (EditText)findViewById(R.id.search_src_text);
        editText.setTextColor(color);
    }

    public void setHintTextColor (int color) {
        EditText editText = (EditText)findViewById(R.id.search_src_text);
        editText.setHintTextColor(color);
    }

    /**
     * Returns an empty string rather than null when the field holds no Editable.
     */
    public String getText () {
        EditText editText = (EditText)findViewById(R.id.search_src_text);
        if (editText.getText() == null){
            return "";
        }
        return editText.getText().toString();
    }

    /**
     * A null text is ignored, and the current query stays unchanged.
     */
    public void setText (String text) {
        if (text != null) {
            EditText editText = (EditText) findViewById(R.id.search_src_text);
            editText.setText(text);
        }
    }

}
