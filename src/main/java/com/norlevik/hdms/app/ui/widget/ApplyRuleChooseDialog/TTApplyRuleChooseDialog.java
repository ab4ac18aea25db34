/*
 * Builds a centred dialog that lists rules and lets the user pick at most one of them. builder()
 * inflates the layout, wires the shared adapter to the internal rules list and attaches the button
 * handlers. It must run before any setter, show() or setRules(), because all of them use the
 * views, adapter or dialog it creates. A row tap marks that row's Rule as selected and records it
 * in selectedRule. The OK button then passes the dialog and that rule to the caller.
 */
package com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Rule;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TTApplyRuleChooseDialog {

    private Dialog dialog;
    private OnCancelListener cancelListener;
    private OnOkListener okListener;
    private boolean confirm = false;

    private Context mContext;

    private TextView titleTextView;
    private TextView messageTextView;
    private NoScrollListView contentListView;
    private TextView cancelTextView;
    private TextView okTextView;

    private TTApplyRuleChooseAdapter adapter;

    //数据
    private List<Rule> rules = new ArrayList<>();
    /**
     * Stays null until a row is tapped, and setRules() does not reset it, so OK may report null or
     * a rule from an earlier list.
     */
    private Rule selectedRule;

    public TTApplyRuleChooseDialog(Context context) {
        mContext = context;
    }

    public TTApplyRuleChooseDialog builder() {
        View layout = View.inflate(mContext, R.layout.apply_rule_choose_layout, null);

        titleTextView = layout.findViewById(R.id.apply_rule_choose_title_textview);
        messageTextView = layout.findViewById(R.id.apply_rule_choose_message_textview);
        contentListView = layout.findViewById(R.id.apply_rule_choose_content_listview);
        cancelTextView = layout.findViewById(R.id.apply_rule_choose_cancel_textview);
        okTextView = layout.findViewById(R.id.apply_rule_choose_ok_textview);

        // The adapter is given the same rules list that setRules() refills, so the list object
        // must stay the same instance for the lifetime of the dialog.
        adapter = new TTApplyRuleChooseAdapter(mContext, R.layout.apply_rule_choose_item_layout, rules);
        contentListView.setAdapter(adapter);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps at most one Rule marked, even when
                // the caller passed in rules that were already flagged.
                resetRulesSelected();
                Rule rule = rules.get(position);
                rule.setSelected(true);
                selectedRule = rule;
                // Redraws all rows so the old selection's icon switches off and the tapped row's
                // icon switches on.
                adapter.replaceAll(rules);
            }
        });

        // Sets the content's minimum width to the screen width. The window width set below then
        // fixes the visible dialog width at 270dp.
        layout.setMinimumWidth(Utils.getScreenWidth(mContext));

        dialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        dialog.setContentView(layout);
        // Cancelling by touching outside or by Back only dismisses the dialog. cancelListener is
        // called only from the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = Utils.dp2px(270);
            dialogWindow.setAttributes(lp);
        }

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then notifies, so the listener runs after the dialog has
                // been closed.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OK does not dismiss the dialog itself. The listener receives the dialog to close
                // it, which lets it refuse a null rule and keep the dialog open.
                if (okListener != null) {
                    okListener.onOk(dialog, selectedRule);
                }
            }
        });

        return this;
    }

    public TTApplyRuleChooseDialog setTitle(String title) {
        // Calling a setter before builder() does nothing, because the views are still null. A null
        // text also leaves the current text in place.
        if (titleTextView != null && title != null) {
            titleTextView.setText(title);
        }
        return this;
    }

    public TTApplyRuleChooseDialog setMessage(String message) {
        if (messageTextView != null && message != null) {
            messageTextView.setText(message);
        }
        return this;
    }

    public TTApplyRuleChooseDialog setRules(ArrayList<Rule> fRules) {
        // A null or empty list is ignored and the previous rules stay on screen. The dialog cannot
        // be emptied this way.
        if (fRules == null || fRules.size() == 0) {
            return this;
        }
        // Copies into the existing list instead of replacing the reference, so the adapter and the
        // click handler keep reading the same list. The Rule objects themselves are shared with
        // the caller, so their selected flags are changed in place.
        rules.clear();
        rules.addAll(fRules);
        adapter.replaceAll(rules);
        return this;
    }

    private void resetRulesSelected() {
        if (rules == null || rules.size() == 0) {
            return;
        }
        for (Rule rule : rules) {
            rule.setSelected(false);
        }
    }

    public TTApplyRuleChooseDialog setCancelText(String cancelText) {
        if (cancelTextView != null && cancelText != null) {
            cancelTextView.setText(cancelText);
        }
        return this;
    }

    public TTApplyRuleChooseDialog setOkText(String okText) {
        if (okTextView != null && okText != null) {
            okTextView.setText(okText);
        }
        return this;
    }

    public TTApplyRuleChooseDialog show() {
        dialog.show();
        return this;
    }

    public TTApplyRuleChooseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TTApplyRuleChooseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TTApplyRuleChooseDialog setOnCancelListener(OnCancelListener fCancelListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared.
        if (fCancelListener != null){
            cancelListener = fCancelListener;
        }
        return this;
    }

    public TTApplyRuleChooseDialog setOkListener(OnOkListener fOkListener) {
        if (fOkListener == null) {
            return this;
        }
        okListener = fOkListener;

        return this;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnOkListener {
        void onOk(Dialog dialog, Rule rule);
    }
}
