/*
 * Lists the nodes of a course being managed, where content nodes show a study-time requirement and
 * exam nodes show a required pass score. When editable, each row's more button opens an action
 * sheet whose first entry confirms and deletes the node through ApiManager and whose second opens
 * the editor chosen by createType. createType, masterSet and editable are set from outside and
 * read at bind or click time, so they should be set before the list is shown. A successful delete
 * is reported through the listener, and the adapter leaves reloading the list to whoever listens.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentAudioEditerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentImageEditerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentVideoEditerActivity;
import com.norlevik.hdms.app.ui.main.course.constant.CreateType;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseManagerContentAdapter extends QuickAdapter<CourseNode> {

    /**
     * Passed to every editor screen so the edited node can be tied back to its course.
     */
    private String courseEid;
    /**
     * Holds a CreateType constant; it selects both how getMasterMins is formatted and which editor
     * edit() opens, and 0 reaches the default branches unless a constant equals it.
     */
    private int createType = 0;
    /**
     * 1 means the course sets a study requirement; any other value shows "学时要求 -". It is also
     * forwarded to each editor.
     */
    private int masterSet;
    /**
     * Controls only whether the more button is visible; false by default, so rows are read-only
     * until setEditable(true).
     */
    private boolean editable = false;
    private OnCourseManagerContentAdapterLisinter onCourseManagerContentAdapterLisinter;

    public CourseManagerContentAdapter(Context context, int layout, List<CourseNode> vectors, String courseEid) {
        super(context, layout, vectors);
        this.courseEid = courseEid;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseNode item) {
        helper.setText(R.id.course_manager_content_item_title_textview, item.getTitle());
        // Node types are matched case-insensitively; a type that is neither content nor exam
        // leaves the sub-title and icon from the view's earlier use.
        if (item.getType().equalsIgnoreCase("easy-content")) {
            if (masterSet == 1) {//如果有学习要求
                switch (createType) {
                    // For image and HTML5 courses getMasterMins is formatted as seconds, while
                    // every other createType formats the same field as minutes.
                    case CreateType.Image:
                    case CreateType.Media:
                        helper.setText(R.id.course_manager_content_item_sub_title_textview, String.format(Locale.CHINA, "学时要求 %s", Utils.secondChangToDayHourMinuteSecond(item.getMasterMins())));
                        break;
                    default:
                        helper.setText(R.id.course_manager_content_item_sub_title_textview, String.format(Locale.CHINA, "学时要求 %s", Utils.minuteChangToHourMinute(item.getMasterMins())));
                        break;
                }
            } else {//无学习要求
                helper.setText(R.id.course_manager_content_item_sub_title_textview, "学时要求 -");
            }
            helper.setImageDrawable(R.id.course_manager_content_item_icon, context.getResources().getDrawable(R.drawable.icon_v4_create_course_node));
        } else if (item.getType().equalsIgnoreCase("easy-exam") || item.getType().equalsIgnoreCase("exam")) {
            helper.setText(R.id.course_manager_content_item_sub_title_textview, String.format(Locale.CHINA, "要求通过分数：%d", item.getMasterMins()));
            helper.setImageDrawable(R.id.course_manager_content_item_icon, context.getResources().getDrawable(R.drawable.icon_v4_create_test_node));
        }

        // Capturing the final item lets the sheet act on the row that was tapped rather than on
        // the row currently bound to a recycled view.
        helper.setOnClickListener(R.id.course_manager_content_item_more_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAction(item);
            }
        });
        helper.setVisible(R.id.course_manager_content_item_more_textview, editable);
    }

    /**
     * The titles are added in the order delete, edit, and onTitleClick dispatches by index, so
     * reordering the list requires changing the index checks too.
     */
    private void moreAction(final CourseNode node) {
        List<String> list = new ArrayList<>();
        list.add("删除");
        list.add("编辑");

        new TTActionSheet(context).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitles(list, new TTActionSheet.OnTitleClickListener() {
            @Override
            public void onTitleClick(int which) {
                if (which == 0) {
                    showDeleteConfirm(node);
                } else if (which == 1) {
                    edit(node);
                }
            }
        }).show();
    }

    /**
     * Casting context to BaseActivity means the adapter must be built with a BaseActivity context
     * or this throws ClassCastException; the node is deleted only from the confirm callback.
     */
    private void showDeleteConfirm(final CourseNode node) {
        ((BaseActivity) context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                delete(node);
            }
        });
    }

    /**
     * Shows a progress dialog before the request and dismisses it first in the callback whatever
     * the outcome, so a failure does not leave the dialog up.
     */
    private void delete(CourseNode node) {
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().deleteNode(node.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                activity.dismissProgressDialog();
                // Only when checkNetWork accepts the result does the toast appear and the listener
                // fire; the adapter's own list is not changed here.
                if (activity.checkNetWork(netResult)) {
                    ToastUtil.showShortToast(context, "操作成功");
                    if (onCourseManagerContentAdapterLisinter != null)
                        onCourseManagerContentAdapterLisinter.onDelelteNodeSuccess();
                }
            }
        });
    }

    /**
     * Only content nodes open an editor; each editor receives courseEid, the node eid and
     * masterSet under keys prefixed with its own activity name.
     */
    private void edit(CourseNode node) {
        if (node.getType().equalsIgnoreCase("easy-content")) {
            switch (createType) {
                case CreateType.Video: {//视频
                    Intent intent = new Intent(context, CourseContentVideoEditerActivity.class);
                    intent.putExtra("Intent_CourseContentVideoEditerActivity_CourseEid", courseEid);
                    intent.putExtra("Intent_CourseContentVideoEditerActivity_NodeEid", node.getEid());
                    intent.putExtra("Intent_CourseContentVideoEditerActivity_MasterSet", masterSet);
                    context.startActivity(intent);
                    break;
                }
                case CreateType.Audio: {//音频
                    Intent intent = new Intent(context, CourseContentAudioEditerActivity.class);
                    intent.putExtra("Intent_CourseContentAudioEditerActivity_CourseEid", courseEid);
                    intent.putExtra("Intent_CourseContentAudioEditerActivity_NodeEid", node.getEid());
                    intent.putExtra("Intent_CourseContentAudioEditerActivity_MasterSet", masterSet);
                    context.startActivity(intent);
                    break;
                }
                case CreateType.Image: {//图片
                    Intent intent = new Intent(context, CourseContentImageEditerActivity.class);
                    intent.putExtra("Intent_CourseContentImageEditerActivity_CourseEid", courseEid);
                    intent.putExtra("Intent_CourseContentImageEditerActivity_NodeEid", node.getEid());
                    intent.putExtra("Intent_CourseContentImageEditerActivity_MasterSet", masterSet);
                    context.startActivity(intent);
                    break;
                }
                case CreateType.Media: {//HTML5
                    Intent intent = new Intent(context, H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", node.getEid());
                    intent.putExtra("Intent_H5EditerActivity_CourseEid", courseEid);
                    // The H5 editor also receives a fixed type value of 101 along with the ids.
                    intent.putExtra("Intent_H5EditerActivity_Type", 101);
                    intent.putExtra("Intent_H5EditerActivity_MasterSet", masterSet);
                    context.startActivity(intent);
                    break;
                }
                // Test courses and exam nodes are not editable on mobile and only show a short
                // toast.
                case CreateType.Test:
                    ToastUtil.showShortToast("移动端不支持测验内容的制作，请前往PC端制作！");
                    break;
                // An unrecognised createType shows a long toast and opens nothing.
                default:
                    ToastUtil.showLongToast("数据有误，无法识别课程类别！");
                    break;
            }
        } else if (node.getType().equalsIgnoreCase("easy-exam") || node.getType().equalsIgnoreCase("exam")) {
            ToastUtil.showShortToast("移动端不支持测验内容的制作，请前往PC端制作！");
        }
    }

    /**
     * Read in convert, so a change appears only after the rows are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Also read at edit time, so a change affects the next tap without a rebind.
     */
    public void setCreateType(int createType) {
        this.createType = createType;
    }


    public void setMasterSet(int masterSet) {
        this.masterSet = masterSet;
    }

    public void setOnCourseManagerContentAdapterLisinter(OnCourseManagerContentAdapterLisinter onCourseManagerContentAdapterLisinter) {
        this.onCourseManagerContentAdapterLisinter = onCourseManagerContentAdapterLisinter;
    }

    /**
     * Implemented by the host to reload nodes after a server-side delete.
     */
    public interface OnCourseManagerContentAdapterLisinter {
        void onDelelteNodeSuccess();
    }

}
