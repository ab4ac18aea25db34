/*
 * Backs the course-creation form list, where each row's index in the backing list fixes its role:
 * position 0 is a cover image, 4 an ad image, 7 a comment switch, and every other position a
 * tappable label row. getView binds rows through per-type view holders. Taps go to
 * didSelectedItem, setupIcon or setupAdIcon, which launch editor, search, album or camera screens
 * through the hosting CourseCreateActivity. Picked images come back through onGetImagePath and are
 * uploaded, and the resulting URI reaches the owner through OnCourseManageChangeListener via
 * setValue, the same path the language picker uses. Clear buttons and the comment switch instead
 * edit the CourseManageValue objects in place and redraw.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseCreateActivity;
import com.norlevik.hdms.app.ui.main.course.CoursePersonSearchActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseManage;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ImageViewUtil;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.ui.main.course.constant.CoursePersonSearchType;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers this adapter with the activity as its image-path listener, so the
 * upload step for both image rows runs in this class.
 */
public class CourseCreateAdapter extends BaseAdapter implements OnGetImagePathListener {


    /**
     * Receives a row position and the new text for it; for these paths this adapter only forwards
     * the value and does not write it into the list itself.
     */
    public interface OnCourseManageChangeListener {
        public void onChangeListen(int position, String resume);
    }

    /**
     * Rows in fixed order: getCount follows the list size, and each index decides both the row
     * layout and what a tap does.
     */
    private List<CourseManageValue> ls;
    private Context mContext;
    private LayoutInflater inflater;

    private boolean employeeCanSetEasyTag = false;
    private OnCourseManageChangeListener onCourseManageChangeListener;

    private String eid;
    private CourseVideoRecord videoRecord;
    private String vodRequestEid;
    private int centerState;
    private int deptState;

    private CourseManage easyCourse;

    /**
     * The same object as mContext, cast once in the constructor so activity calls such as
     * setObject, the photo pickers, the progress dialog and startActivityForResult need no further
     * cast.
     */
    private CourseCreateActivity mActivity;

    /**
     * Holder for the cover row: a blurred backdrop, a thumbnail with its framing background, and a
     * label that is shown only once a cover is set.
     */
    public class ViewIcon {
        RelativeLayout blurIconView;
        ImageView blurIcon;
        ImageView thumIconBBg;
        ImageView thumIcon;
        TextView changeIconLabel;
    }

    /**
     * Holder for label rows: the tappable background, the title, the current value text, and an
     * arrow or clear icon shown one at a time.
     */
    public class ViewLabel {
        RelativeLayout bbg;
        TextView title;
        TextView desc;
        ImageView arrowIcon;
        ImageView clearIcon;
    }

    /**
     * Holder for the ad row: the image or add button, plus a clear icon shown only when an ad
     * image is set.
     */
    public class ViewAdIcon {
        ImageView addIcon;
        ImageView clearIcon;
    }

    /**
     * Holder for the comment row, which holds only the on/off switch.
     */
    public class ViewComment {
        Switch aSwitch;
    }

    /**
     * The context must be a CourseCreateActivity, or the cast throws ClassCastException. The
     * adapter then registers itself with that activity through setListener.
     */
    public CourseCreateAdapter(List<CourseManageValue> ls, Context context, boolean employeeCanSetEasyTag, OnCourseManageChangeListener onCourseManageChangeListener) {
        this.ls = ls;
        this.mContext = context;

        this.employeeCanSetEasyTag = employeeCanSetEasyTag;
        this.onCourseManageChangeListener = onCourseManageChangeListener;
        mActivity = (CourseCreateActivity) mContext;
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
     * Maps fixed positions to layouts: 0 is the cover, 4 the ad image, 7 the comment switch, and
     * everything else a label. With eight entries, positions 1, 2, 3, 5 and 6 are labels.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ItemTYPE_Icon;
        } else if (position == 4) {
            return ItemTYPE_Ad;
        } else if (position == 7) {
            return ItemTYPE_Comment;
        }
        return ItemTYPE_Label;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four ItemTYPE constants so that ListView recycles a view only into a row
        // of the same type, because getView casts the stored tag without checking it.
        return 4;
    }

    private static final int ItemTYPE_Icon = 0;
    private static final int ItemTYPE_Label = 1;
    private static final int ItemTYPE_Ad = 2;
    private static final int ItemTYPE_Comment = 3;


    /**
     * Holds the cover row's blurred ImageView so the asynchronous load callback in getView blurs
     * whichever view was bound most recently, not one captured when the callback was created.
     */
    private ImageView blurIcon;
    private RelativeLayout blurIconView;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CourseManageValue value = ls.get(position);
        // The type is computed once and drives both holder lookup and binding below; any position
        // not mapped in getItemViewType binds as a label.
        int type = getItemViewType(position);
        ViewIcon viewIcon = null;
        ViewLabel viewLabel = null;
        ViewAdIcon viewAdIcon = null;
        ViewComment viewComment = null;

        // On first use the layout for this type is inflated and a holder stored in the tag; the
        // else branch reads the holder back, and getViewTypeCount guarantees the tag has the
        // matching class.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);

            if (type == ItemTYPE_Icon) {
                convertView = inflater.inflate(R.layout.course_create_cover_layout, parent, false);
                viewIcon = new ViewIcon();
                viewIcon.blurIconView = (RelativeLayout)convertView.findViewById(R.id.course_create_cover_blur_icon_view);
                viewIcon.blurIcon = (ImageView)convertView.findViewById(R.id.course_create_cover_blur_icon);
                viewIcon.thumIconBBg = (ImageView)convertView.findViewById(R.id.course_create_cover_thum_icon_bbg);
                viewIcon.thumIcon = (ImageView)convertView.findViewById(R.id.course_create_cover_thum_icon);
                viewIcon.changeIconLabel = (TextView)convertView.findViewById(R.id.course_create_cover_change_icon_label);

                convertView.setTag(viewIcon);
            } else if (type == ItemTYPE_Label) {
                convertView = inflater.inflate(R.layout.course_create_label_layout, parent, false);
                viewLabel = new ViewLabel();
                viewLabel.bbg = (RelativeLayout)convertView.findViewById(R.id.course_create_label_bbg);
                viewLabel.title = (TextView)convertView.findViewById(R.id.course_create_label_title);
                viewLabel.desc = (TextView)convertView.findViewById(R.id.course_create_label_desc);
                viewLabel.arrowIcon = (ImageView)convertView.findViewById(R.id.course_create_label_arrow_icon);
                viewLabel.clearIcon = (ImageView)convertView.findViewById(R.id.course_create_label_clear_icon);

                convertView.setTag(viewLabel);
            } else if (type == ItemTYPE_Ad) {
                convertView = inflater.inflate(R.layout.course_create_ad_layout, parent, false);
                viewAdIcon = new ViewAdIcon();
                viewAdIcon.addIcon = (ImageView)convertView.findViewById(R.id.course_create_ad_add_icon);
                viewAdIcon.clearIcon = (ImageView)convertView.findViewById(R.id.course_create_ad_clear_icon);

                convertView.setTag(viewAdIcon);
            } else if (type == ItemTYPE_Comment) {
                convertView = inflater.inflate(R.layout.course_create_comment_layout, parent, false);
                viewComment = new ViewComment();
                viewComment.aSwitch = (Switch)convertView.findViewById(R.id.course_create_comment_switch);

                convertView.setTag(viewComment);
            }

        } else {
            if (type == ItemTYPE_Icon) {
                viewIcon = (ViewIcon)convertView.getTag();
            } else if (type == ItemTYPE_Label) {
                viewLabel = (ViewLabel)convertView.getTag();
            } else if (type == ItemTYPE_Ad) {
                viewAdIcon = (ViewAdIcon)convertView.getTag();
            } else if (type == ItemTYPE_Comment) {
                viewComment = (ViewComment)convertView.getTag();
            }
        }

        if (type == ItemTYPE_Icon) {
            blurIcon = viewIcon.blurIcon;

            // The backdrop height is set to half the screen width on every bind; for example, a
            // 1080 px wide screen gives 540 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewIcon.blurIcon.getLayoutParams();
            layoutParams.height = Utils.getScreenWidth(mContext) / 2;
            viewIcon.blurIcon.setLayoutParams(layoutParams);

            viewIcon.thumIconBBg.setVisibility(View.VISIBLE);
            if (value.hasSetup()) {
                viewIcon.changeIconLabel.setVisibility(View.VISIBLE);
                viewIcon.thumIcon.setVisibility(View.VISIBLE);
                // Alpha runs from 0 to 255, so 120 gives the change label's background about 47
                // percent opacity; the 80 used in the unset branch is about 31 percent.
                viewIcon.changeIconLabel.getBackground().setAlpha(120);
                // The same URI is loaded twice: once into the backdrop, where the completion
                // callback blurs the decoded bitmap, and once plainly into the thumbnail.
                ImageLoaderUtil.sx_displayImage(value.getDesc(), viewIcon.blurIcon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ImageViewUtil.addBlur(mContext, blurIcon, bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                ImageLoaderUtil.sx_displayImage(value.getDesc(), viewIcon.thumIcon);
            } else {
                viewIcon.thumIconBBg.getBackground().setAlpha(80);
                viewIcon.changeIconLabel.setVisibility(View.GONE);
                viewIcon.thumIcon.setVisibility(View.GONE);
                // With no cover set, the default course drawable is shown and blurred directly,
                // without the image loader.
                viewIcon.blurIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_default_course));
                ImageViewUtil.addBlur(mContext, viewIcon.blurIcon, R.drawable.icon_v4_default_course);
            }

            // The framing background, the thumbnail and the change label all open the same source
            // picker, so the cover can be replaced from any of them.
            viewIcon.thumIconBBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupIcon();
                }
            });

            viewIcon.thumIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupIcon();
                }
            });

            viewIcon.changeIconLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupIcon();
                }
            });
        } else if (type == ItemTYPE_Label) {
            viewLabel.title.setText(value.getTitle());
            viewLabel.desc.setText(value.getDesc());
            // The row is reset to the arrow and a 23dp margin first, because a recycled label view
            // may still carry another row's clear-icon state.
            viewLabel.clearIcon.setVisibility(View.GONE);
            viewLabel.arrowIcon.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) viewLabel.desc.getLayoutParams()).rightMargin = Utils.dp2px(23);
            if (value.hasSetup()) {
                // On these rows a set value swaps the arrow for the clear icon and widens the
                // text's right margin from 23dp to 36dp to make room for it.
                if (position == 6 || position == 7) {
                    viewLabel.clearIcon.setVisibility(View.VISIBLE);
                    viewLabel.arrowIcon.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLabel.desc.getLayoutParams();
                    layoutParams.rightMargin = Utils.dp2px(36);
                }

                // Set values are drawn in dark text and unset ones in light grey.
                viewLabel.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
            } else {
                if (position == 6 || position == 7) {
                    viewLabel.clearIcon.setVisibility(View.GONE);
                    viewLabel.arrowIcon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLabel.desc.getLayoutParams();
                    layoutParams.rightMargin = Utils.dp2px(23);
                }

                viewLabel.desc.setTextColor(mContext.getResources().getColor(R.color._999999));
            }

            // Clearing puts back placeholder text, marks the row unset and changed, then redraws
            // the whole list so the arrow returns.
            viewLabel.clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    value.setDesc("选择");
                    value.setup(false);
                    value.setChange(true);
                    notifyDataSetChanged();
                }
            });

            // A tap anywhere on the row background goes to didSelectedItem with this row's
            // position, captured as final for the listener.
            viewLabel.bbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didSelectedItem(position);
                }
            });
        } else if (type == ItemTYPE_Ad) {
            // The ad row counts as set only when it is flagged and its desc, the image URI, is
            // non-empty. A set row shows the image stretched with FIT_XY, with a 36dp margin
            // beside it for the clear icon.
            if (value.hasSetup() && value.getDesc() != null && value.getDesc().length() > 0) {
                viewAdIcon.clearIcon.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewAdIcon.addIcon.getLayoutParams();
                layoutParams.rightMargin = Utils.dp2px(36);
                ImageLoaderUtil.sx_displayImage(value.getDesc(), viewAdIcon.addIcon);
                viewAdIcon.addIcon.setScaleType(ImageView.ScaleType.FIT_XY);

                viewAdIcon.clearIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing empties the URI and the sub id and unsets the row; the redraw
                        // then takes the else branch and restores the add button.
                        value.setDesc("");
                        value.setup(false);
                        value.setSubEid("");
                        notifyDataSetChanged();
                    }
                });

                // This replaces any listener left over from the unset state, so tapping a loaded
                // ad image does nothing.
                viewAdIcon.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // When unset, the row shows a centred add drawable with a 10dp margin, and tapping
                // it starts the ad image picker.
                viewAdIcon.clearIcon.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewAdIcon.addIcon.getLayoutParams();
                layoutParams.rightMargin = Utils.dp2px(10);
                viewAdIcon.addIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewAdIcon.addIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_add));

                viewAdIcon.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupAdIcon();
                    }
                });
            }
        } else if (type == ItemTYPE_Comment) {
            // The switch writes straight into the row's CourseManageValue, with no call to the
            // change listener or notifyDataSetChanged.
            viewComment.aSwitch.setChecked(value.isOpen());

            viewComment.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    value.setOpen(isChecked);
                }
            });
        }

        return convertView;
    }

    /**
     * Request codes for startActivityForResult calls made on the host activity, so the results
     * arrive in that activity's onActivityResult, not in this class.
     */
    public static final int RequestCode_EditInfo_Course_Title = 200;
    public static final int RequestCode_EditInfo_Course_Resume = 201;
    public static final int RequestCode_EditInfo_Course_Icon = 202;
    public static final int RequestCode_EditInfo_Course_Teacher = 203;
    public static final int RequestCode_EditInfo_Course_Provider = 204;

    /**
     * Handles a label tap by position. Positions 1 and 2 open the text editor with the current
     * text (empty when unset) and their request code, and 2 also passes type 1. Position 3 shows a
     * three-option language sheet, and 5 and 6 open person search as teacher or provider. Other
     * positions do nothing here.
     */
    private void didSelectedItem(final int position) {
        final CourseManageValue value = ls.get(position);

        if (position == 1) {
            String title = value.hasSetup() ? value.getDesc() : "";
            Intent intent = new Intent(mContext, EditInfoActivity.class);
            intent.putExtra("Intent_EditInfoActivity_item", title);
            intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Course_Title);
            mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Title);
        } else if (position == 2) {
            String resume = value.hasSetup() ? value.getDesc() : "";
            Intent intent = new Intent(mContext, EditInfoActivity.class);
            intent.putExtra("Intent_EditInfoActivity_item", resume);
            intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Course_Resume);
            intent.putExtra("Intent_EditInfoActivity_Type", 1);
            mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Resume);
        } else if (position == 3) {
            final List<String> titles = new ArrayList<>();
            titles.add("简体中文");
            titles.add("繁体中文");
            titles.add("英文");
            new TTActionSheet(mContext)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            // The chosen option's text goes to the owner through setValue rather
                            // than into the list directly.
                            setValue(position, titles.get(index));
                        }
                    })
                    .show();
        } else if (position == 5) {
            Intent intent = new Intent(mContext, CoursePersonSearchActivity.class);
            intent.putExtra("Intent_CoursePersonSearchActivity_Type", CoursePersonSearchType.Teacher);
            mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Teacher);
        } else if (position == 6) {
            Intent intent = new Intent(mContext, CoursePersonSearchActivity.class);
            intent.putExtra("Intent_CoursePersonSearchActivity_Type", CoursePersonSearchType.Provider);
            mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Provider);
        }
    }

    /**
     * Before the picker opens, this tells the activity that the next image belongs to position 4
     * and to scale it to 708 by 272. The user then chooses gallery or camera, both with scaling
     * enabled.
     */
    private void setupAdIcon() {
        mActivity.setObject(4);
        mActivity.setScaleWidth(708);
        mActivity.setScaleHeight(272);

        final List<String> list = new ArrayList<>();
        list.add("从相册选择");
        list.add("拍摄封面");

        new TTActionSheet(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(list, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {
                        if (index == 0) {
                            mActivity.setScaleSupport(true);
                            mActivity.doPickPhotoFromGallery();
                        } else if (index == 1) {
                            mActivity.setScaleSupport(true);
                            mActivity.doTakePhoto();
                        }
                    }
                })
                .show();
    }

    /**
     * Marks the pick for position 0 with the activity's default scale, then offers three sources.
     * One is the in-app AlbumActivity, whose result goes to the activity under request code 202.
     * The other two are the gallery and the camera, both started by the activity with scaling
     * enabled.
     */
    private void setupIcon() {
        mActivity.setObject(0);
        mActivity.setDefalutScale();

        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("选择照片来源")
                .positiveText("从图库选择")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        mActivity.startActivityForResult(intent, RequestCode_EditInfo_Course_Icon);
                    }
                })
                .negativeText("从相册选择")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        mActivity.setScaleSupport(true);
                        mActivity.doPickPhotoFromGallery();
                    }
                })
                .neutralText("拍摄封面")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        mActivity.setScaleSupport(true);
                        mActivity.doTakePhoto();
                    }
                })
                .show();
    }

    /**
     * Opens the approval detail screen in manage mode for the given eid (the parameter, not the
     * field), with a fixed title and the activity's approved request code.
     */
    private void seeApplyResult(String eid) {
        Intent intent = new Intent(mContext, ApproveDetailActivity.class);
        intent.putExtra("Intent_ApproveDetailActivity_name", "审核详情");
        intent.putExtra("Intent_ApproveDetailActivity_EID", eid);
        intent.putExtra("Intent_ApproveDetailActivity_from_manage", true);
        mActivity.startActivityForResult(intent, ApproveDetailActivity.RequestCode_ApproveDetailActivity_Approved);
    }

    @Override
    public void onGetImagePath(String imagePath) {
    }

    /**
     * Uploads a picked image and routes the result by the object tag: 0 updates the cover at
     * position 0, 4 updates the ad at position 4, and other tags are ignored. An empty or null
     * path shows a toast and uploads nothing.
     */
    @Override
    public void onGetImagePath(final String path, final Object object) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("选择图片失败");
            return;
        }

        mActivity.startProgressDialog();
        ApiManager.getInstance().uploadImageFile(path, new IFeedBack() {
            @Override
            public void feedBack(NetResult response) {
                // The local file is deleted and the progress dialog closed before the result is
                // checked, so both happen on success and failure alike.
                FileUtil.removeFile(path);
                mActivity.dismissProgressDialog();
                if (response.isSuccess() && response.getObject() instanceof ImageData) {
                    ImageData imageData = (ImageData) response.getObject();

                    try {
                        // A null or non-Integer tag throws here, and the catch below only prints
                        // it, leaving both rows unchanged.
                        int requestCode = (Integer) object;
                        if (requestCode == 0) {
                            setIconValue(imageData.getDownloadUri());
                        } else if (requestCode == 4) {
                            // The ad value joins the URI and the image id with the literal
                            // xsx_sep; for example, URI u and id 42 give uxsx_sep42.
                            setAdIconValue(imageData.getDownloadUri() + "xsx_sep" + imageData.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload, or a success whose payload is not ImageData, shows a dialog
                    // and changes nothing.
                    SimpleDialogFragment.createBuilder(mContext, mActivity.getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage("上传封面失败,请重新再试")
                            .setNegativeButtonText("确认")
                            .show();
                }
            }
        });
    }

    private void setIconValue(String resume) {
        setValue(0, resume);
    }

    private void setAdIconValue(String resume) {
        setValue(4, resume);
    }

    /**
     * The single exit for value changes coming from the language sheet and from uploads; a null
     * listener passed to the constructor would throw NullPointerException here.
     */
    private void setValue(int position, String value) {
        onCourseManageChangeListener.onChangeListen(position, value);
    }


    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setVideoRecord(CourseVideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    public void setCenterState(int centerState) {
        this.centerState = centerState;
    }

    public void setDeptState(int deptState) {
        this.deptState = deptState;
    }

    public void setEasyCourse(CourseManage easyCourse) {
        this.easyCourse = easyCourse;
    }

    public void setVodRequestEid(String vodRequestEid) {
        this.vodRequestEid = vodRequestEid;
    }


}
