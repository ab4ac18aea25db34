/*
 * Shows a thread's type as a bordered text tag: setUI turns the type string into a number and
 * picks the label, text colour and border colour for it, with the type-3 colours further chosen by
 * whether a professional answer exists.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norlevik.hdms.app.ui.widget.TextViewBorder;

public class DiscussTypeTextView extends TextViewBorder {

    public DiscussTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUI(String type, boolean hasProfessionalPeopleAnswer) {
        // Starts at 0, so a type that fails to parse, such as null or a non-numeric string, is
        // shown as type 0.
        int v = 0;
        try {
            v = Integer.valueOf(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values outside 0 to 3 reach default and leave the tag's current text and colours
        // unchanged.
        switch (v) {
            case 0:
                // 分享
                setText("分享");
                setTextColor(Color.parseColor("#36ACFF"));
                setBorderColor(Color.parseColor("#BEE0F8"));

                break;
            case 1:
                // 想法
                setText("想法");
                setTextColor(Color.parseColor("#36ACFF"));
                setBorderColor(Color.parseColor("#BEE0F8"));


                break;
            case 2:
                // 案例
                setText("案例");
                setTextColor(Color.parseColor("#36ACFF"));
                setBorderColor(Color.parseColor("#BEE0F8"));

                break;
            case 3:
                // 求助
                setText("求助");
                // Only type 3 reads the flag; types 0 to 2 all share one colour pair.
                if (hasProfessionalPeopleAnswer) {
                    setTextColor(Color.parseColor("#62C569"));
                    setBorderColor(Color.parseColor("#BBE8BE"));
                } else {
                    setTextColor(Color.parseColor("#FF7373"));
                    setBorderColor(Color.parseColor("#FFC4C4"));
                }

                break;
            default:
                break;
        }
    }

}
