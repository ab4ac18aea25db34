/*
 * Builds numbered row titles for a question list. Questions of type "4" get a title assembled from
 * their parts, and all others use their description.
 */
package com.norlevik.hdms.app.ui.main.exam.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.QuestionSub;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class ExamMenuAdapter extends QuickAdapter<Question>{

    public ExamMenuAdapter(Context context, int layoutResId, List<Question> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Question item) {

        // Type "4" titles are stitched from the subs in order: text parts as they are, blank parts
        // as their getInxStr value, and other sub types skipped. The joined string then goes
        // through StrUtils.htmlsmtl.
        if (item.getType().equalsIgnoreCase("4")){

            String result = "";

            for (QuestionSub sub : item.getSubs()){
                if (sub.getType().equalsIgnoreCase("text")){
                    result += sub.getText();
                } else if (sub.getType().equalsIgnoreCase("blank")){
                    result += sub.getInxStr();
                }
            }

            // The index is zero-based, so index 0 shows as "(1) ...".
            helper.setText(R.id.exam_menu_item_title, String.format(Locale.CHINA, "(%d) %s", item.getIndex() + 1, StrUtils.htmlsmtl(result)));

        } else {

            helper.setText(R.id.exam_menu_item_title, String.format(Locale.CHINA, "(%d) %s", item.getIndex() + 1, item.getDes()));

        }

    }
}
