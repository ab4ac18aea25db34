/*
 * Presents a bottom dialog of "create" options; each tap closes it and opens the matching creation
 * screen, or shows a toast for the test option. builder() inflates the layout, has initView wire
 * all ten option views, set the two admin-only options visible and compute their spacing from the
 * screen width, then creates and positions the dialog. The class itself is the click listener for
 * every option, and onClick picks the action by view id. builder() must run before show or the
 * cancel setters.
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.course.CourseCreateActivity;
import com.norlevik.hdms.app.ui.main.course.constant.CreateType;
import com.norlevik.hdms.app.ui.main.edoc.EDataCreateActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

//创建菜单
public class TTCreateMenuDialog implements View.OnClickListener {

    /**
     * Used to inflate views, measure the screen and start every target activity. Starting
     * activities from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which these intents do
     * not set.
     */
    private Context mContext;
    private Dialog dialog;

    public TTCreateMenuDialog(Context context) {
        this.mContext = context;
    }

    public TTCreateMenuDialog builder() {
        View layout = View.inflate(mContext, R.layout.create_menu_layout, null);
        // Runs before the dialog exists; it only touches views inside the freshly inflated layout,
        // so ordering against the dialog setup does not matter.
        initView(layout);
        layout.setMinimumWidth(Utils.getScreenWidth(mContext));

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //底部显示
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    private void initView(View layout) {
        TextView videoTextView = (TextView) layout.findViewById(R.id.create_menu_video_textview);
        TextView audioTextView = (TextView) layout.findViewById(R.id.create_menu_audio_textview);
        TextView mediaTextView = (TextView) layout.findViewById(R.id.create_menu_media_textview);
        TextView imageTextView = (TextView) layout.findViewById(R.id.create_menu_image_textview);
        TextView testTextView = (TextView) layout.findViewById(R.id.create_menu_test_textview);
        TextView liveTextView = (TextView) layout.findViewById(R.id.create_menu_live_textview);
        TextView liveRecordTextView = (TextView) layout.findViewById(R.id.create_menu_live_record_textview);
        TextView signupProjectTextView = (TextView) layout.findViewById(R.id.create_menu_signup_project_textview);
        TextView edataTextView = (TextView) layout.findViewById(R.id.create_menu_edata_textview);
        TextView assignmentTextView = (TextView) layout.findViewById(R.id.create_menu_assignment_textview);

        // The current user's profile is looked up by eid on each build; a missing profile counts
        // as non-admin.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        // Only admins get the assignment and signup-project options made visible; otherwise they
        // keep whatever visibility the layout gives them.
        if (profile != null && profile.isAdmin()) {
            assignmentTextView.setVisibility(View.VISIBLE);
            signupProjectTextView.setVisibility(View.VISIBLE);
        }

        // Every option routes to this class's onClick, where the view id decides the action.
        videoTextView.setOnClickListener(this);
        audioTextView.setOnClickListener(this);
        mediaTextView.setOnClickListener(this);
        imageTextView.setOnClickListener(this);
        testTextView.setOnClickListener(this);
        liveTextView.setOnClickListener(this);
        liveRecordTextView.setOnClickListener(this);
        signupProjectTextView.setOnClickListener(this);
        edataTextView.setOnClickListener(this);
        assignmentTextView.setOnClickListener(this);

        //动态设置间距
        int itemSize = Utils.dp2px(52);
        int screenWidth = Utils.getScreenWidth(mContext);
        // Splits the width left after four items and two side margins into three gaps. Example:
        // with dp2px(52)=156 and dp2px(20)=60 on a 1080-pixel screen, (1080 - 624 - 120) / 3 =
        // 112, with integer division dropping any remainder.
        int space = (screenWidth - itemSize * 4 - Utils.dp2px(20) * 2) / 3;
        // The params are changed in place without requestLayout; this holds because the views are
        // not laid out until the dialog is shown. The casts require each option's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) audioTextView.getLayoutParams();
        lp.leftMargin = space;
        lp = (LinearLayout.LayoutParams) mediaTextView.getLayoutParams();
        // Media, image and edata get space minus dp2px(3); with space 112 and dp2px(3)=9, that is
        // a margin of 103.
        lp.leftMargin = space - Utils.dp2px(3);
        lp = (LinearLayout.LayoutParams) imageTextView.getLayoutParams();
        lp.leftMargin = space - Utils.dp2px(3);
        lp = (LinearLayout.LayoutParams) liveRecordTextView.getLayoutParams();
        lp.leftMargin = space;
        lp = (LinearLayout.LayoutParams) signupProjectTextView.getLayoutParams();
        // Signup-project adds dp2px(10) on top of the reduced gap; with dp2px(10)=30 that is 30 +
        // 112 - 9 = 133.
        lp.leftMargin = Utils.dp2px(10) + space - Utils.dp2px(3);
        lp = (LinearLayout.LayoutParams) edataTextView.getLayoutParams();
        lp.leftMargin = space - Utils.dp2px(3);
    }

    public TTCreateMenuDialog show() {
        dialog.show();
        return this;
    }

    public TTCreateMenuDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public TTCreateMenuDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for every id, including the toast-only test option and any id no
        // case matches.
        dialog.dismiss();
        switch (v.getId()) {
            // The four course options open the same activity with the same extra key; only the
            // CreateType value differs.
            case R.id.create_menu_video_textview:
                //创建视频课程
                Intent videoCourseCreateIntent = new Intent(mContext, CourseCreateActivity.class);
                // CourseCreateActivity reads the CreateType under this key.
                videoCourseCreateIntent.putExtra("Intent_CourseManageActivity_CreateType", CreateType.Video);
                // Each option builds a new Intent, so extras from one choice never carry over to
                // another.
                mContext.startActivity(videoCourseCreateIntent);
                break;
            case R.id.create_menu_audio_textview:
                //创建音频课程
                Intent audioCourseCreateIntent = new Intent(mContext, CourseCreateActivity.class);
                audioCourseCreateIntent.putExtra("Intent_CourseManageActivity_CreateType", CreateType.Audio);
                mContext.startActivity(audioCourseCreateIntent);
                break;
            case R.id.create_menu_media_textview:
                //创建媒体课程
                Intent mediaCourseCreateIntent = new Intent(mContext, CourseCreateActivity.class);
                mediaCourseCreateIntent.putExtra("Intent_CourseManageActivity_CreateType", CreateType.Media);
                mContext.startActivity(mediaCourseCreateIntent);
                break;
            case R.id.create_menu_image_textview:
                //创建图片课程
                Intent imageCourseCreateIntent = new Intent(mContext, CourseCreateActivity.class);
                imageCourseCreateIntent.putExtra("Intent_CourseManageActivity_CreateType", CreateType.Image);
                mContext.startActivity(imageCourseCreateIntent);
                break;
            // No screen opens for this option; only a long toast is shown, with the dialog already
            // dismissed.
            case R.id.create_menu_test_textview:
                //创建测验课程
                ToastUtil.showLongToast("移动端暂不支持测验课程的制作，如制作，请前往PC端操作！");
                break;
            case R.id.create_menu_live_textview:
                //直播
                Intent liveIntent = new Intent(mContext, LiveManageActivity.class);
                // Live and live-record open the same manager screen and differ only by this
                // integer extra, 2 here and 3 below.
                liveIntent.putExtra("Intent_LiveManageActivity_EnrollType", 2);
                mContext.startActivity(liveIntent);
                break;
            case R.id.create_menu_live_record_textview:
                //直播录制
                Intent liveRecordIntent = new Intent(mContext, LiveManageActivity.class);
                liveRecordIntent.putExtra("Intent_LiveManageActivity_EnrollType", 3);
                mContext.startActivity(liveRecordIntent);
                break;
            case R.id.create_menu_signup_project_textview:
                //报名项目
                Intent signupProjectIntent = new Intent(mContext, H5EditerActivity.class);
                // Signup-project and assignment share H5EditerActivity and differ only by the type
                // extra, 106 here and 111 below.
                signupProjectIntent.putExtra("Intent_H5EditerActivity_Type", 106);
                mContext.startActivity(signupProjectIntent);
                break;
            case R.id.create_menu_assignment_textview:
                //作业
                Intent assignmentIntent = new Intent(mContext, H5EditerActivity.class);
                assignmentIntent.putExtra("Intent_H5EditerActivity_Type", 111);
                mContext.startActivity(assignmentIntent);
                break;
            case R.id.create_menu_edata_textview:
                //资料
                Intent edataIntent = new Intent(mContext, EDataCreateActivity.class);
                // The data screen is started with no extras.
                mContext.startActivity(edataIntent);
                break;
        }
    }
}
