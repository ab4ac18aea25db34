/*
 * Turns a list of CourseManageValue rows into a course-editing form inside CourseManageActivity.
 * Row 0 is a cover image over a blurred backdrop, and every later row is a title and description
 * label that may also show a switch or an arrow. A tap on a label goes through didSelectedItem,
 * which uses the row index to launch an editor, a type chooser, a video picker, an approval detail
 * screen or an option wheel, with results returned to the activity via startActivityForResult. The
 * adapter never writes to its list; setValue hands each new value to OnCourseManageChangeListener.
 * A chosen or captured cover photo comes back from the activity through onGetImagePath.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManageActivity;
import com.norlevik.hdms.app.ui.main.course.CoursePickVideoActivity;
import com.norlevik.hdms.app.ui.main.course.CourseTypeActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseManage;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ImageViewUtil;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnGetImagePathListener so the owning activity can hand back the path of a picked or
 * captured photo; the constructor registers this adapter with the activity for that.
 */
public class CourseManageAdapter extends BaseAdapter implements OnGetImagePathListener{

    /**
     * View type of row 0 (cover). ItemTYPE_Label is the type of every other row; getViewTypeCount
     * returns 2 to match these two values.
     */
    private static final int ItemTYPE_Icon = 0;

    private static final int ItemTYPE_Label = 1;

    private Context mContext;

    /**
     * Rows in fixed positional order: 0 cover, 1 title, 2 the row edited under the Resume request
     * code, 3 department course type, 4 center course type, 5 video, 6 and 7 hour pickers. getView
     * and didSelectedItem branch on these indices, so reordering the list changes what each row
     * does.
     */
    private List<CourseManageValue> ls;

    /**
     * Reassigned from mContext each time a new row view is inflated.
     */
    private LayoutInflater inflater;

    /**
     * Boxed Boolean that getView and the click handlers unbox, so it must not be set to null. When
     * false, most taps do nothing.
     */
    private Boolean editEnable = false;

    private CourseManageActivity mActivity;

    /**
     * When false, rows 3 and 4 with a state of 0 show a switch whose value is "true" or empty.
     * When true, they show a selection summary and open CourseTypeActivity on tap.
     */
    private boolean employeeCanSetEasyTag = false;

    /**
     * eid, vodRequestEid and videoRecord are only read when row 5 is tapped, and are passed
     * unchanged to CoursePickVideoActivity.
     */
    private String eid;
    private String vodRequestEid;
    private CourseVideoRecord videoRecord;

    /**
     * State codes for rows 3 and 4. A value of 0 allows switch mode. Values 101 to 105 color the
     * row text and make a tap open the approval detail screen. Any other value falls to the
     * default branches.
     */
    private int deptState;
    private int centerState;

    /**
     * Supplies the isDept/isEu flags, the dept and corp descriptions, and the ids passed to
     * seeApplyResult. Rows 3 and 4 dereference it while binding and on tap.
     */
    private CourseManage easyCourse;


    /**
     * View holder for the cover row, stored in the row view's tag.
     */
    public class ViewIcon{
        RelativeLayout blurIconView;
        ImageView blurIcon;
        ImageView thumIconBBg;
        ImageView thumIcon;
        TextView changeIconLabel;
    }

    /**
     * View holder for label rows, stored in the row view's tag.
     */
    public class ViewLabel{
        RelativeLayout bbg;
        TextView title;
        TextView desc;
        ImageView arrowIcon;
        Switch aSwitch;
        View bottomView;
        View line;
    }

    /**
     * Receives every value change made through this adapter, via setValue.
     */
    private OnCourseManageChangeListener onCourseManageChangeListener;

    /**
     * Request codes under which the activity receives edit results. The activity's result handling
     * must tell them apart by these values.
     */
    public static final int RequestCode_EditInfo_Course_Title = 200;
    public static final int RequestCode_EditInfo_Course_Resume = 201;
    public static final int RequestCode_EditInfo_Course_Icon = 202;

    /**
     * mContext must be a CourseManageActivity, or the cast below throws ClassCastException.
     * Registering with setListener means a photo path produced later by the activity arrives in
     * onGetImagePath on this adapter.
     */
    public CourseManageAdapter(List<CourseManageValue> ls, Context mContext, boolean employeeCanSetEasyTag,OnCourseManageChangeListener onCourseManageChangeListener) {
        this.ls = ls;
        this.mContext = mContext;
        this.employeeCanSetEasyTag = employeeCanSetEasyTag;
        this.onCourseManageChangeListener = onCourseManageChangeListener;
        mActivity = (CourseManageActivity) mContext;
        mActivity.setListener(this);
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only position 0 gets the cover type. This keeps ListView recycling from handing a label view
     * to the cover row, or the other way round, which would break the holder casts in getView.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CourseManageAdapter.ItemTYPE_Icon;
        }
        return CourseManageAdapter.ItemTYPE_Label;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private RelativeLayout blurIconView;

    /**
     * Set to the cover holder's ImageView on every cover bind. The image-loading callback reads
     * this field when the load completes, so the blur is applied to whichever cover view was bound
     * most recently.
     */
    private ImageView blurIcon;

    /**
     * Builds or recycles the row view, then binds it by type. Cover binding depends on editEnable
     * and on whether an image URI is set. Label binding depends on the row index, editEnable,
     * employeeCanSetEasyTag, the two state codes and easyCourse.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewLabel vh_label = null;
        ViewIcon vh_icon = null;

        final CourseManageValue value = ls.get(position);
        int type = getItemViewType(position);

        // A new view is inflated for its type and its holder is cached in the tag. A recycled view
        // reuses its tag. The casts are correct because getItemViewType keeps the two layouts
        // apart.
        if (convertView == null) {

            inflater = LayoutInflater.from(mContext);

            switch (type) {
                case CourseManageAdapter.ItemTYPE_Icon: {
                    convertView = inflater.inflate(R.layout.course_manage_cover_layout, parent, false);
                    vh_icon = new ViewIcon();
                    vh_icon.blurIconView = (RelativeLayout) convertView.findViewById(R.id.course_manage_cover_blur_icon_view);
                    vh_icon.blurIcon = (ImageView) convertView.findViewById(R.id.course_manage_cover_blur_icon);
                    vh_icon.thumIconBBg = (ImageView) convertView.findViewById(R.id.course_manage_cover_thum_icon_bbg);
                    vh_icon.thumIcon = (ImageView) convertView.findViewById(R.id.course_manage_cover_thum_icon);
                    vh_icon.changeIconLabel = (TextView) convertView.findViewById(R.id.course_manage_cover_change_icon_label);

                    convertView.setTag(vh_icon);
                    break;
                }
                case CourseManageAdapter.ItemTYPE_Label: {
                    convertView = inflater.inflate(R.layout.course_manage_label_layout, parent, false);
                    vh_label = new ViewLabel();
                    vh_label.bbg = (RelativeLayout) convertView.findViewById(R.id.course_manage_label_bbg);
                    vh_label.title = (TextView) convertView.findViewById(R.id.course_manage_label_title);
                    vh_label.desc = (TextView) convertView.findViewById(R.id.course_manage_label_desc);
                    vh_label.arrowIcon = (ImageView) convertView.findViewById(R.id.course_manage_label_arrow_icon);
                    vh_label.bottomView = convertView.findViewById(R.id.course_manage_label_bottom_view);
                    vh_label.line = convertView.findViewById(R.id.course_manage_label_line);

                    vh_label.aSwitch = (Switch) convertView.findViewById(R.id.course_manage_switch);

                    convertView.setTag(vh_label);
                    break;
                }
            }
        } else {
            switch (type) {
                case CourseManageAdapter.ItemTYPE_Icon: {
                    vh_icon = (ViewIcon) convertView.getTag();
                    break;
                }
                case CourseManageAdapter.ItemTYPE_Label: {
                    vh_label = (ViewLabel) convertView.getTag();
                    break;
                }
            }
        }

        switch (type) {
            case CourseManageAdapter.ItemTYPE_Icon: {
                // Stored in a field because the anonymous loading listener below uses it once the
                // bitmap arrives.
                blurIcon = vh_icon.blurIcon;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh_icon.blurIcon.getLayoutParams();
                // The backdrop is half the screen width tall; for example, a 1080 px wide screen
                // gives 540 px.
                params.height = Utils.getScreenWidth(mContext) / 2;
                vh_icon.blurIcon.setLayoutParams(params);

                if (editEnable) {
                    vh_icon.thumIconBBg.setVisibility(View.VISIBLE);
                    // For a set cover, desc holds the image URI. It is loaded twice: once into the
                    // backdrop, blurred in onLoadingComplete using the loaded bitmap, and once
                    // into the sharp thumbnail.
                    if (value.hasSetup()) {
                        vh_icon.changeIconLabel.setVisibility(View.VISIBLE);
                        vh_icon.thumIcon.setVisibility(View.VISIBLE);
                        // Drawable alpha runs from 0 to 255, so 120 makes the change-label
                        // background about half transparent over the image.
                        vh_icon.changeIconLabel.getBackground().setAlpha(120);
                        ImageLoaderUtil.sx_displayImage(value.getDesc(), vh_icon.blurIcon, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageViewUtil.addBlur(mContext, blurIcon, loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                        ImageLoaderUtil.sx_displayImage(value.getDesc(), vh_icon.thumIcon);
                    } else {
                        // No cover yet: the default course drawable is shown and blurred as the
                        // backdrop. Only the faint tap area (alpha 80) stays visible, with the
                        // thumbnail and label hidden.
                        vh_icon.thumIconBBg.getBackground().setAlpha(80);
                        vh_icon.changeIconLabel.setVisibility(View.GONE);
                        vh_icon.thumIcon.setVisibility(View.GONE);
                        vh_icon.blurIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_default_course));
                        ImageViewUtil.addBlur(mContext, vh_icon.blurIcon, R.drawable.icon_v4_default_course);
                    }
                } else {
                    // Outside edit mode, every tap target is hidden. The backdrop is not reloaded
                    // here, so it keeps whatever image it last showed.
                    vh_icon.thumIconBBg.setVisibility(View.GONE);
                    vh_icon.changeIconLabel.setVisibility(View.GONE);
                    vh_icon.thumIcon.setVisibility(View.GONE);
                }

                // All three targets call setupIcon, which does nothing unless editEnable is set,
                // so the listeners can be attached in either mode.
                vh_icon.thumIconBBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupIcon();
                    }
                });
                vh_icon.thumIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupIcon();
                    }
                });
                vh_icon.changeIconLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupIcon();
                    }
                });

                break;
            }
            case CourseManageAdapter.ItemTYPE_Label: {
                // Default texts. Rows 3, 4 and 5 overwrite the description below once they are
                // set.
                vh_label.title.setText(value.getTitle());
                vh_label.desc.setText(value.getDesc());

                // The switch can only be toggled while editing.
                vh_label.aSwitch.setEnabled(editEnable);
                // The listener is replaced on every bind so a recycled switch reports its current
                // position. Checked sends "true" and unchecked sends an empty string, which
                // matches the equalsIgnoreCase("true") test used when binding. Because it is
                // installed before setChecked below, setting the state during binding can fire it
                // and send the value through setValue.
                vh_label.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            setValue(position, "true");
                        } else {
                            setValue(position, "");
                        }
                    }
                });

                // Set rows get dark description text; unset rows fall to the grey branch at the
                // end.
                if (value.hasSetup()) {
                    vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._333333));

                    if (position == 3) {
                        // Switch mode: a desc of "true" in any letter case checks the switch, and
                        // any other text unchecks it.
                        if (!employeeCanSetEasyTag && deptState == 0) {
                            if (value.getDesc().equalsIgnoreCase("true")) {
                                vh_label.aSwitch.setChecked(true);
                            } else {
                                vh_label.aSwitch.setChecked(false);
                            }
                        }else {
                            // Summary mode: desc is a ';'-separated id list, for example "a;b"
                            // gives [a, b]. With a dept description present, deptState picks the
                            // text color: 101 and 105 show it in green, 102 to 104 in red, and any
                            // other state shows "已选择" (selected) in dark text.
                            List<String> eids = Arrays.asList(value.getDesc().split(";"));
                            if ((eids != null && eids.size() > 0) || easyCourse.isDept()) {
                                if (easyCourse != null && easyCourse.getDeptDesc() != null && easyCourse.getDeptDesc().length() > 0) {
                                    switch (deptState) {
                                        case 101:
                                        case 105: {
                                            vh_label.desc.setText(easyCourse.getDeptDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._58CA77));
                                            break;
                                        }

                                        case 102: {
                                            vh_label.desc.setText(easyCourse.getDeptDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }

                                        case 103: {
                                            vh_label.desc.setText(easyCourse.getDeptDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }
                                        case 104: {
                                            vh_label.desc.setText(easyCourse.getDeptDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }
                                        default: {
                                            vh_label.desc.setText("已选择");
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
                                            break;
                                        }
                                    }

                                } else {
                                    vh_label.desc.setText("已选择");
                                    vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
                                }
                            } else {
                                vh_label.desc.setText("未选择");
                                vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._999999));
                            }
                        }
                    } else if (position == 4) {
                        if (!employeeCanSetEasyTag && centerState == 0) {
                            if (value.getDesc().equalsIgnoreCase("true")) {
                                vh_label.aSwitch.setChecked(true);
                            } else {
                                vh_label.aSwitch.setChecked(false);
                            }
                        }else {
                            List<String> eids = Arrays.asList(value.getDesc().split(";"));
                            if ((eids != null && eids.size() > 0) || easyCourse.isEu() ) {
                                if (easyCourse != null && easyCourse.getCorpDesc() != null && easyCourse.getCorpDesc().length() > 0) {
                                    switch (centerState) {
                                        case 101:
                                        case 105: {
                                            vh_label.desc.setText(easyCourse.getCorpDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._58CA77));
                                            break;
                                        }
                                        case 102: {
                                            vh_label.desc.setText(easyCourse.getCorpDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }
                                        case 103: {
                                            vh_label.desc.setText(easyCourse.getCorpDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }
                                        case 104: {
                                            vh_label.desc.setText(easyCourse.getCorpDesc());
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._FF6F6F));
                                            break;
                                        }
                                        default: {
                                            vh_label.desc.setText("已选择");
                                            vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
                                            break;
                                        }
                                    }

                                } else {
                                    vh_label.desc.setText("已选择");
                                    vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
                                }
                            } else {
                                vh_label.desc.setText("未选择");
                                vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._999999));
                            }
                        }

                    }else if (position == 5) {
                        vh_label.desc.setText("已添加");
                    }
                } else {
                    // Unset rows keep their own description text, shown in grey.
                    vh_label.desc.setTextColor(mContext.getResources().getColor(R.color._999999));
                }

                // Outside edit mode the arrow is hidden and the text gets a 10dp right margin.
                // Rows 3 and 4 with a nonzero state keep the arrow, because tapping them can still
                // open the approval detail. With the arrow shown, a 23dp margin leaves room for
                // it.
                RelativeLayout.LayoutParams layoutParams_desc = (RelativeLayout.LayoutParams) vh_label.desc.getLayoutParams();
                if (!editEnable) {
                    vh_label.arrowIcon.setVisibility(View.GONE);
                    layoutParams_desc.rightMargin = Utils.dp2px(10);
                    if ((position == 3 && deptState != 0) || (position == 4 && centerState != 0)) {
                        vh_label.arrowIcon.setVisibility(View.VISIBLE);
                        layoutParams_desc.rightMargin = Utils.dp2px(23);
                    }
                } else {
                    vh_label.arrowIcon.setVisibility(View.VISIBLE);
                    layoutParams_desc.rightMargin = Utils.dp2px(23);
                }

                // Runs after the arrow logic, so it overrides it. Only rows 3 and 4, at state 0
                // and with employeeCanSetEasyTag false, swap the description and arrow for the
                // switch. Every other row hides the switch.
                if (((position == 3 && deptState == 0) || (position == 4 && centerState == 0)) && !employeeCanSetEasyTag){
                    vh_label.aSwitch.setVisibility(View.VISIBLE);
                    vh_label.desc.setVisibility(View.GONE);
                    vh_label.arrowIcon.setVisibility(View.GONE);
                }else {
                    vh_label.aSwitch.setVisibility(View.GONE);
                    vh_label.desc.setVisibility(View.VISIBLE);
                }

                // hasBottom chooses between the thin separator line and the larger bottom spacer
                // under the row.
                ViewUtil.setViewHidden(vh_label.bottomView, !value.hasBottom());
                if (value.hasBottom()) {
                    vh_label.line.setVisibility(View.GONE);
                    vh_label.bottomView.setVisibility(View.VISIBLE);
                } else {
                    vh_label.line.setVisibility(View.VISIBLE);
                    vh_label.bottomView.setVisibility(View.GONE);
                }

                // The last row never shows a separator line, even when hasBottom is false.
                if (position == ls.size() - 1) {
                    vh_label.line.setVisibility(View.GONE);
                }

                // The two hour rows get a grey "（分钟）" (minutes) suffix through Html. The match is
                // on the literal title text, so a row whose title differs loses the suffix.
                if (value.getTitle().equalsIgnoreCase("预计学时") || value.getTitle().equalsIgnoreCase("学时要求")) {
                    vh_label.title.setText(Html.fromHtml(String.format("%s<font color=\"#999999\">%s</font>", value.getTitle(), "（分钟）")));
                }

                // The captured position is the one bound in this pass, because the listener is
                // reattached on every bind.
                vh_label.bbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        didSelectedItem(position);

                    }
                });

                break;
            }
        }

        return convertView;
    }

    /**
     * Dispatches a label tap by row index. Most rows act only when editEnable is set. Rows 3 and 4
     * with states 101 to 105 open the approval detail even when not editing.
     */
    private void didSelectedItem(int position) {
        CourseManageValue value = ls.get(position);

        switch (position) {
            case 0: {
                break;
            }
            // Opens EditInfoActivity prefilled with the current title, or an empty string if
            // unset. The edited text returns to the activity under
            // RequestCode_EditInfo_Course_Title.
            case 1: {
                if (editEnable) {

                    String desc = "";
                    if (value.hasSetup()) {
                        desc = value.getDesc();
                    }

                    Intent intent = new Intent(mContext, EditInfoActivity.class);
                    intent.putExtra("Intent_EditInfoActivity_item", desc);
                    intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Course_Title);
                    mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Title);
                }
                break;
            }
            // Same as row 1 but with Type 1 and the Resume request code, so the editor and the
            // activity can tell the two fields apart.
            case 2: {
                if (editEnable) {

                    String desc = "";
                    if (value.hasSetup()) {
                        desc = value.getDesc();
                    }

                    Intent intent = new Intent(mContext, EditInfoActivity.class);
                    intent.putExtra("Intent_EditInfoActivity_item", desc);
                    intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Course_Resume);
                    intent.putExtra("Intent_EditInfoActivity_Type", 1);
                    mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Resume);
                }
                break;
            }
            case 3: {
                switch (deptState) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:{
                        // States 101 to 105 open the approval detail for the course's dept id,
                        // whether or not editing is on.
                        seeApplyResult(easyCourse.getCp_dept_eid());
                        break;
                    }
                    default: {
                        // Needs both edit mode and employeeCanSetEasyTag. In switch mode the tap
                        // does nothing here, because the switch handles the change itself.
                        if (editEnable && employeeCanSetEasyTag) {

                            String desc = "";
                            if (value.hasSetup()) {
                                desc = value.getDesc();
                            }

                            // Prefills the chooser with the current ids; for example "a;b" gives
                            // [a, b]. An unset or empty desc sends an empty list, so
                            // CourseTypeActivity opens with nothing selected.
                            ArrayList<String> selectedEids = new ArrayList<>();
                            if (desc.length() > 0) {
                                String[] eids = desc.split(";");
                                for (String eid : eids) {
                                    if (eid != null) {
                                        selectedEids.add(eid);
                                    }
                                }
                            }

                            Intent intent = new Intent(mContext, CourseTypeActivity.class);
                            intent.putStringArrayListExtra("Intent_CourseTypeActivity_SelectedEids", selectedEids);
                            intent.putExtra("Intent_CourseTypeActivity_Title", "选择部门课程类别");
                            intent.putExtra("Intent_CourseTypeActivity_CourseType", 1);
                            mActivity.startActivityForResult(intent, CourseTypeActivity.RequestCode_CourseTypeActivity_Dept_SelectedEids);

                        }

                        break;
                    }
                }
                break;
            }
            case 4: {
                switch (centerState) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:{
                        // Mirror of row 3 for the center type: it uses getCp_eid for the approval
                        // detail, and CourseType 2 with the Center request code for the chooser.
                        seeApplyResult(easyCourse.getCp_eid());
                        break;
                    }
                    default: {
                        if (editEnable && employeeCanSetEasyTag) {

                            String desc = "";
                            if (value.hasSetup()) {
                                desc = value.getDesc();
                            }

                            ArrayList<String> selectedEids = new ArrayList<>();
                            if (desc.length() > 0) {
                                String[] eids = desc.split(";");
                                for (String eid : eids) {
                                    if (eid != null) {
                                        selectedEids.add(eid);
                                    }
                                }
                            }

                            Intent intent = new Intent(mContext, CourseTypeActivity.class);
                            intent.putStringArrayListExtra("Intent_CourseTypeActivity_SelectedEids", selectedEids);
                            intent.putExtra("Intent_CourseTypeActivity_Title", "选择公司课程类别");
                            intent.putExtra("Intent_CourseTypeActivity_CourseType", 2);
                            mActivity.startActivityForResult(intent, CourseTypeActivity.RequestCode_CourseTypeActivity_Center_SelectedEids);

                        }
                        break;
                    }
                }
                break;
            }

            // Forwards the stored eid, vodRequestEid and videoRecord to the video picker. The
            // course name from row 1 is added only if that row is set and non-empty, so ls must
            // have at least two rows. The result returns under request code 501.
            case 5:{
                if (editEnable){
                    Intent intent1 = new Intent(mContext, CoursePickVideoActivity.class);
                    intent1.putExtra("Intent_CoursePickVideoActivity_Eid",eid);
                    intent1.putExtra("Intent_CoursePickVideoActivity_VodRequestEid",vodRequestEid);
                    intent1.putExtra("Intent_CoursePickVideoActivity_VideoRecord",videoRecord);
                    CourseManageValue nameValue = ls.get(1);
                    if (nameValue!= null && nameValue.hasSetup() && nameValue.getDesc() != null && nameValue.getDesc().length()>0){
                        intent1.putExtra("Intent_CoursePickVideoActivity_Name",nameValue.getDesc());
                    }
                    mActivity.startActivityForResult(intent1, 501);
                }

                break;
            }

            case 6:{
                if (editEnable){
                    String title = "选择预计学时";
                    // One options list feeds all three wheels. The chosen digits are joined and
                    // their leading zeros stripped: "0","4","5" gives "045" and then "45",
                    // "0","0","7" gives "7", and "000" gives "0". The result goes through setValue
                    // for this row.
                    PickerViewUtil.showThirdNOptions(mContext, title, value.getOptions(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String desc = value.getOptions().get(options1) + value.getOptions().get(options2) + value.getOptions().get(options3);
                            if (desc.equalsIgnoreCase("000")){
                                desc = "0";
                            }else if (desc.startsWith("00")){
                                desc = desc.substring(2);
                            }else if (desc.startsWith("0")){
                                desc = desc.substring(1);
                            }
                            setValue(position, desc);
                        }
                    });
                }
                break;
            }

            case 7:{
                if (editEnable){
                    String title = "选择学时要求";
                    // Same three-wheel digit picking and zero stripping as row 6, stored under row
                    // 7's position.
                    PickerViewUtil.showThirdNOptions(mContext, title, value.getOptions(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String desc = value.getOptions().get(options1) + value.getOptions().get(options2) + value.getOptions().get(options3);
                            if (desc.equalsIgnoreCase("000")){
                                desc = "0";
                            }else if (desc.startsWith("00")){
                                desc = desc.substring(2);
                            }else if (desc.startsWith("0")){
                                desc = desc.substring(1);
                            }
                            setValue(position, desc);
                        }
                    });
                }
                break;
            }

            // Other indices, including 0, do nothing here; taps on the cover are handled by
            // setupIcon.
            default: {
                break;
            }
        }
    }

    /**
     * Offers three sources for the cover image, and only in edit mode. The first starts
     * AlbumActivity under the Icon request code. The other two turn on scaling, then ask the
     * activity to pick from the gallery or take a photo; that path comes back through
     * onGetImagePath.
     */
    private void setupIcon(){
        if (editEnable) {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("选择照片来源")
                    .positiveText("从图库选择")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, AlbumActivity.class);
                            mActivity.startActivityForResult(intent, CourseManageAdapter.RequestCode_EditInfo_Course_Icon);
                        }
                    })
                    .negativeText("从相册选择")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            mActivity.setScaleSupport(true);
                            mActivity.doPickPhotoFromGallery();
                        }
                    })
                    .neutralText("拍摄封面")
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            mActivity.setScaleSupport(true);
                            mActivity.doTakePhoto();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Opens ApproveDetailActivity for the given id, with the from_manage flag, under the Approved
     * request code. It does not check editEnable, which is why rows 3 and 4 stay tappable in view
     * mode.
     */
    private void seeApplyResult(String eid){
        Intent intent = new Intent(mContext, ApproveDetailActivity.class);
        intent.putExtra("Intent_ApproveDetailActivity_name", "审核详情");
        intent.putExtra("Intent_ApproveDetailActivity_EID", eid);
        intent.putExtra("Intent_ApproveDetailActivity_from_manage",true);
        mActivity.startActivityForResult(intent, ApproveDetailActivity.RequestCode_ApproveDetailActivity_Approved);
    }

    @Override
    public void onGetImagePath(final String path) {
        if (TextUtils.isEmpty(path)){
            ToastUtil.showShortToast("选择图片失败");
            return;
        }
        // Saved before the preview overwrites row 0, so a failed upload can restore it. An unset
        // cover restores as an empty string.
        final String previousIcon = ls.get(0).hasSetup() ? ls.get(0).getDesc() : "";
        setIconValue("file://" + path);
        mActivity.startProgressDialog();
        ApiManager.getInstance().uploadImageFile(path, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The local file is deleted on both success and failure, before the result is
                // examined.
                FileUtil.removeFile(path);
                mActivity.dismissProgressDialog();
                // Success needs both a success flag and an ImageData payload; anything else takes
                // the failure branch.
                if (netResult.isSuccess() && netResult.getObject() instanceof ImageData){
                    ImageData imageData = (ImageData) netResult.getObject();
                    setIconValue(imageData.getDownloadUri());
                }else{
                    setIconValue(previousIcon);
                    SimpleDialogFragment.createBuilder(mContext, mActivity.getSupportFragmentManager())
                            .setTitle("提示").setMessage("上传封面失败,请重新再试").setNegativeButtonText("确认").show();
                }
            }
        });
    }

    /**
     * The cover value always lives in row 0.
     */
    private void setIconValue(String desc){
        setValue(0, desc);
    }

    /**
     * The only way values leave this adapter. The listener comes from the constructor and must be
     * non-null, because it is called without a check.
     */
    private void setValue(int position, String desc){
        onCourseManageChangeListener.onChangeListen(position, desc);
    }

    /**
     * position is the row index. val is "true" or "" for switches, a digit string for the pickers,
     * and a file or remote URI for the cover.
     */
    public interface OnCourseManageChangeListener{
        void onChangeListen(int position, String val);
    }

    /**
     * These setters only store values. Nothing here redraws the list, so the caller must refresh
     * the adapter for the rows to reflect the change.
     */
    public void setEditEnable(Boolean editEnable) {
        this.editEnable = editEnable;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setVideoRecord(CourseVideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    /**
     * Read both in getView, for colors, the arrow and the switch, and in didSelectedItem, for the
     * approval-detail branch of row 4.
     */
    public void setCenterState(int centerState) {
        this.centerState = centerState;
    }

    /**
     * Read both in getView and in didSelectedItem for row 3, in the same way centerState is used
     * for row 4.
     */
    public void setDeptState(int deptState) {
        this.deptState = deptState;
    }

    /**
     * Must be set before rows 3 and 4 are bound or tapped in summary mode, since both paths call
     * its methods.
     */
    public void setEasyCourse(CourseManage easyCourse) {
        this.easyCourse = easyCourse;
    }

    public void setVodRequestEid(String vodRequestEid) {
        this.vodRequestEid = vodRequestEid;
    }
}
