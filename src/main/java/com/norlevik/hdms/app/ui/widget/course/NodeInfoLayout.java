/*
 * A course-node editor row, as described on the class. Tapping the title opens EditInfoActivity
 * with the current title and this layout's request code. The new title arrives later as a
 * CourseNodeInfoEvent, which calls setTitle() and notifies the listener. Tapping the study-time
 * row opens a three-digit picker. The chosen number is shown and also reported to the listener as
 * a string. Both tap handlers do nothing while disEditable is true.
 */
package com.norlevik.hdms.app.ui.widget.course;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.event.CourseNodeInfoEvent;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.util.PickerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Edits a course node's title and required study time; it registers with EventBus while attached
 * and receives the edited title back as a CourseNodeInfoEvent.
 */
public class NodeInfoLayout extends LinearLayout {

    /**
     * Sent as an intent extra rather than through startActivityForResult, so the edited title
     * comes back over EventBus and not through onActivityResult.
     */
    public static final int RequestCode_EditInfo_NodeInfoLayout_Title = 205;

    private TextView titleTextView;
    private RelativeLayout masterMinsLayout;
    private TextView masterMinsTipsTextView;
    private TextView masterMinsTextView;

    private ImageView titleArrowIcon;
    private ImageView masterminsArrowIcon;

    private String title;
    private int masterMins;
    /**
     * Switches only the labels between seconds and minutes. The stored number is never converted
     * between units.
     */
    private boolean masterMinsSecond = false;
    private boolean disEditable = false;

    /**
     * When this is 0 the whole study-time row is hidden. Any other value shows it.
     */
    private int masterSet;

    private Context mContext;

    public NodeInfoLayout(Context context) {
        this(context, null);
    }

    public NodeInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private OnNodeInfoLayoutListener onNodeInfoLayoutListener;


    public NodeInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View.inflate(context, R.layout.node_info_layout, this);
        bindView();
    }

    private void bindView() {

        titleTextView = (TextView) findViewById(R.id.node_info_title_textview);
        masterMinsLayout = (RelativeLayout) findViewById(R.id.node_info_mastermins_layout);
        masterMinsTipsTextView = (TextView) findViewById(R.id.node_info_mastermins_tips_textview);
        masterMinsTextView = (TextView) findViewById(R.id.node_info_mastermins_textview);

        titleArrowIcon = (ImageView) findViewById(R.id.node_info_title_arrow_icon);
        masterminsArrowIcon = (ImageView) findViewById(R.id.node_info_mastermins_arrow_icon);

        findViewById(R.id.node_info_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupTitle();
            }
        });

        masterMinsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupMasterMins();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;

        // Any negative value shows a placeholder text instead of the number, so callers can pass
        // -1 to mean "not set".
        if (masterMins < 0) {
            masterMinsTextView.setText("未设置");
        }else {
            masterMinsTextView.setText(String.valueOf(masterMins));
        }
    }

    public void setMasterMinsSecond(boolean masterMinsSecond) {
        this.masterMinsSecond = masterMinsSecond;

        if (masterMinsSecond) {
            masterMinsTipsTextView.setText("学时要求（秒）");
        } else {
            masterMinsTipsTextView.setText("学时要求（分钟）");
        }
    }

    public void setMasterSet(int masterSet) {
        this.masterSet = masterSet;

        if (masterSet == 0) {
            masterMinsLayout.setVisibility(GONE);
        } else {
            masterMinsLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The arrows are hidden when disEditable is true and shown when it is false.
     */
    public void setDisEditable(boolean disEditable) {
        this.disEditable = disEditable;

        titleArrowIcon.setVisibility(disEditable ? GONE : VISIBLE);
        masterminsArrowIcon.setVisibility(disEditable ? GONE : VISIBLE);
    }

    private void setupTitle() {

        if (disEditable) {
            return;
        }
        // Throws ClassCastException unless the view was inflated with a BaseActivity context.
        BaseActivity mContext = (BaseActivity) this.mContext;
        // A null or empty title is sent as an empty string, so the editor always receives a
        // non-null extra.
        if (title == null || title.length() <= 0) {
            title = "";
        }

        Intent intent = new Intent(this.mContext, EditInfoActivity.class);
        intent.putExtra("Intent_EditInfoActivity_item", title);
        intent.putExtra("Intent_EditInfoActivity_Title", "编辑节点名称");
        intent.putExtra("Intent_EditInfoActivity_Hint", "输入节点名称");
        intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_NodeInfoLayout_Title);
        mContext.startActivity(intent);

    }

    private void setupMasterMins() {

        if (disEditable) {
            return;
        }

        String pickerTitle = masterMinsSecond ? "设置要求学时（秒）" : "设置要求学时（分钟）";

        // Each of the three picker columns offers the digits 0 to 9, so the result ranges from 0
        // to 999.
        final List<String> options = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            options.add(String.valueOf(i));
        }

        PickerViewUtil.showThirdNOptions(mContext, pickerTitle, options, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three picked indexes are joined as digits. For example, picks 0, 4 and 5
                // give "045", and the stripping below turns that into "45".
                String mins = options.get(options1) + options.get(option2) + options.get(options3);

                // strip leading zeros from the three picked digits
                if (mins.equalsIgnoreCase("000")){
                    mins = "0";
                }else if (mins.startsWith("00")) {
                    mins = mins.substring(2);
                }else if (mins.startsWith("0")){
                    mins = mins.substring(1);
                }
                // The stored value is parsed from the stripped string. The listener below then
                // receives that same string, not an int.
                setMasterMins(Integer.valueOf(mins));

                if (onNodeInfoLayoutListener != null) {
                    onNodeInfoLayoutListener.onMasterMinsChanged(mins);
                }
            }
        });

    }

    public void setOnNodeInfoLayoutListener(OnNodeInfoLayoutListener onNodeInfoLayoutListener) {
        this.onNodeInfoLayoutListener = onNodeInfoLayoutListener;
    }

    @Subscribe
    public void onMessageEvent(CourseNodeInfoEvent event) {
        String title = event.getTitle();
        // Events with a null title are ignored. Any other title replaces the stored one, so the
        // next edit starts from it.
        if (title != null) {
            setTitle(title);
            if (onNodeInfoLayoutListener != null) {
                onNodeInfoLayoutListener.onTitleChanged(title);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on attach and unregistered on detach, so a view that is never attached is
        // never registered, and a re-attached view receives the events again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    public interface OnNodeInfoLayoutListener {
        void onTitleChanged(String title);

        void onMasterMinsChanged(String mins);
    }
}
