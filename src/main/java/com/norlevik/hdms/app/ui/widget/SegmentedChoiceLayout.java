/*
 * Shows a row of equal-width text segments, backed by a RadioGroup of RadioButtons with no button
 * drawable. An underline row sits beneath it, where only the selected segment's line is visible.
 * setTitles builds both rows and tags each button i+100 and each line i+200, so an index can be
 * recovered from either view. A selection, by touch or by check(), goes through the group
 * listener, which moves the underline and reports the zero-based index to the registered listener.
 * setTitles must be called before updateTitles or check, because those find buttons by tag.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;

import java.util.List;

public class SegmentedChoiceLayout extends RelativeLayout {

    private Context mContext;
    private LinearLayout lineLayout;
    private RadioGroup radioGroup;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SegmentedChoiceLayout(Context context) {
        this(context, null, 0);
    }

    public SegmentedChoiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedChoiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Inflating with this as root attaches the layout's children directly, which lets bindView
        // find them.
        View.inflate(context, R.layout.segmented_choice_layout, this);
        bindView();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives an id-less child a generated id when the child is added, so
                // checkedId resolves to the button. Its tag minus 100 is the index; for example,
                // tag 102 gives index 2.
                int tag = (int) findViewById(checkedId).getTag();
                setCheckLine(tag - 100);

                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(tag - 100);
                }
            }
        });
    }

    private void bindView() {
        lineLayout = (LinearLayout) findViewById(R.id.segmented_choice_line_layout);
        radioGroup = (RadioGroup) findViewById(R.id.segmented_choice_radiobutton_layout);
    }

    public void setTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            lineLayout.removeAllViews();
            radioGroup.removeAllViews();

            // The weight sum equals the title count, and each child has weight 1 and width 0, so
            // every segment and line gets the same share; with 4 titles, each takes a quarter.
            lineLayout.setWeightSum(titles.size());
            radioGroup.setWeightSum(titles.size());

            int i = 0;
            for (String title : titles) {
                RadioButton radioButton = new RadioButton(mContext);
                // With offsets of 100 and 200, button tags and line tags stay distinct only while
                // there are at most 100 titles.
                radioButton.setTag(i + 100);
                radioButton.setTextAppearance(mContext, R.style.segmentRadioButton);
                radioButton.setButtonDrawable(null);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setText(title);
                radioGroup.addView(radioButton);
                // The params are replaced after the button is added and then edited in place, so
                // the weight of 1 takes effect on the next layout pass.
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.width = 0;

                RelativeLayout horizontalLineLayout = (RelativeLayout) View.inflate(mContext, R.layout.segmented_choice_line_item_layout, null);
                horizontalLineLayout.setTag(i + 200);
                lineLayout.addView(horizontalLineLayout);

                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) horizontalLineLayout.getLayoutParams();
                lineParams.weight = 1;
                lineParams.width = 0;

                // Only the first line is made visible here, and no button is checked. The other
                // lines keep the item layout's visibility until a selection is made.
                if (i == 0) {
                    horizontalLineLayout.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
    }

    public void updateTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            int i = 0;
            for (String title : titles) {
                // A title beyond the number of buttons built by setTitles finds no view by tag, so
                // the list must not be longer than the one given to setTitles.
                RadioButton radioButton = (RadioButton) findViewWithTag(i + 100);
                radioButton.setText(title);
                i++;
            }
        }
    }

    public void check(int index) {
        // Checking a different button also fires the group listener, which moves the line and
        // notifies the listener. The direct setCheckLine covers re-checking the current button,
        // where the group fires nothing.
        radioGroup.check(findViewWithTag(index + 100).getId());
        setCheckLine(index);
    }

    private void setCheckLine(int index) {
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            RelativeLayout horizontalLineLayout = (RelativeLayout) lineLayout.getChildAt(i);
            // Lines are matched by tag rather than by child position, with tag minus 200 giving
            // the index.
            if ((int) horizontalLineLayout.getTag() - 200 == index) {
                horizontalLineLayout.setVisibility(View.VISIBLE);
            } else {
                horizontalLineLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(int index);
    }
}
