/*
 * Binds one unfinished question row: its paper position as a 1-based number and, for questions
 * flagged as evaluation questions, a red required or blue optional label.
 */
package com.norlevik.hdms.app.ui.main.cycleeva.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class UnFinishedItemAdapter extends QuickAdapter<Question> {
    public UnFinishedItemAdapter(Context context, int layoutResId, List<Question> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Question item) {
        // getIndex is 0-based, so index 2 is shown as "3".
        helper.setText(R.id.unfinish_item_index,""+(item.getIndex()+1));
        TextView labelTv= (TextView) helper.getView(R.id.unfinish_item_required);

        // The label is only shown when the flag is set. Otherwise the label view is hidden so a
        // recycled row does not keep its previous label.
        if (item.isEvaOrCycleEva()){
            labelTv.setVisibility(View.VISIBLE);
            if (item.isRequired()){
                labelTv.setText("（必答）");
                labelTv.setTextColor(context.getResources().getColor(R.color._D8001F));
            }
            else{
                labelTv.setText("（非必答）");
                labelTv.setTextColor(context.getResources().getColor(R.color.blue));
            }
        }
        else{
            labelTv.setVisibility(View.GONE);
        }
    }
}
