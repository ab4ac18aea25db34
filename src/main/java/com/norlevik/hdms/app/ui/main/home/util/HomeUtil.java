/*
 * Turns a tapped home-screen tile into navigation. It first checks whether the tile may open on
 * mobile, then picks a destination from the tile's target_class and launches the matching activity
 * with intent extras copied from the tile. Most branches start an activity at once, but the
 * edocDetails and tileItem branches make a network request and decide in the callback, with a
 * progress dialog shown in between. Branches that call showDetailTask, show dialogs or run
 * requests cast the context to BaseActivity, so callers reaching those cases must pass one.
 */
package com.norlevik.hdms.app.ui.main.home.util;

import android.content.Context;
import android.content.Intent;

import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.home.HomeCustomizationActivity;
import com.norlevik.hdms.app.ui.main.home.HomeFloderActivity;
import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.HomeWebContentActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no state; the single static entry point works only from the tile and context passed in.
 */
public class HomeUtil {
    /**
     * mContext is final because the anonymous IFeedBack callbacks below capture it to start
     * activities after their request returns. Checks run top to bottom and the first match wins,
     * so a new target_class placed after the contains("Branch") test would be taken by that test
     * if its name contains "Branch".
     */
    public static void didSelectedItem(final Context mContext, TopTileItem topTileItem){
        // A null tile or null context does nothing, not even a toast.
        if(topTileItem == null || mContext == null)return;
        // Tiles without a mobileable flag are treated as usable on mobile
        Boolean hasMobileable = false;
        // Presence alone is recorded here; the flag's value is read separately, so an absent flag
        // and a false flag are told apart.
        if(topTileItem.getMobileable() != null){
            hasMobileable = true;
        }
        Boolean mobileable = Boolean.valueOf(topTileItem.getMobileable());
        // Equivalent to "flag absent or flag true". With no flag the tile opens; with a flag whose
        // value is not true, the final else shows the only-PC toast instead.
        if((hasMobileable && mobileable) || !hasMobileable){
            String target_class = topTileItem.getTarget_class();
            // A null target_class skips every named case and opens the tile as web content in the
            // inner else.
            if(target_class != null){
                // Names are compared with equalsIgnoreCase, so "EXAM" and "exam" both open the
                // exam detail. As in most branches, the target_eid identifies the item, not the
                // tile's own eid.
                if(target_class.equalsIgnoreCase("exam")){
                    Intent intent = new Intent(mContext, ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title",topTileItem.getName());
                    intent.putExtra("Intent_ExamDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("cycleeva")){
                    Intent intent = new Intent(mContext, CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_title",topTileItem.getName());
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("course") || target_class.equalsIgnoreCase("courseDetails")){
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_CourseId",topTileItem.getTarget_eid());
                    intent.putExtra("Intent_CourseDetailActivity_Type",1);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("eva")){
                    Intent intent = new Intent(mContext, EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_title",topTileItem.getName());
                    intent.putExtra("Intent_EvaDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("training")){
                    Intent intent = new Intent(mContext, TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_name",topTileItem.getName());
                    intent.putExtra("Intent_TrainDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("eplan")){
                    Intent intent = new Intent(mContext, EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_title",topTileItem.getName());
                    intent.putExtra("Intent_EPlanDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if("coursePackage".equalsIgnoreCase(target_class) || "CoursePackageDetails".equalsIgnoreCase(target_class)){
                    Intent intent = new Intent(mContext, CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("liveplan")){
                    Intent intent = new Intent(mContext, LiveDetailActivity.class);
                    intent.putExtra("Intent_LiveDetail_Eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("vote")){
                    Intent intent = new Intent(mContext, VoteDetailActivity.class);
                    intent.putExtra("Intent_VoteDetailActivity_Eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("msg")){
                    Intent intent = new Intent(mContext, BroadCastContentActivity.class);
                    intent.putExtra("Intent_BroadCastContentActivity_id",topTileItem.getTarget_eid());
                    intent.putExtra("Intent_BroadCastContentActivity_name",topTileItem.getName());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("customized")){
                    // Customized tiles pass the tile's link as a URL rather than any eid.
                    Intent intent = new Intent(mContext, HomeCustomizationActivity.class);
                    intent.putExtra("Intent_HomeCustomizationActivity_url",topTileItem.getLink());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("newsTile")){
                    // The news list is keyed by the tile's own eid as the parent, not by
                    // target_eid, and typed with the header view's news constant.
                    Intent intent = new Intent(mContext, HomeListActivity.class);
                    intent.putExtra("Intent_HomeListActivity_Eparent_id",topTileItem.getEid());
                    intent.putExtra("Intent_HomeListActivity_Name",topTileItem.getName());
                    intent.putExtra("Intent_HomeListActivity_Type",HomeHeaderView.HomeHeaderView_IntentType_News);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("link")){
                    // Forum thread links are opened natively instead of through showDetailTask.
                    // A "link" tile with no link opens nothing.
                    if(topTileItem.getLink() == null) return;
                    // Both substrings are tested on the raw link, but the eid is cut from a copy
                    // with double quotes removed. For example, a link ending in "forum/t?eid=abc"
                    // followed by a quote yields "abc" with no trailing quote. Any other non-null
                    // link goes through showDetailTask on its host string, which requires mContext
                    // to be a BaseActivity.
                    if(topTileItem.getLink().contains("portal/forum/") && topTileItem.getLink().contains("?eid=")){
                        String link = topTileItem.getLink().replace("\"","");
                        // The offset 5 is the length of "?eid=". For "x/portal/forum/t?eid=abc"
                        // the eid is "abc". Anything after the eid, such as "&a=b", is dropped.
                        String eid = link.substring(link.indexOf("?eid=") + 5).split("&")[0];
                        Intent intent = new Intent(mContext, DiscussThreadDetailActivity.class);
                        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid",eid);
                        mContext.startActivity(intent);
                    }else {
                        ((BaseActivity)mContext).showDetailTask(StrUtils.getHostString(topTileItem.getLink()));
                    }
                }else if(target_class.equalsIgnoreCase("tag")){
                    // Tag tiles and Branch tiles share CenterActivity, titled by target_name.
                    // Tag_type 2, 5 and 1 map to center types 4, 5 and 9; any other tag_type
                    // starts the activity with no type extra.
                    Intent intent = new Intent(mContext, CenterActivity.class);
                    intent.putExtra("Intent_CenterActivity_Title",topTileItem.getTarget_name());
                    intent.putExtra("Intent_CenterActivity_Sort_id",topTileItem.getTarget_eid());
                    if(topTileItem.getTag_type() == 2){
                        intent.putExtra("Intent_CenterActivity_Type",4);
                    }else if(topTileItem.getTag_type() == 5){
                        intent.putExtra("Intent_CenterActivity_Type",5);
                    }else if(topTileItem.getTag_type() == 1){
                        intent.putExtra("Intent_CenterActivity_Type",9);
                    }
                    mContext.startActivity(intent);
                }else if(target_class.contains("Branch")){
                    // contains is case-sensitive, unlike the other checks, so a lower-case
                    // "coursecenterbranch" does not reach this branch and ends at the coding
                    // toast. The three known names map to types 4, 5 and 9, matching the tag
                    // mapping above. Any other name containing "Branch" opens the center with no
                    // type extra.
                    Intent intent = new Intent(mContext, CenterActivity.class);
                    intent.putExtra("Intent_CenterActivity_Title",topTileItem.getTarget_name());
                    intent.putExtra("Intent_CenterActivity_Sort_id",topTileItem.getTarget_eid());
                    if(target_class.equalsIgnoreCase("courseCenterBranch")){
                        intent.putExtra("Intent_CenterActivity_Type",4);
                    }else if(target_class.equalsIgnoreCase("courseStoreBranch")){
                        intent.putExtra("Intent_CenterActivity_Type",5);
                    }else if(target_class.equalsIgnoreCase("deptCenterBranch")){
                        intent.putExtra("Intent_CenterActivity_Type",9);
                    }
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("growthPath")){
                    // These three screens take no extras, so none of the tile's ids are passed on.
                    Intent intent = new Intent(mContext, GrowthPathActivity.class);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("jobMap")){
                    Intent intent = new Intent(mContext, JobMapActivity.class);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("annualdata")){
                    Intent intent = new Intent(mContext, AnnualReportActivity.class);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("enrollproj")){
                    // H5 editor screens are told apart by the type extra. Enrollment projects use
                    // 108 with target_eid, study or learning maps use 117 with no eid, homework
                    // uses 112 and training camps use 114. The last two are keyed by the tile's
                    // own eid.
                    Intent intent = new Intent(mContext, H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid",topTileItem.getTarget_eid());
                    intent.putExtra("Intent_H5EditerActivity_Type",108);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("studyMap") || target_class.equalsIgnoreCase("learningMap")){
                    Intent intent = new Intent(mContext, H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Type",117);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("forum")){
                    // forum opens the forum list with no extras, while topic opens one forum by
                    // its target_eid.
                    Intent intent = new Intent(mContext, DiscussActivity.class);
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("topic")){
                    Intent intent = new Intent(mContext, DiscussForumActivity.class);
                    intent.putExtra("Intent_DiscussFolderDetailActivity_eid",topTileItem.getTarget_eid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("folder") || target_class.equalsIgnoreCase("tileFolder")){
                    // Both folder aliases pass target_eid, target_name and the fixed param
                    // "folder".
                    Intent intent = new Intent(mContext, HomeFloderActivity.class);
                    intent.putExtra("Intent_HomeFloderActivity_Eid",topTileItem.getTarget_eid());
                    intent.putExtra("Intent_HomeFloderActivity_Title",topTileItem.getTarget_name());
                    intent.putExtra("Intent_HomeFloderActivity_Param","folder");
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("homework")){
                    Intent intent = new Intent(mContext, H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Type",112);
                    intent.putExtra("Intent_H5EditerActivity_Eid",topTileItem.getEid());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("eDocGroup") || target_class.equalsIgnoreCase("docCenterFolder")){
                    // Both document-group aliases open the folder screen by target_eid, titled
                    // with target_name.
                    Intent intent = new Intent(mContext, EDataFolderActivity.class);
                    intent.putExtra("Intent_EDataFolderActivity_eid",topTileItem.getTarget_eid());
                    intent.putExtra("Intent_EDataFolderActivity_title",topTileItem.getTarget_name());
                    mContext.startActivity(intent);
                }else if(target_class.equalsIgnoreCase("edocDetails")){
                    final BaseActivity activity = (BaseActivity) mContext;
                    // The dialog stays up until the callback runs. It is dismissed before the
                    // result is checked, so a failed request also clears it.
                    activity.startProgressDialog();
                    EdocHttpManager manager = new EdocHttpManager();
                    manager.viewEdocDetail(topTileItem.getTarget_eid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            activity.dismissProgressDialog();
                            // The payload is read as a list only when checkNetWork accepts the
                            // result. A null or empty list opens nothing, and with several
                            // documents only the first is shown. That element must be Serializable
                            // to travel in the intent.
                            if(activity.checkNetWork(result)){
                                List<Object> list = (List<Object>) result.getObject();
                                if(list != null && list.size() > 0){
                                    Intent intent = new Intent(mContext, EDataDetailActivity.class);
                                    intent.putExtra("Intent_EDataFolderActivity_doc", (Serializable) list.get(0));
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    });
                }else if(target_class.equalsIgnoreCase("tileItem")){
                    final BaseActivity activity = (BaseActivity) mContext;
                    // Keeps a final reference to the tapped tile so the callback's fallback can
                    // read its eid.
                    final TopTileItem tileItem = topTileItem;
                    activity.startProgressDialog("", false);
                    // The detail is fetched by the tile's own eid, not by target_eid.
                    ApiManager.getInstance().getHomeTileItemDetail(topTileItem.getEid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            activity.dismissProgressDialog();
                            Object object = result.getObject();
                            if (object instanceof TopTileItem) {
                                TopTileItem item = (TopTileItem) object;
                                if (item.getLink() != null && item.getLink().length() > 0) {
                                    String link = item.getLink();
                                    if ((link.contains("portal-one.example") || link.contains("portal-two.example")) && link.contains("type=") && link.contains("action=")) {
                                        activity.showDetailTask(link, item.getName());
                                        // Returning here is what skips the web-content fallback
                                        // below.
                                        return;
                                    }
                                }
                            }
                            Intent intent = new Intent(mContext, HomeWebContentActivity.class);
                            // The fallback uses the original tile's eid, not the fetched item's,
                            // and unlike the no-target_class branch below it passes no name.
                            intent.putExtra("Intent_HomeWebContentActivity_eid", tileItem.getEid());
                            mContext.startActivity(intent);
                        }
                    });
                }else if(target_class.equalsIgnoreCase("trainingCamp")){
                    // Training camps are keyed by the tile's own eid rather than target_eid.
                    Intent intent = new Intent(mContext, H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Type",114);
                    intent.putExtra("Intent_H5EditerActivity_Eid",topTileItem.getEid());
                    mContext.startActivity(intent);
                }else {
                    // Any target_class matched by none of the checks above only shows the coding
                    // toast and opens nothing.
                    ToastUtil.showCodingToast();
                }
            }else {
                // Without a target_class, the tile opens as web content by its own eid and name.
                Intent intent = new Intent(mContext, HomeWebContentActivity.class);
                intent.putExtra("Intent_HomeWebContentActivity_name",topTileItem.getName());
                intent.putExtra("Intent_HomeWebContentActivity_eid",topTileItem.getEid());
                mContext.startActivity(intent);
            }
        }else {
            // Reached only when the tile carries a mobileable flag whose value is not true.
            ToastUtil.showOnlyPCToast();
        }
    }
}
