/*
 * Turns a menu code into either a screen to show: a fragment hosted inside MainActivity (the
 * static getFragment) or an Intent that launches an activity (the instance method getIntent). Both
 * methods test the code case-insensitively against a fixed chain of names, so the first match wins
 * and an unknown code gives null. getFragment uses no instance state. getIntent reads the eid,
 * title and tag_type fields, so callers must set them with the setters before calling it. The
 * "news" code in both methods reads its folder id and title from the ThemeConfigsSingleton instead
 * of the caller's values.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.content.Intent;

import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.applications.ApplicationsActivity;
import com.norlevik.hdms.app.ui.main.applications.ApplicationsFragment;
import com.norlevik.hdms.app.ui.main.approve.ApproveActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveFragment;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.center.CenterFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.courseNote.CourseNoteActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.CourseSelectionActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.CourseSelectionFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.FavoriteActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.RecommendCoursesActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.RecommendCoursesFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.FavoriteFragment;
import com.norlevik.hdms.app.ui.main.customer.CustomerActivity;
import com.norlevik.hdms.app.ui.main.customer.CustomerFragment;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussFragment;
import com.norlevik.hdms.app.ui.main.easycourse.EasyCourseActivity;
import com.norlevik.hdms.app.ui.main.easycourse.EasyCourseFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFragment;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.fragment.HomeFragment;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathFragment;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;
import com.norlevik.hdms.app.ui.main.home.HomeActivity;
import com.norlevik.hdms.app.ui.main.home.HomeFloderActivity;
import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.fragment.HomeListFragment;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceManagerActivity;
import com.norlevik.hdms.app.ui.main.invoice.fragment.InvoiceManagerFragment;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapActivity;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapFragment;
import com.norlevik.hdms.app.ui.main.live.LiveActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveFragment;
import com.norlevik.hdms.app.ui.main.notice.NoticeActivity;
import com.norlevik.hdms.app.ui.main.notice.NoticeFragment;
import com.norlevik.hdms.app.ui.main.order.OrderCenterActivity;
import com.norlevik.hdms.app.ui.main.order.OrderCenterFragment;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesActivity;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesFragment;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleRecordActivity;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleRecordFragment;
import com.norlevik.hdms.app.ui.main.profile.DeptReportActivity;
import com.norlevik.hdms.app.ui.main.profile.MyActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.main.profile.MyFragment;
import com.norlevik.hdms.app.ui.main.profile.MyLearnTalentActivity;
import com.norlevik.hdms.app.ui.main.profile.fragment.DeptReportFragment;
import com.norlevik.hdms.app.ui.main.profile.fragment.MyCreateFragment;
import com.norlevik.hdms.app.ui.main.profile.fragment.MyLearnTalentFragment;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.report.AnnualReportFragment;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartFragment;
import com.norlevik.hdms.app.ui.main.task.MyTaskActivity;
import com.norlevik.hdms.app.ui.main.task.MyTaskFragment;
import com.norlevik.hdms.app.ui.main.train.TrainActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainFragment;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;

/**
 * Holds the per-item values that getIntent needs. Detail codes such as "exam" or "vote" only make
 * an Intent when eid is set, so one instance should be filled for the item being opened before
 * getIntent runs.
 */
public class MenuUtil {
	
	/**
	 * Item id read by getIntent. It is the sort id for "tag", the folder id for "edoc", "topics"
	 * and "rplan", and the detail id for course, exam, eva, training, live, vote and the H5 editor
	 * codes. Null or empty picks the list screen for "edoc", "topics" and "liveplan", and gives a
	 * null Intent for codes that only open a detail screen.
	 */
	private String eid;
	/**
	 * Display title passed as an extra. getIntent turns null into an empty string before using it.
	 */
	private String title;
	/**
	 * Only read by the "tag" branch. The values 2, 5 and 1 map to CenterActivity types. Any other
	 * value, including the int default 0, adds no type extra.
	 */
	private int tag_type;
	
	/**
	 * Builds the fragment for a menu code and marks it as a home fragment. It returns null for a
	 * null or empty code, for "msg" (its branch assigns nothing) and for any code not listed. The
	 * activity is passed only to the H5EditerFragment cases.
	 */
	public static BaseFragment getFragment(String menuCode,MainActivity activity) {
		// This guard must come first, because the equalsIgnoreCase calls below are made on
		// menuCode and would throw on null.
		if (menuCode==null||menuCode.isEmpty()) {
			return null;
		}
		BaseFragment fragment = null;
		// The match ignores case, so "HOMEPAGE" and "homepage" both select HomeFragment. Some
		// codes share a target: "profile" and "personal" both build MyFragment(false).
		// "learnHours" and "learnScores" both build a CreditRuleRecordFragment with no argument
		// that tells them apart.
		if (menuCode.equalsIgnoreCase("homePage")) {
			//主页
			fragment = new HomeFragment();
		}else if (menuCode.equalsIgnoreCase("tasks")) {
			//待办
			fragment = new MyTaskFragment();
		}else if (menuCode.equalsIgnoreCase("application")) {
			//应用列表
			fragment = new ApplicationsFragment();
		}else if (menuCode.equalsIgnoreCase("profile") || menuCode.equalsIgnoreCase("personal")) {
			//个人
			fragment = new MyFragment(false);
		}else if (menuCode.equalsIgnoreCase("iCreated")) {
			//我的制定
			fragment = new MyCreateFragment();
		}else if (menuCode.equalsIgnoreCase("collection")) {
			//我的收藏
			fragment = new FavoriteFragment();
		}else if (menuCode.equalsIgnoreCase("orderList")) {
			//订单管理
			fragment = new OrderCenterFragment();
		}else if (menuCode.equalsIgnoreCase("invoice")) {
			//发票管理
			fragment = new InvoiceManagerFragment();
		}else if (menuCode.equalsIgnoreCase("Requests")) {
			//待处理
			fragment = new ApproveFragment("requesting");
		}else if (menuCode.equalsIgnoreCase("posCourses")) {
			//岗位课程
			fragment = new PosCoursesFragment();
		}else if (menuCode.equalsIgnoreCase("assignable")) {
			//可布置
			fragment = new TrainFragment();
		}else if (menuCode.equalsIgnoreCase("coursecenter")) {
			//选修课程
			fragment = new CourseSelectionFragment(0);
		}else if (menuCode.equalsIgnoreCase("deptCourse")) {
			//本组织定制课程
			fragment = new CourseSelectionFragment(1);
		}else if (menuCode.equalsIgnoreCase("courseStore")) {
			//课程超市
			fragment = new CourseSelectionFragment(2);
		}else if (menuCode.equalsIgnoreCase("edoc")) {
			//资料中心
			fragment = new EDataFragment();
		}else if (menuCode.equalsIgnoreCase("SuggCourses")) {
			//推荐课程
			fragment = new RecommendCoursesFragment();
		}else if (menuCode.equalsIgnoreCase("newCourse")) {
			//最新上线
			fragment = new CenterFragment("最新上线", 6);
		}else if (menuCode.equalsIgnoreCase("liveplan")) {
			//线上直播
			fragment = new LiveFragment();
		}else if (menuCode.equalsIgnoreCase("studyMap")) {
			//学习地图
			fragment = new H5EditerFragment(117,activity);
		}else if (menuCode.equalsIgnoreCase("jobMap")) {
			//岗位地图
			fragment = new JobMapFragment();
		}else if (menuCode.equalsIgnoreCase("growthPath")) {
			//成长路径
			fragment = new GrowthPathFragment();
		}else if (menuCode.equalsIgnoreCase("easyCourses")) {
			//便捷课程
			fragment = new EasyCourseFragment(3);
		}else if (menuCode.equalsIgnoreCase("topShow")) {
			//学习者风采
			fragment = new MyLearnTalentFragment();
		}else if (menuCode.equalsIgnoreCase("annualReport")) {
			//年度报告
			fragment = new AnnualReportFragment();
		}else if (menuCode.equalsIgnoreCase("departReport")) {
			//部门报告
			fragment = new DeptReportFragment();
		}else if (menuCode.equalsIgnoreCase("assignTask")) {
			//布置任务
			fragment = new H5EditerFragment(104,activity);
		}else if (menuCode.equalsIgnoreCase("cart")) {
			//学习账本
			fragment = new ShopCartFragment();
		}else if (menuCode.equalsIgnoreCase("approval")) {
			//审批
			fragment = new ApproveFragment("waiting");
		}else if (menuCode.equalsIgnoreCase("notes")) {
			//笔记
			fragment = new H5EditerFragment(100,activity);
		}else if (menuCode.equalsIgnoreCase("learnHours")) {
			//学习时长
			fragment = new CreditRuleRecordFragment();
		}else if (menuCode.equalsIgnoreCase("learnScores")) {
			//学分
			fragment = new CreditRuleRecordFragment();
		}else if (menuCode.equalsIgnoreCase("signUpProjectList")) {
			//我的报名
			fragment = new H5EditerFragment(116,activity);
		}else if (menuCode.equalsIgnoreCase("forum")) {
			//论坛
			fragment = new DiscussFragment();
		}else if (menuCode.equalsIgnoreCase("msg")) {
			//通知公告没有对应的页面
			
		}else if (menuCode.equalsIgnoreCase("notification")) {
			//消息
			fragment = new NoticeFragment();
		}else if (menuCode.equalsIgnoreCase("support")) {
			//客服
			fragment = new CustomerFragment();
		}else if (menuCode.equalsIgnoreCase("leave")) {
			//学习请假
			fragment = new H5EditerFragment(105,activity);
		}else if (menuCode.equalsIgnoreCase("news")) {
			//资讯列表
			ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
			// Defaults are empty strings, so the news fragment is still built with blank values
			// when no theme configs are loaded.
			String name = "";
			String eparentId = "";
			// The news folder id and title come from the theme configs, not from the caller.
			// getFragment is static and has no eid or title of its own.
			if (themeConfigs != null) {
				eparentId = themeConfigs.getNewsEid();
				name = themeConfigs.getNewsTitle();
			}
			fragment = new HomeListFragment(name, eparentId, HomeHeaderView.HomeHeaderView_IntentType_News);
		}else if (menuCode.equalsIgnoreCase("cert")) {
			//证书
			fragment = new H5EditerFragment(118,activity);
		}else if (menuCode.equalsIgnoreCase("listMine")) {
			//我报名的
			fragment = new H5EditerFragment(121,activity);
		}
		
		// setHome is only called on a fragment that was actually built. An unknown code or "msg"
		// returns null with no call made.
		if (fragment!=null) {
			fragment.setHome(true);
		}
		
		return fragment;
	}
	
	/**
	 * Builds the launch Intent for a menu code, using this object's eid, title and tag_type. It
	 * returns null for a null or empty code, for an unknown code, and for a detail-only code whose
	 * eid is null or empty. For codes that also exist in getFragment, the extras carry the same
	 * numbers and strings as that method's constructor arguments.
	 */
	public Intent getIntent(String menuCode,Context context) {
		if (menuCode==null||menuCode.isEmpty()) {
			return null;
		}
		
		Intent intent = null;
		
		// eid is copied into a local variable. The "news" branch overwrites only this local, so
		// the field keeps the caller's value.
		String eid = getEid();
		// Normalises title so no extra ever receives null from it. For example, setTitle(null) or
		// setTitle("") both send "" to screens such as EDataFolderActivity.
		String title = "";
		if (getTitle() != null && getTitle().length() != 0) {
			title = getTitle();
		}
		
		// Branch order matters: "liveplan" is tested twice, and the earlier test, which requires
		// an empty eid, takes priority over the later detail branch.
		if (menuCode.equalsIgnoreCase("homePage")) {
			//主页
			intent = new Intent(context, HomeActivity.class);
		}else if (menuCode.equalsIgnoreCase("tasks")) {
			//待办
			intent = new Intent(context, MyTaskActivity.class);
		}else if (menuCode.equalsIgnoreCase("application")) {
			//应用列表
			intent = new Intent(context, ApplicationsActivity.class);
		}else if (menuCode.equalsIgnoreCase("profile") || menuCode.equalsIgnoreCase("personal")) {
			//个人
			intent = new Intent(context, MyActivity.class);
		}else if (menuCode.equalsIgnoreCase("iCreated")) {
			//我的制定
			intent = new Intent(context, MyCreateActivity.class);
		}else if (menuCode.equalsIgnoreCase("collection")) {
			//我的收藏
			intent = new Intent(context, FavoriteActivity.class);
		}else if (menuCode.equalsIgnoreCase("orderList")) {
			//订单管理
			intent = new Intent(context, OrderCenterActivity.class);
		}else if (menuCode.equalsIgnoreCase("invoice")) {
			//发票管理
			intent = new Intent(context, InvoiceManagerActivity.class);
		}else if (menuCode.equalsIgnoreCase("Requests")) {
			//待处理
			intent = new Intent(context, ApproveActivity.class);
			// "requesting" here and "waiting" in the "approval" branch select the two
			// ApproveActivity modes. These match the strings getFragment passes to
			// ApproveFragment.
			intent.putExtra("Intent_ApproveActivity_Param","requesting");
		}else if (menuCode.equalsIgnoreCase("posCourses")) {
			//岗位课程
			intent = new Intent(context, PosCoursesActivity.class);
		}else if (menuCode.equalsIgnoreCase("assignable")) {
			//可布置
			intent = new Intent(context, TrainActivity.class);
		}else if (menuCode.equalsIgnoreCase("coursecenter")) {
			//选修课程
			intent = new Intent(context, CourseSelectionActivity.class);
			// The indexes 0, 1 and 2 for "coursecenter", "deptCourse" and "courseStore" match the
			// CourseSelectionFragment arguments in getFragment.
			intent.putExtra("Intent_CourseSelectionActivity_Index",0);
		}else if (menuCode.equalsIgnoreCase("deptCourse")) {
			//本组织定制课程
			intent = new Intent(context, CourseSelectionActivity.class);
			intent.putExtra("Intent_CourseSelectionActivity_Index",1);
		}else if (menuCode.equalsIgnoreCase("courseStore")) {
			//课程超市
			intent = new Intent(context, CourseSelectionActivity.class);
			intent.putExtra("Intent_CourseSelectionActivity_Index",2);
		}else if (menuCode.equalsIgnoreCase("tag")) {
			//tag进入center页面
			intent = new Intent(context, CenterActivity.class);
			// "tag" has no fragment counterpart. The title and sort id are put even when eid is
			// null or empty.
			intent.putExtra("Intent_CenterActivity_Title",title);
			intent.putExtra("Intent_CenterActivity_Sort_id",eid);
			// Maps tag_type to a CenterActivity type: 2 becomes 4, 5 stays 5, and 1 becomes 9. For
			// example, tag_type 1 sends Intent_CenterActivity_Type 9, while tag_type 3 sends no
			// type extra at all.
			if (getTag_type()==2) {
				//课程
				intent.putExtra("Intent_CenterActivity_Type",4);				
			}else if (getTag_type()==5) {
				//项目
				intent.putExtra("Intent_CenterActivity_Type",5);		
			}else if (getTag_type()==1) {
				//文档
				intent.putExtra("Intent_CenterActivity_Type",9);		
			}
		}else if (menuCode.equalsIgnoreCase("edoc")) {
			//资料中心
			if (eid != null && eid.length() > 0) {
				// A non-empty eid opens that folder directly, with the normalised title.
				intent = new Intent(context, EDataFolderActivity.class);
				intent.putExtra("Intent_EDataFolderActivity_eid",eid);
				intent.putExtra("Intent_EDataFolderActivity_title", title);
			}else {
				// With no eid, the top-level data screen opens without extras.
				intent = new Intent(context, EDataActivity.class);
			}

		}else if (menuCode.equalsIgnoreCase("SuggCourses")) {
			//推荐课程
			intent = new Intent(context, RecommendCoursesActivity.class);
		}else if (menuCode.equalsIgnoreCase("newCourse")) {
			//最新上线
			intent = new Intent(context, CenterActivity.class);
			// Same fixed title and type 6 that getFragment gives CenterFragment for "newCourse".
			intent.putExtra("Intent_CenterActivity_Title","最新上线");
			intent.putExtra("Intent_CenterActivity_Type", 6);
		}else if (menuCode.equalsIgnoreCase("liveplan") && (eid == null || eid.length() == 0)) {
			//线上直播
			intent = new Intent(context, LiveActivity.class);
		}else if (menuCode.equalsIgnoreCase("studyMap")) {
			//学习地图
			intent = new Intent(context, H5EditerActivity.class);
			// The H5 editor type numbers (117, 104, 116, 105, 118, 121) match those getFragment
			// passes to H5EditerFragment. "notes" is the exception: it opens CourseNoteActivity
			// here.
			intent.putExtra("Intent_H5EditerActivity_Type",117);
		}else if (menuCode.equalsIgnoreCase("jobMap")) {
			//岗位地图
			intent = new Intent(context, JobMapActivity.class);
		}else if (menuCode.equalsIgnoreCase("growthPath")) {
			//成长路径
			intent = new Intent(context, GrowthPathActivity.class);
		}else if (menuCode.equalsIgnoreCase("easyCourses")) {
			//便捷课程
			intent = new Intent(context, EasyCourseActivity.class);
			// Index 3 matches the EasyCourseFragment argument in getFragment.
			intent.putExtra("Intent_EasyCourseActivity_CurrentIndex",3);
		}else if (menuCode.equalsIgnoreCase("topShow")) {
			//学习者风采
			intent = new Intent(context, MyLearnTalentActivity.class);
		}else if (menuCode.equalsIgnoreCase("annualReport")) {
			//年度报告
			intent = new Intent(context, AnnualReportActivity.class);
		}else if (menuCode.equalsIgnoreCase("departReport")) {
			//部门报告
			intent = new Intent(context, DeptReportActivity.class);
		}else if (menuCode.equalsIgnoreCase("assignTask")) {
			//布置任务
			intent = new Intent(context, H5EditerActivity.class);
			// Type 104 is the "assignTask" page, the same number as in getFragment.
			intent.putExtra("Intent_H5EditerActivity_Type",104);
		}else if (menuCode.equalsIgnoreCase("cart")) {
			//学习账本
			intent = new Intent(context, ShopCartActivity.class);
		}else if (menuCode.equalsIgnoreCase("approval")) {
			//审批
			intent = new Intent(context, ApproveActivity.class);
			// Same "waiting" mode that getFragment passes for "approval".
			intent.putExtra("Intent_ApproveActivity_Param","waiting");
		}else if (menuCode.equalsIgnoreCase("notes")) {
			//笔记
			intent = new Intent(context, CourseNoteActivity.class);
		}else if (menuCode.equalsIgnoreCase("learnHours")) {
			//学习时长
			intent = new Intent(context, CreditRuleRecordActivity.class);
		}else if (menuCode.equalsIgnoreCase("learnScores")) {
			//学分
			intent = new Intent(context, CreditRuleRecordActivity.class);
		}else if (menuCode.equalsIgnoreCase("signUpProjectList")) {
			//我的报名
			intent = new Intent(context, H5EditerActivity.class);
			// Type 116 is the "signUpProjectList" page, the same number as in getFragment.
			intent.putExtra("Intent_H5EditerActivity_Type",116);
		}else if (menuCode.equalsIgnoreCase("forum")) {
			//论坛
			intent = new Intent(context, DiscussActivity.class);
			// The forum list opens at index 0. The key is used exactly as written, so a receiver
			// must read this same spelling.
			intent.putExtra("Intern_DiscussActivity_Index",0);
		}else if (menuCode.equalsIgnoreCase("msg")) {
			//消息详情
			intent = new Intent(context, BroadCastContentActivity.class);
			// Unlike getFragment, where "msg" yields null, here it opens message content. getEid()
			// returns the field, which equals the local eid at this point, and it is passed even
			// when null.
			intent.putExtra("Intent_BroadCastContentActivity_id",getEid());
		}else if (menuCode.equalsIgnoreCase("notification")) {
			//通知公告
			intent = new Intent(context, NoticeActivity.class);
		}else if (menuCode.equalsIgnoreCase("support")) {
			//客服
			intent = new Intent(context, CustomerActivity.class);
		}else if (menuCode.equalsIgnoreCase("leave")) {
			//学习请假
			intent = new Intent(context, H5EditerActivity.class);
			// Type 105 is the "leave" page, the same number as in getFragment.
			intent.putExtra("Intent_H5EditerActivity_Type",105);
		}else if (!menuCode.equalsIgnoreCase("forum")&&menuCode.equalsIgnoreCase("topics")) {
			//论坛话题
			if (eid != null && eid.length() > 0) {
				// For "topics", a non-empty eid opens that forum with the id under this key.
				// Otherwise the general discussion list opens with no index extra.
				intent = new Intent(context, DiscussForumActivity.class);
				intent.putExtra("Intent_DiscussFolderDetailActivity_eid",eid);
			}else {
				intent = new Intent(context, DiscussActivity.class);
			}
		}else if (menuCode.equalsIgnoreCase("rplan")) {
			//学习路径
			if (eid != null && eid.length() > 0) {
				// "rplan" only yields an Intent when eid is set. The StudyMap flag is always true
				// on this path, and an empty eid returns null.
				intent = new Intent(context, HomeFloderActivity.class);
				intent.putExtra("Intent_HomeFloderActivity_Eid",eid);
				intent.putExtra("Intent_HomeFloderActivity_Title", title);
				intent.putExtra("Intent_HomeFloderActivity_StudyMap", true);
			}
		}else if (menuCode.equalsIgnoreCase("coursePackage")) {
			if (eid != null && eid.length() > 0) {
				// A course package opens only with a non-empty eid. Otherwise the Intent stays
				// null.
				intent = new Intent(context, CoursePackageDetailActivity.class);
				intent.putExtra("Intent_CoursePackageDetailActivity_Eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("selective_roster")||
				menuCode.equalsIgnoreCase("compulsory_roster")||
				menuCode.equalsIgnoreCase("roster")||
				menuCode.equalsIgnoreCase("course")||
				menuCode.equalsIgnoreCase("onlineCourse")) {
			// Five roster and course codes share one detail screen, always with type 1. An empty
			// eid returns null.
			if (eid != null && eid.length() > 0) {
				//课程详情
				intent = new Intent(context, CourseDetailActivity.class);
				intent.putExtra("Intent_CourseDetailActivity_CourseId",eid);
				intent.putExtra("Intent_CourseDetailActivity_Type",1);
			}
		}else if (menuCode.equalsIgnoreCase("exam")) {
			// The exam detail needs both the title and the eid. The title may be "" after
			// normalisation.
			if (eid != null && eid.length() > 0) {
				//考试详情
				intent = new Intent(context, ExamDetailActivity.class);
				intent.putExtra("Intent_ExamDetailActivity_title",title);
				intent.putExtra("Intent_ExamDetailActivity_eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("eva")) {
			// The evaluation detail gets the same pair of extras as the exam branch, under its own
			// keys.
			if (eid != null && eid.length() > 0) {
				//评估详情
				intent = new Intent(context, EvaDetailActivity.class);
				intent.putExtra("Intent_EvaDetailActivity_title",title);
				intent.putExtra("Intent_EvaDetailActivity_eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("training")||menuCode.equalsIgnoreCase("offlineTraing")) {
			// "training" and "offlineTraing" both open the project detail. The title is sent as
			// the name.
			if (eid != null && eid.length() > 0) {
				//项目详情
				intent = new Intent(context, TrainDetailActivity.class);
				intent.putExtra("Intent_TrainDetailActivity_name",title);
				intent.putExtra("Intent_TrainDetailActivity_eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("liveplan")) {
			// This branch is reached only when eid is non-null and non-empty, because an empty eid
			// was already taken by the earlier "liveplan" list branch.
			if (eid != null && eid.length() > 0) {
				//直播详情
				intent = new Intent(context, LiveDetailActivity.class);
				intent.putExtra("Intent_LiveDetail_Eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("vote")) {
			// The vote detail opens only with a non-empty eid.
			if (eid != null && eid.length() > 0) {
				//投票详情
				intent = new Intent(context, VoteDetailActivity.class);
				intent.putExtra("Intent_VoteDetailActivity_Eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("enrollproj")) {
			// The H5 editor pages with an item id (108 here, 112 for "homework", 114 for
			// "trainingCamp") send the eid along with the type.
			if (eid != null && eid.length() > 0) {
				intent = new Intent(context, H5EditerActivity.class);
				intent.putExtra("Intent_H5EditerActivity_Eid",eid);
				intent.putExtra("Intent_H5EditerActivity_Type",108);
			}
		}else if (menuCode.equalsIgnoreCase("homework")) {
			// Type 112 with the eid, for "homework".
			if (eid != null && eid.length() > 0) {
				intent = new Intent(context, H5EditerActivity.class);
				intent.putExtra("Intent_H5EditerActivity_Eid",eid);
				intent.putExtra("Intent_H5EditerActivity_Type",112);
			}
		}else if (menuCode.equalsIgnoreCase("trainingCamp")) {
			// Type 114 with the eid, for "trainingCamp".
			if (eid != null && eid.length() > 0) {
				intent = new Intent(context, H5EditerActivity.class);
				intent.putExtra("Intent_H5EditerActivity_Eid",eid);
				intent.putExtra("Intent_H5EditerActivity_Type",114);
			}
		}else if (menuCode.equalsIgnoreCase("cycleeva")) {//周期评估
			// The cycle evaluation detail sends the title and eid like the exam and eva branches.
			if (eid != null && eid.length() > 0) {
				intent = new Intent(context, CycleEvaDetailActivity.class);
				intent.putExtra("Intent_CycleEvaDetailActivity_title",title);
				intent.putExtra("Intent_CycleEvaDetailActivity_eid",eid);
			}
		}else if (menuCode.equalsIgnoreCase("news")) {
			//资讯列表
			ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
			// When theme configs exist, they replace the local eid and title, even if they are
			// null. When there are none, the caller's eid and the normalised title are used
			// instead. This differs from getFragment, which falls back to empty strings.
			if (themeConfigs != null) {
				eid = themeConfigs.getNewsEid();
				title = themeConfigs.getNewsTitle();
			}
			// The news list always opens, even if eid ends up null.
			intent = new Intent(context, HomeListActivity.class);
			intent.putExtra("Intent_HomeListActivity_Name",title);
			intent.putExtra("Intent_HomeListActivity_Eparent_id",eid);
			// The list type constant is the same one getFragment passes to HomeListFragment.
			intent.putExtra("Intent_HomeListActivity_Type",HomeHeaderView.HomeHeaderView_IntentType_News);
		}else if (menuCode.equalsIgnoreCase("cert")) {
			//证书
			intent = new Intent(context, H5EditerActivity.class);
			// Type 118 is the certificate page.
			intent.putExtra("Intent_H5EditerActivity_Type",118);
		}else if (menuCode.equalsIgnoreCase("listMine")) {
			//我报名的
			intent = new Intent(context, H5EditerActivity.class);
			// Type 121 is the "listMine" page.
			intent.putExtra("Intent_H5EditerActivity_Type",121);
		}
		
		// Null unless a branch assigned an Intent. Callers must check before starting an activity.
		return intent;
	}

	public String getEid() {
		return eid;
	}

	/**
	 * Must be set before getIntent for detail, folder and "tag" codes. It is read on each call,
	 * not cached.
	 */
	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Null or empty both become "" in getIntent.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public int getTag_type() {
		return tag_type;
	}

	/**
	 * Only the "tag" code reads this value.
	 */
	public void setTag_type(int tag_type) {
		this.tag_type = tag_type;
	}
}
