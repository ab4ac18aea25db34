/*
 * Binds a list of LiveManageValue rows for a live-session management screen. Row 0 is the cover
 * image and every other row is a title/description label. editEnable, liveType and enrollType
 * decide which rows show arrows, which text they show and which taps do anything. Taps go through
 * didSelectedItem by fixed position to EditInfoActivity, date and option pickers, the student list
 * or the listener. Picked values are handed to OnLiveManageListener.onChangeListen rather than
 * written into the list here. The constructor requires the context to be a LiveManageActivity and
 * registers the adapter with it, so cover picks arrive in onGetImagePath, which shows the local
 * file, uploads it, and then reports either the remote URI or the old cover.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.livestreaming.LiveManageValue;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStudentsActivity;
import com.norlevik.hdms.app.ui.main.live.constant.LiveType;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.util.DateUtil;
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

import java.util.Date;
import java.util.List;

public class LiveManageAdapter extends BaseAdapter implements OnGetImagePathListener {

    /**
     * Passed to startActivityForResult so the hosting activity can tell which edit returned; the
     * title and résumé codes are also put into the intent extras for EditInfoActivity.
     */
    public static final int RequestCode_EditInfo_Live_Title = 100, RequestCode_EditInfo_Live_Resume = 101, RequestCode_EditInfo_Live_Icon = 102;
    private LiveManageActivity mActivity;
    private LayoutInflater inflater;
    /**
     * Values returned by getItemViewType; with getViewTypeCount of 2, ListView keeps separate
     * recycle pools, so a cover view is never handed back for a label row.
     */
    final int ItemTYPE_Icon = 0, ItemTYPE_Label = 1;

    /**
     * Read by position only; row 0 must be the cover, and didSelectedItem assumes the meaning of
     * positions 1 to 6.
     */
    private List<LiveManageValue> ls;
    private OnLiveManageListener onLiveManageListener;
    private Context mContext;


    /**
     * Holds the cover view bound most recently by getView; the image-loading callback draws the
     * blurred bitmap into whatever this field points to when loading completes.
     */
    private ImageView blurIcon;
    private RelativeLayout blurIconView;

    /**
     * Starts false, so all rows render read-only until setEditEnable(true) is called.
     */
    private Boolean editEnable = false;
    /**
     * Compared with LiveType.End to unlock rows 5 and 6.
     */
    private int liveType;
    /**
     * The value 3 switches the wording from the live term to the recorded term and makes the
     * join-method row show the non-public label.
     */
    private int enrollType;
    /**
     * Sent to LiveStudentsActivity when row 6 is tapped.
     */
    private String eid;

    public LiveManageAdapter(List<LiveManageValue> ls, Context context,  OnLiveManageListener onLiveManageListener) {
        this.ls = ls;
        this.mContext = context;

        this.onLiveManageListener = onLiveManageListener;

        // The cast throws ClassCastException for any other context; setListener makes the activity
        // deliver picked image paths back to this adapter.
        mActivity = (LiveManageActivity) context;
        mActivity.setListener(this);
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row uses the cover layout; every other position is a label.
        if (position == 0) {
            return ItemTYPE_Icon;
        } else {
            return ItemTYPE_Label;
        }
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveManageValue value = ls.get(position);
        int type = getItemViewType(position);
        ViewLabel viewLabel = null;
        ViewIcon viewIcon = null;
        // Holder pattern: a freshly inflated view stores its holder in the tag, and a recycled
        // view reads it back. The cast matches because recycled views come from the pool for the
        // same view type.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);

            if (type == ItemTYPE_Icon) {
                convertView = inflater.inflate(R.layout.live_manage_cover_layout, parent, false);
                viewIcon = new ViewIcon();
                viewIcon.blurIconView = (RelativeLayout) convertView.findViewById(R.id.live_manage_cover_blur_icon_view);
                viewIcon.blurIcon = (ImageView) convertView.findViewById(R.id.live_manage_cover_blur_icon);
                viewIcon.thumIconBBg = (ImageView) convertView.findViewById(R.id.live_manage_cover_thum_icon_bbg);
                viewIcon.thumIcon = (ImageView) convertView.findViewById(R.id.live_manage_cover_thum_icon);
                viewIcon.changeIconLabel = (TextView) convertView.findViewById(R.id.live_manage_cover_change_icon_label);

                convertView.setTag(viewIcon);
            } else if (type == ItemTYPE_Label) {
                convertView = inflater.inflate(R.layout.live_manage_label_layout, parent, false);
                viewLabel = new ViewLabel();
                viewLabel.bbg = (RelativeLayout) convertView.findViewById(R.id.live_manage_label_bbg);
                viewLabel.title = (TextView) convertView.findViewById(R.id.live_manage_label_title);
                viewLabel.desc = (TextView) convertView.findViewById(R.id.live_manage_label_desc);
                viewLabel.descBBg = (LinearLayout) convertView.findViewById(R.id.live_manage_label_desc_bbg);
                viewLabel.tips = (TextView) convertView.findViewById(R.id.live_manage_label_tips);
                viewLabel.arrowIcon = (ImageView) convertView.findViewById(R.id.live_manage_label_arrow_icon);
                viewLabel.bottomView = convertView.findViewById(R.id.live_manage_label_bottom_view);
                viewLabel.line = convertView.findViewById(R.id.live_manage_label_line);
                convertView.setTag(viewLabel);
            }
        } else {

            if (type == ItemTYPE_Icon) {
                viewIcon = (ViewIcon) convertView.getTag();
            } else if (type == ItemTYPE_Label) {
                viewLabel = (ViewLabel) convertView.getTag();
            }
        }
        if (type != ItemTYPE_Icon) {
            if (type == ItemTYPE_Label) {

                viewLabel.title.setText(value.getTitle());
                viewLabel.desc.setText(value.getDesc());


                // A row that has been set up shows dark text. Placeholder rows show grey text, and
                // only placeholder text gets the live-to-recorded word swap when enrollType is 3.
                if (value.hasSetup()) {
                    viewLabel.desc.setTextColor(mContext.getResources().getColor(R.color._333333));
                } else {
                    if (enrollType == 3 && value.getDesc().contains("直播")) {
                        viewLabel.desc.setText(value.getDesc().replace("直播", "录播"));
                    }
                    viewLabel.desc.setTextColor(mContext.getResources().getColor(R.color._999999));
                }


                ViewUtil.setViewHidden(viewLabel.bottomView, !value.hasBottom());
                // The divider and bottom spacer are mutually exclusive; both are set explicitly so
                // a recycled row does not keep the previous row's state.
                if (value.hasBottom()) {
                    viewLabel.line.setVisibility(View.GONE);
                    viewLabel.bottomView.setVisibility(View.VISIBLE);
                } else {
                    viewLabel.line.setVisibility(View.VISIBLE);
                    viewLabel.bottomView.setVisibility(View.GONE);
                }
                //最后一行去掉line
                if (position == ls.size() - 1) {
                    viewLabel.line.setVisibility(View.GONE);
                }

                // The margin is changed on the existing params object. Every path assigns
                // rightMargin, so a recycled row never keeps a margin from its previous position.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLabel.descBBg.getLayoutParams();
                // Arrows appear only in edit mode and never on the host or join-method rows, which
                // have no edit action here. The wider margin of 23dp leaves room for the arrow.
                if (editEnable && !value.getTitle().equalsIgnoreCase("主持人") && !value.getTitle().equalsIgnoreCase("参加方式")) {
                    viewLabel.arrowIcon.setVisibility(View.VISIBLE);
                    layoutParams.rightMargin = Utils.dp2px(23);
                }else {
                    viewLabel.arrowIcon.setVisibility(View.GONE);
                    layoutParams.rightMargin = Utils.dp2px(10);
                }


                // The hint under the join-method row appears only when editing a non-public
                // (enrollType 3) session.
                if (enrollType == 3 && editEnable && value.getTitle().equalsIgnoreCase("参加方式")) {
                    viewLabel.tips.setVisibility(View.VISIBLE);
                } else {
                    viewLabel.tips.setVisibility(View.GONE);
                }

                // This overrides the description set above for the join-method row: enrollType 3
                // gives one fixed label and any other value gives the other.
                if (value.getTitle().equalsIgnoreCase("参加方式")) {
                    if (enrollType == 3) {
                        viewLabel.desc.setText("非公开");
                    } else {
                        viewLabel.desc.setText("开放");
                    }
                }

                // For ended sessions, rows 5 and 6 get an arrow even when not editing. This
                // matches didSelectedItem, where those positions act only when liveType is End.
                if(liveType == LiveType.End && (position == 5 || position == 6)){
                    viewLabel.arrowIcon.setVisibility(View.VISIBLE);
                    layoutParams.rightMargin = Utils.dp2px(23);
                }


                // A new listener is set on every bind so a recycled view reports its current
                // position, not the one it was created for.
                viewLabel.bbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        didSelectedItem(position);
                    }
                });

            }
        } else {
            blurIcon = viewIcon.blurIcon;
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewIcon.blurIcon.getLayoutParams();
            // The cover is half the screen width tall, for example 540 px on a 1080 px wide
            // screen.
            layoutParams.height = Utils.getScreenWidth(mContext) / 2;
            viewIcon.blurIcon.setLayoutParams(layoutParams);

            if (editEnable) {
                viewIcon.thumIconBBg.setVisibility(View.VISIBLE);
                if (value.hasSetup()) {
                    viewIcon.changeIconLabel.setVisibility(View.VISIBLE);
                    viewIcon.thumIcon.setVisibility(View.VISIBLE);
                    // Alpha 120 of 255 leaves the label's background partly transparent over the
                    // cover.
                    viewIcon.changeIconLabel.getBackground().setAlpha(120);
                    // The description holds the cover URI. It is loaded twice: once into the large
                    // view, blurred when loading completes, and once sharp into the thumbnail.
                    ImageLoaderUtil.sx_displayImage(value.getDesc(), viewIcon.blurIcon, new ImageLoadingListener() {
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
                    ImageLoaderUtil.sx_displayImage(value.getDesc(), viewIcon.thumIcon);
                } else {
                    // With no cover chosen yet, the default drawable is shown and blurred
                    // directly, and the thumbnail and change label are hidden.
                    viewIcon.thumIconBBg.getBackground().setAlpha(80);
                    viewIcon.changeIconLabel.setVisibility(View.GONE);
                    viewIcon.thumIcon.setVisibility(View.GONE);
                    viewIcon.blurIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_default_live));
                    ImageViewUtil.addBlur(mContext, viewIcon.blurIcon, R.drawable.icon_v4_default_live);
                }

            } else {
                // In read-only mode only the large cover view stays visible; this branch loads no
                // image into it.
                viewIcon.thumIconBBg.setVisibility(View.GONE);
                viewIcon.changeIconLabel.setVisibility(View.GONE);
                viewIcon.thumIcon.setVisibility(View.GONE);

            }


            // All three cover targets call setupIcon, which ignores taps unless editEnable is
            // true.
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
        }


        return convertView;
    }

    /**
     * Positions are fixed: 1 is the name, 2 the résumé, 3 the start time, 4 an option list, and 5
     * and 6 act only for ended sessions. Other positions, including 0, do nothing here.
     */
    private void didSelectedItem(final int position) {
        final LiveManageValue value = ls.get(position);
        switch (position) {
            case 1: {
                if (editEnable) {
                    // The editor is prefilled only with a value that was set up, so placeholder
                    // text is never opened for editing.
                    String title = "";
                    if (value.hasSetup()) {
                        title = value.getDesc();
                    }

                    // The editor's title and hint use the recorded term instead of the live term
                    // when enrollType is 3.
                    String type = "直播";
                    if(enrollType == 3){
                        type = "录播";
                    }

                    Intent intent = new Intent(mContext, EditInfoActivity.class);
                    intent.putExtra("Intent_EditInfoActivity_item", title);
                    intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Live_Title);
                    intent.putExtra("Intent_EditInfoActivity_Title", "编辑" + type + "名称");
                    intent.putExtra("Intent_EditInfoActivity_Hint", "输入" + type + "名称");
                    mActivity.startActivityForResult(intent, RequestCode_EditInfo_Live_Title);
                }
                break;
            }
            case 2: {
                if (editEnable) {
                    String title = "";
                    if (value.hasSetup()) {
                        title = value.getDesc();
                    }

                    String type = "直播";
                    if(enrollType == 3){
                        type = "录播";
                    }

                    Intent intent = new Intent(mContext, EditInfoActivity.class);
                    intent.putExtra("Intent_EditInfoActivity_item", title);
                    intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Live_Resume);
                    intent.putExtra("Intent_EditInfoActivity_Title", "编辑" + type + "简介");
                    intent.putExtra("Intent_EditInfoActivity_Hint", "简单介绍下您的" + type + "内容吧");
                    // Only the résumé editor gets type 1.
                    intent.putExtra("Intent_EditInfoActivity_Type", 1);
                    mActivity.startActivityForResult(intent, RequestCode_EditInfo_Live_Resume);
                }
                break;
            }
            case 3: {
                if (editEnable) {
                    // The picked date is formatted by DateUtil and reported through setValue for
                    // position 3; the list itself is not changed here.
                    PickerViewUtil.showTime(mContext, "直播开始时间", new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            setValue(position, DateUtil.dateToString(date));
                        }
                    });
                }
                break;
            }
            case 4: {
                if (editEnable) {
                    // options1 indexes the same options list that was shown, so the reported value
                    // is the chosen entry. The second and third indices are ignored.
                    PickerViewUtil.showOptions(mContext, value.getOptions(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            setValue(position, value.getOptions().get(options1));
                        }
                    });
                }
                break;
            }
            case 5: {

                if(liveType == LiveType.End){
                    // For ended sessions, the listener decides how to show the recording.
                    onLiveManageListener.onSeeVideoListen();
                }
                break;
            }
            case 6:
                if (liveType == LiveType.End) {
                    Intent intent = new Intent(mContext, LiveStudentsActivity.class);
                    intent.putExtra("Intent_LiveStudentsActivity_Eid", eid);
                    mActivity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void setupIcon() {
        if (editEnable) {
            // Three sources: the positive button opens AlbumActivity for a result under the icon
            // request code. The negative and neutral buttons enable scaling on the activity before
            // starting its gallery or camera flow.
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("选择照片来源")
                    .positiveText("从图库选择")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, AlbumActivity.class);
                            mActivity.startActivityForResult(intent, RequestCode_EditInfo_Live_Icon);
                        }
                    })
                    .negativeText("从相册选择")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            mActivity.setScaleSupport(true);
                            mActivity.doPickPhotoFromGallery();
                        }
                    })
                    .neutralText("拍摄封面")
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            mActivity.setScaleSupport(true);
                            mActivity.doTakePhoto();
                        }
                    })
                    .show();
        }
    }

    /**
     * Every value change from this adapter goes through the listener with its row index; for
     * example, a new cover is always reported as index 0.
     */
    private void setValue(int index, String value) {
        onLiveManageListener.onChangeListen(index, value);
    }

    public void setEditEnable(Boolean editEnable) {
        this.editEnable = editEnable;
        // The refresh is needed because edit mode changes the arrows, margins, hints and cover
        // controls of rows already on screen.
        notifyDataSetChanged();
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Nothing is refreshed here; the new value shows on the next bind, such as after setEditEnable
     * or a list refresh.
     */
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    @Override
    public void onGetImagePath(String imagePath, Object tag) {

    }

    @Override
    public void onGetImagePath(final String imagePath) {
        // A null or empty path shows a toast and leaves the cover unchanged.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showShortToast("选择图片失败");
            return;
        }
        // The current cover and its setup flag are captured before the immediate local preview, so
        // a failed upload can put both back.
        final LiveManageValue iconValue = ls.get(0);
        final String previousIcon = iconValue.getDesc();
        final boolean previousSetup = iconValue.hasSetup();
        setIconValue("file://" + imagePath);

        mActivity.startProgressDialog();
        ApiManager.getInstance().uploadImageFile(imagePath, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The local file is deleted and the progress dialog closed whatever the upload
                // result.
                FileUtil.removeFile(imagePath);
                mActivity.dismissProgressDialog();
                // Success needs both the success flag and an ImageData payload; any other reply
                // counts as a failure.
                if (netResult.isSuccess() && netResult.getObject() instanceof ImageData) {
                    ImageData image = (ImageData) netResult.getObject();
                    setIconValue(image.getDownloadUri());
                } else {
                    setIconValue(previousIcon);
                    // The setup flag is restored separately after the revert, because reporting a
                    // value through the listener does not restore it.
                    iconValue.setup(previousSetup);
                    SimpleDialogFragment.createBuilder(mContext, mActivity.getSupportFragmentManager()).setTitle("提示").setMessage("上传封面失败,请重新再试").setNegativeButtonText("确认").show();
                }
            }
        });
    }

    private void setIconValue(String imgId) {
        setValue(0, imgId);
    }


    /**
     * Implemented by the host. onChangeListen gets the row index and new string (0 for a cover
     * URI, 3 for a formatted date, 4 for a chosen option). onSeeVideoListen fires for row 5 of an
     * ended session.
     */
    public interface OnLiveManageListener {
        void onChangeListen(int index, String value);
        void onSeeVideoListen();
    }

    /**
     * Holds the label row's views, cached in the row's tag by getView.
     */
    public class ViewLabel {
        RelativeLayout bbg;
        TextView title;
        TextView desc;
        LinearLayout descBBg;
        TextView tips;
        ImageView arrowIcon;
        View bottomView;
        View line;

    }

    /**
     * Holds the cover row's views: the large blurred image, the thumbnail with its background, and
     * the change label.
     */
    public class ViewIcon {
        RelativeLayout blurIconView;
        ImageView blurIcon;
        ImageView thumIconBBg;

        ImageView thumIcon;

        TextView changeIconLabel;


    }
}
