/*
 * Adds a menu callback to the shared question bottom bar. setListenser lets the base class wire
 * its own callbacks and the position first, then sets a click handler on the inherited
 * indexTextView that calls onMenuClick; setOnClickListener replaces any handler the base class put
 * on that view.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlevik.hdms.app.ui.widget.question.QuestionBottomView;

/**
 * The question pager's bottom bar for exams: a tap on the "n/total" position opens the
 * question menu through onMenuClick.
 */
public class AnswerExamBottomView extends QuestionBottomView {

    /**
     * Extends the base listener, so one object receives the base bar's callbacks and the menu tap.
     */
    public interface OnAnswerExamBottomViewClickListenser extends OnQuestionBottomViewClickListenser {
        void onMenuClick();
    }

    public AnswerExamBottomView(Context context) {
        this(context, null);
    }

    public AnswerExamBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListenser(final OnAnswerExamBottomViewClickListenser listenser, int cur, int total) {
        super.setListenser(listenser, cur, total);
        // The handler captures this listener, so a later setListenser call installs a new handler
        // that calls the new listener.
        indexTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenser.onMenuClick();
            }
        });
    }
}
