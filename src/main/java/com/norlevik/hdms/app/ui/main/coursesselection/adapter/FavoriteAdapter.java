/*
 * Binds favorited items to swipeable list rows and opens the detail screen that matches each
 * item's link type when the row is tapped. Tapping a row's surface goes through onItemClick, and a
 * right-edge swipe reveals a delete control that passes the item to the optional
 * OnDeleteClickListen. In edit mode, a select button flips the item's own selection flag and posts
 * the item on the default EventBus. The editMode and showNoMoreData flags are shared by all rows
 * and are read on every bind, so a change only shows on rows bound after it.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourse;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteAdapter extends QuickAdapter<FavCourse> {

    /**
     * Callback for the delete control revealed by swiping; it receives the item of the row whose
     * control was tapped.
     */
    public interface OnDeleteClickListen {
        public void onDeleteClick(FavCourse course);
    }
    /**
     * Stays null when the three-argument constructor is used, and then the delete control does
     * nothing.
     */
    private OnDeleteClickListen deleteListen;
    /**
     * Read in convert to show or hide each row's selection button; setting it does not redraw rows
     * already on screen.
     */
    private boolean editMode;
    /**
     * Together with FavCourse.isBottom, decides whether the end-of-list footer shows under the
     * last item.
     */
    private boolean showNoMoreData;

    public FavoriteAdapter(Context context, int layoutResId, List<FavCourse> data, OnDeleteClickListen deleteListen) {
        super(context, layoutResId, data);
        this.deleteListen = deleteListen;
    }

    public FavoriteAdapter(Context context, int layoutResId, List<FavCourse> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FavCourse item) {
        //设置侧滑布局
        final SwipeLayout slayout = helper.getView(R.id.fav_item_sl);
        //设置支持侧滑
        slayout.setSwipeEnabled(true);
        //设置显示模式LayDown
        slayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The view with id fav_item_swipe_layout is the bottom layer revealed when the row is
        // dragged from its right edge.
        slayout.addDrag(SwipeLayout.DragEdge.Right, helper.getView(R.id.fav_item_swipe_layout));
        // The click goes on the surface layer rather than the whole row, so taps on the revealed
        // bottom layer do not open the item.
        if (slayout.getSurfaceView() != null) {
            slayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }
        // The delete control is inside the revealed bottom layer, so it is reachable only after
        // swiping.
        helper.setOnClickListener(R.id.fav_item_swipe_delete_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListen != null)
                    deleteListen.onDeleteClick(item);
            }
        });

        // Rows are reused, so visibility and the selected state are set again on every bind
        // instead of being left from an earlier item.
        helper.setVisible(R.id.fav_item_title_ib, editMode);
        final ImageButton select_ib = helper.getView(R.id.fav_item_title_ib);
        select_ib.setSelected(item.isSelect());
        // The toggle changes the model item, so the choice survives row reuse, and the item itself
        // is posted as the event.
        select_ib.setOnClickListener(v -> {
                item.setSelect(!item.isSelect());
                select_ib.setSelected(item.isSelect());
                EventBus.getDefault().post(item);
        });
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImgUrl()), (ImageView) helper.getView(R.id.fav_item_icon));
        helper.setText(R.id.fav_item_name, item.getName());
        helper.setText(R.id.fav_item_course_type, item.getLabel());
        helper.setText(R.id.fav_item_time, item.getTime());
        helper.setVisible(R.id.fav_item_learn_state, true);
        // An alpha of 127 out of 255 makes the status badge's background about half transparent.
        helper.getView(R.id.fav_item_learn_state).getBackground().setAlpha(127);
        // Document and thread links show no status badge; every other link type shows one that
        // depends on its status code.
        if ("edoc".equalsIgnoreCase(item.getLinktype()) ||
                "thread".equalsIgnoreCase(item.getLinktype())) {
            helper.setVisible(R.id.fav_item_learn_state, false);
        } else {
            helper.setVisible(R.id.fav_item_learn_state, true);
            // Codes 1, 2, 3, 5, 6, 7 and 8 each get a text label, and -1 hides the badge. Any
            // other code, such as 0 or 4, leaves a visible badge with empty text.
            if (item.getStatus() == 1)
                helper.setText(R.id.fav_item_learn_state, "未参加");
            else if (item.getStatus() == 2)
                helper.setText(R.id.fav_item_learn_state, "未开始");
            else if (item.getStatus() == 3)
                helper.setText(R.id.fav_item_learn_state, "进行中");
            else if (item.getStatus() == 5)
                helper.setText(R.id.fav_item_learn_state, "已完成");
            else if (item.getStatus() == 6)
                helper.setText(R.id.fav_item_learn_state, "通过");
            else if (item.getStatus() == 7)
                helper.setText(R.id.fav_item_learn_state, "未通过");
            else if (item.getStatus() == 8)
                helper.setText(R.id.fav_item_learn_state, "已结束");
            else if (item.getStatus() == -1)
                helper.setVisible(R.id.fav_item_learn_state, false);
            else helper.setText(R.id.fav_item_learn_state, "");
        }
        // The footer needs both the item flagged as the bottom one and the adapter flag set. For
        // example, with showNoMoreData false, the bottom row shows no footer.
        helper.setVisible(R.id.fav_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    /**
     * Picks a target by comparing the link type case-insensitively, one branch after another. A
     * type matching no branch does nothing. The link type must be non-null, because the first
     * comparison calls equalsIgnoreCase on it directly.
     */
    private void onItemClick(FavCourse item) {
        if (item.getLinktype().equalsIgnoreCase("exam")) {
            Intent intent = new Intent(context, ExamDetailActivity.class);
            intent.putExtra("Intent_ExamDetailActivity_title", item.getName());
            intent.putExtra("Intent_ExamDetailActivity_eid", item.getEid());
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("cycleeva")) {
            Intent intent = new Intent(context, CycleEvaDetailActivity.class);
            intent.putExtra("Intent_CycleEvaDetailActivity_title", item.getName());
            intent.putExtra("Intent_CycleEvaDetailActivity_eid", item.getEid());
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("selective_roster") || item.getLinktype().equalsIgnoreCase("compulsory_roster") || item.getLinktype().equalsIgnoreCase("roster")) {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_CourseId", item.getCid());
            intent.putExtra("Intent_CourseDetailActivity_Type", 1);
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("eva")) {
            Intent intent = new Intent(context, EvaDetailActivity.class);
            intent.putExtra("Intent_EvaDetailActivity_title", item.getName());
            intent.putExtra("Intent_EvaDetailActivity_eid", item.getEid());
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("training")) {
            Intent intent = new Intent(context, TrainDetailActivity.class);
            intent.putExtra("Intent_TrainDetailActivity_name", item.getName());
            intent.putExtra("Intent_TrainDetailActivity_eid", item.getEid());
            // Only the training branch adds a third extra, a true flag under the toEnroll key.
            intent.putExtra("Intent_TrainDetailActivity_toEnroll", true);
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("eplan")) {
            Intent intent = new Intent(context, EPlanDetailActivity.class);
            intent.putExtra("Intent_EPlanDetailActivity_title", item.getName());
            intent.putExtra("Intent_EPlanDetailActivity_eid", item.getEid());
            context.startActivity(intent);
        } else if ("coursePackage".equalsIgnoreCase(item.getLinktype())) {
            Intent intent = new Intent(context, CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
            context.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("liveplan")) {
            Intent intent = new Intent(context, LiveDetailActivity.class);
            intent.putExtra("Intent_LiveDetail_Eid", item.getEid());
            context.startActivity(intent);
        }else if(item.getLinktype().equalsIgnoreCase("vote")){
            Intent intent = new Intent(context, VoteDetailActivity.class);
            intent.putExtra("Intent_VoteDetailActivity_Eid", item.getEid());
            context.startActivity(intent);
        } else if ("thread".equalsIgnoreCase(item.getLinktype())) {
            Intent intent = new Intent(context, DiscussThreadDetailActivity.class);
            intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", item.getEid());
            context.startActivity(intent);
        } else if ("edoc".equalsIgnoreCase(item.getLinktype())) {
            // For document links, the adapter's context must be a BaseActivity, because the
            // progress dialog and the network check come from it.
            BaseActivity ac = (BaseActivity) context;
            ac.startProgressDialog();
            // The document is fetched before any screen opens. The dialog is dismissed for every
            // result, and only a result that passes checkNetWork is read.
            new EdocHttpManager().viewEdocDetail(item.getEid(), new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    ac.dismissProgressDialog();
                    if (ac.checkNetWork(result)) {
                        List docs = (List) result.getObject();
                        // Only the first document in the returned list is passed on. A null or
                        // empty list opens nothing.
                        if (docs != null && docs.size() > 0) {
                            Intent intent = new Intent(context, EDataDetailActivity.class);
                            intent.putExtra("Intent_EDataFolderActivity_doc", (Serializable) docs.get(0));
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * Like setEditMode, this only changes what later binds show.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
