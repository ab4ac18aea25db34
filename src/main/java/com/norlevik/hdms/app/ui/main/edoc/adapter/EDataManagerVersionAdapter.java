/*
 * Renders each document version as a row with version number, file name, creator and creation
 * date. It then picks the label color, trailing indicator and visible action buttons from the
 * item's numeric status and, for status 2020, from whether the version is in use. Most clicks go
 * to an optional listener: the status label asks for approval detail, the view/edit button asks
 * for info with an edit flag, the release/switch button chooses its call from its current label,
 * and delete forwards the item. Tapping the file name opens the file through FileUtil without
 * involving the listener.
 */
package com.norlevik.hdms.app.ui.main.edoc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.util.FileUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class EDataManagerVersionAdapter extends QuickAdapter<EdocVersion> {

    /**
     * These labels also act as state: the release/switch click handler compares the button's
     * current text with RELEASE_TEXT and SWITCH_TEXT to decide which callback to run.
     */
    private static final String VIEW_TEXT = "查看详情";
    private static final String EDIT_TEXT = "重新编辑";
    private static final String RELEASE_TEXT = "发布";
    private static final String SWITCH_TEXT = "切换使用此版本";

    /**
     * Every call into this listener is null-checked, so an adapter with no listener simply ignores
     * those taps.
     */
    public interface EDataManagerVersionAdapterListener {
        public void release(EdocVersion version);
        public void viewInfo(EdocVersion version, boolean edit);
        /**
         * Receives only the version number, not the whole item.
         */
        public void switchVersion(int version);
        public void delete(EdocVersion version);
        public void viewApproveDetail(EdocVersion version);
    }

    private EDataManagerVersionAdapterListener adapterListener;

    public void setAdapterListener(EDataManagerVersionAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public EDataManagerVersionAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final EdocVersion item) {
        // Locale.CANADA fixes how %d is formatted; version 3 renders as the prefix followed by 3.
        helper.setText(R.id.edata_manager_version_item_version_textview,
                String.format(Locale.CANADA, "版本%d", item.getVersion()));
        helper.setText(R.id.edata_manager_version_item_name_textview, item.getFileName());
        helper.setText(R.id.edata_manager_version_item_creator_textview, item.getCreator());
        helper.setText(R.id.edata_manager_version_item_creat_date_textview, item.getCreation());

        TextView actionView = (TextView) helper.getView(R.id.edata_manager_version_item_release_or_switch_textview);
        TextView nextActionView = (TextView) helper.getView(R.id.edata_manager_version_item_view_or_edit_textview);
        TextView deleteActionView = (TextView) helper.getView(R.id.edata_manager_version_item_delete_textview);
        TextView stateView = (TextView) helper.getView(R.id.edata_manager_version_item_state_textview);
        TextView usedView = (TextView) helper.getView(R.id.edata_manager_version_item_used_textview);

        stateView.setText(item.getStatusLabel());
        // Rows are recycled, so the view/edit label and the hidden used badge are reset on every
        // bind before the status branches override them.
        nextActionView.setText(VIEW_TEXT);
        usedView.setVisibility(View.GONE);

        // Only the values 1000, 1001, 2000 and 2020 are handled; for any other value, action and
        // delete visibility, label color and indicator stay as the recycled row last had them.
        int status = item.getStatus();

        // Status 1000 shows both release and delete, a grey label and no indicator.
        if (status == 1000) {
            stateView.setTextColor(context.getResources().getColor(R.color._666666));

            actionView.setVisibility(View.VISIBLE);
            deleteActionView.setVisibility(View.VISIBLE);
            actionView.setText(RELEASE_TEXT);
            // Clears the indicator a recycled row may still carry from another status.
            stateView.setCompoundDrawables(null, null, null, null);
        } else if (status == 2000) {
            stateView.setTextColor(context.getResources().getColor(R.color._41A5FF));

            deleteActionView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            Drawable drawable= context.getResources().getDrawable(R.drawable.icon_v4_indicator2);
            // setCompoundDrawables draws nothing unless the drawable's bounds are set first, so
            // the bounds are taken from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateView.setCompoundDrawables(null, null, drawable, null);
        } else if (status == 1001){
            deleteActionView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);

            stateView.setTextColor(context.getResources().getColor(R.color._FF5552));
            nextActionView.setText(EDIT_TEXT);

            Drawable drawable= context.getResources().getDrawable(R.drawable.icon_v4_indicator2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateView.setCompoundDrawables(null, null, drawable, null);
        } else if (status == 2020) {
            stateView.setTextColor(context.getResources().getColor(R.color._1EB54F));

            Drawable drawable= context.getResources().getDrawable(R.drawable.icon_v4_indicator2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stateView.setCompoundDrawables(null, null, drawable, null);

            // The version in use shows the used badge and hides switch and delete; any other 2020
            // version offers switching and deletion.
            if (item.isUsed()) {
                // 正在使用
                actionView.setVisibility(View.GONE);
                deleteActionView.setVisibility(View.GONE);
                usedView.setVisibility(View.VISIBLE);
            } else {
                // 未使用（可切换)
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(SWITCH_TEXT);
                deleteActionView.setVisibility(View.VISIBLE);
            }

        }

        // Listeners are attached again on every bind so that each one captures the item currently
        // bound to the recycled row.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    adapterListener.viewApproveDetail(item);
                }
            }
        });

        helper.setOnClickListener(R.id.edata_manager_version_item_name_action,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the file from its download URL and name directly, so this works even when
                // no listener is set.
                FileUtil.viewFile(context, item.getDurl(), item.getName());
            }
        });
        helper.setOnClickListener(R.id.edata_manager_version_item_view_or_edit_textview,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterListener != null) {
                    // The edit flag is true only for status 1001, the one case where the button
                    // reads as re-edit.
                    adapterListener.viewInfo(item, item.getStatus() == 1001);
                }
            }
        });
        helper.setOnClickListener(R.id.edata_manager_version_item_release_or_switch_textview,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call follows the label: release text on status 1000 calls release(item),
                // switch text on an unused 2020 version calls switchVersion; in every other
                // handled status the button is hidden.
                if (view instanceof TextView) {
                    TextView action = (TextView) view;
                    if (action.getText().toString().equalsIgnoreCase(RELEASE_TEXT)) {
                        if (adapterListener != null) {
                            adapterListener.release(item);
                        }
                    } else if (action.getText().toString().equalsIgnoreCase(SWITCH_TEXT)) {
                        if (adapterListener != null) {
                            adapterListener.switchVersion(item.getVersion());
                        }
                    }
                }
            }
        });
        // Delete is visible only for status 1000 and for unused 2020 versions.
        helper.setOnClickListener(R.id.edata_manager_version_item_delete_textview,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterListener != null) {
                    adapterListener.delete(item);
                }
            }
        });
    }

}
