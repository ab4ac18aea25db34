/*
 * Shows a home-screen block of instructors: a header bound to the tile model and a body filled
 * with one inflated row per instructor. setTileModel sets up the header and keeps the model's
 * instructor list. notifyDataChanged then rebuilds the body from that list, so it must follow a
 * setTileModel call with a non-null model. Rows are inflated fresh on each call, not recycled.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.Instructor;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;

import java.util.List;

public class InstructorListView extends HomeLinearLayout {

    private HomeHeaderView headerView;

    /**
     * Container for the inflated instructor rows; it is emptied and refilled on every
     * notifyDataChanged.
     */
    private LinearLayout bodyBBg;

    private Context mContext;

    /**
     * Instructor list from the last non-null model; it stays null until such a model arrives.
     */
    private List<Instructor> dataArray;
    private HomeTileModel tileModel;

    public InstructorListView(Context context) {
        this(context, null);
    }

    public InstructorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstructorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Inflates with this view as parent, so the two lookups below find children of this view.
        View.inflate(context, R.layout.home_instructor_layout, this);

        headerView = (HomeHeaderView) findViewById(R.id.home_instructor_header);
        bodyBBg = (LinearLayout) findViewById(R.id.home_instructor_body_bbg);
    }

    public void setTileModel(HomeTileModel model) {

        tileModel = model;

        // A null model is stored, but the header and the instructor list keep their previous
        // state.
        if (model != null) {
            headerView.setTileModel(model);
            headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Instructor);
            headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

            dataArray = model.getData().getInstructors();
        }
    }

    public void notifyDataChanged() {
        // Removing all rows first stops repeated calls from appending duplicates.
        bodyBBg.removeAllViews();

        for (int i = 0; i < dataArray.size(); i++) {
            final Instructor item = dataArray.get(i);
            // Null entries are skipped, so the body can hold fewer rows than the list has entries.
            if (item != null) {
                View subView = View.inflate(mContext, R.layout.home_instructor_item_layout, null);
                TextView nameTextView = (TextView) subView.findViewById(R.id.home_instructor_item_name);
                TextView deptTextView = (TextView) subView.findViewById(R.id.home_instructor_item_dept);
                View marginView = subView.findViewById(R.id.home_instructor_item_last_margin_view);
                RoundImageView iconImageView = (RoundImageView) subView.findViewById(R.id.home_instructor_item_icon);

                nameTextView.setText(item.getName());
                deptTextView.setText(item.getDept());

                // Only entries flagged as last show the extra margin view.
                if (item.isLast()) {
                    marginView.setVisibility(VISIBLE);
                } else {
                    marginView.setVisibility(GONE);
                }

                iconImageView.setCircle();

                ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), iconImageView);

                bodyBBg.addView(subView);
            }
        }
    }
}
