package com.norlevik.hdms.app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.norlevik.hdms.app.db.BroadCastDaoImpl;
import com.norlevik.hdms.app.db.SiteDaoImpl;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.AuthWayStatus;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.Profile2;
import com.norlevik.hdms.app.model.Site;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.store.SuggestedCourse;
import com.norlevik.hdms.app.network.request.GetSuggestedCourseListRequest;
import com.norlevik.hdms.app.network.request.UploadImageFileRequest;
import com.norlevik.hdms.app.network.request.broadcast.GetBroadCastListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDicussRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussFolderListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListRequest;
import com.norlevik.hdms.app.network.request.task.GetMyTasksRequest;
import com.norlevik.hdms.app.network.request.user.ChangePwdRequest;
import com.norlevik.hdms.app.network.request.user.FindPersonRequest;
import com.norlevik.hdms.app.network.request.user.GetProfileInfoRequest;
import com.norlevik.hdms.app.network.request.user.LoginRequest;
import com.norlevik.hdms.app.network.request.user.NotLoginChangePwdRequest;
import com.norlevik.hdms.app.network.request.user.NotifyAuthCodeRequest;
import com.norlevik.hdms.app.network.request.user.UpdateProfileInfoRequest;
import com.norlevik.hdms.app.network.request.user.VerifyAuthCodeRequest;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.norlevik.hdms.app.db.CourseCenterFolderDaoImpl;
import com.norlevik.hdms.app.db.CourseCenterSummaryDaoImpl;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.db.ThemeConfigsDaoImpl;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.center.CourseCenterFolder;
import com.norlevik.hdms.app.model.center.CourseCenterSummary;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.model.store.CourseWare;
import com.norlevik.hdms.app.model.store.StoreCourseType;
import com.norlevik.hdms.app.model.train.Train;
import com.norlevik.hdms.app.network.request.coursecenter.ApplyCourseCenterRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterDetailRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterFolderListRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterListRequest;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterSummaryListRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListByForumIdRequest;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussListByKeyWordsRequest;
import com.norlevik.hdms.app.network.request.eva.AnswerEvaRequest;
import com.norlevik.hdms.app.network.request.exam.StartExamRequest;
import com.norlevik.hdms.app.network.request.message.GetMsgListRequest;
import com.norlevik.hdms.app.network.request.message.MarkMsgReadRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.PlayOnLineCourseRequest;
import com.norlevik.hdms.app.network.request.onlinecourse.QuitOnLineCourseRequest;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseListRequest;
import com.norlevik.hdms.app.network.request.task.GetTaskDetailRequest;
import com.norlevik.hdms.app.network.request.train.GetTrainListRequest;
import com.norlevik.hdms.app.network.request.user.AppRegRequest;
import com.norlevik.hdms.app.network.request.user.GetUEStyleRequest;
import com.norlevik.hdms.app.network.request.user.LogoutRequest;
import com.norlevik.hdms.app.ui.main.fragment.msg.MessageStatus;
import com.orhanobut.logger.Logger;
import com.norlevik.hdms.app.db.BasicCustomerServiceTypeDaoImpl;
import com.norlevik.hdms.app.model.BasicCustomerService;
import com.norlevik.hdms.app.model.CPaperV_4;
import com.norlevik.hdms.app.model.Service;
import com.norlevik.hdms.app.model.cycleeva.CycleEva;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.eva.EvaResult;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.request.broadcast.GetBroadCastDetailRequest;
import com.norlevik.hdms.app.network.request.customerservice.CreateCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetBasicCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetCustomerServiceDetailRequest;
import com.norlevik.hdms.app.network.request.customerservice.GetServiceListRequest;
import com.norlevik.hdms.app.network.request.customerservice.ScoreCustomerServiceRequest;
import com.norlevik.hdms.app.network.request.cycleeva.AnswerCycleEvaRequest;
import com.norlevik.hdms.app.network.request.cycleeva.GetCycleevaDetailRequest;
import com.norlevik.hdms.app.network.request.cycleeva.SubmitCycleEvaRequest;
import com.norlevik.hdms.app.network.request.discuss.CreateDiscussRequest;
import com.norlevik.hdms.app.network.request.discuss.DiscussCareRequest;
import com.norlevik.hdms.app.network.request.eva.NoticeEvaRequest;
import com.norlevik.hdms.app.network.request.eva.SubmitEvaRequest;
import com.norlevik.hdms.app.network.request.eva.SumEvaRequest;
import com.norlevik.hdms.app.network.request.exam.AnswerExamRequest;
import com.norlevik.hdms.app.network.request.exam.ExamPaperRequest;
import com.norlevik.hdms.app.network.request.exam.MakeupExamRequest;
import com.norlevik.hdms.app.network.request.exam.NoticeExamRequest;
import com.norlevik.hdms.app.network.request.exam.StartExamLimitRequest;
import com.norlevik.hdms.app.network.request.exam.SubmitExamRequest;
import com.norlevik.hdms.app.network.request.exam.SubmitExamRequestV_4;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseCommentListRequest;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendLive;
import com.norlevik.hdms.app.model.livestreaming.LiveDirectDraw;
import com.norlevik.hdms.app.model.livestreaming.LiveGetLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.LiveGifts;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRelatedCourse;
import com.norlevik.hdms.app.model.livestreaming.LiveUpdateLiveStatus;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.model.order.WXPay;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.network.request.invoice.CreateInvoiceRequest;
import com.norlevik.hdms.app.network.request.invoice.GetInvoiceDetailRequest;
import com.norlevik.hdms.app.network.request.invoice.GetInvoiceListRequest;
import com.norlevik.hdms.app.network.request.invoice.ModifyInvoiceRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetAttendLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetDirectDrawRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetHostLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveGiftsRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLivePlanDetailRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveStatus;
import com.norlevik.hdms.app.network.request.livestreaming.GetPlanRelatedCourses;
import com.norlevik.hdms.app.network.request.livestreaming.UpdateLiveStatus;
import com.norlevik.hdms.app.network.request.order.CancelOrderRequest;
import com.norlevik.hdms.app.network.request.order.CreateOrderRequest;
import com.norlevik.hdms.app.network.request.order.GetOrderDetailRequest;
import com.norlevik.hdms.app.network.request.order.GetOrderListRequest;
import com.norlevik.hdms.app.network.request.order.PayOrderRequest;
import com.norlevik.hdms.app.network.request.order.PayWXOrderRequest;
import com.norlevik.hdms.app.network.request.shopchat.AddToShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.BatchDeleteFromShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.DeleteFromShopCartRequest;
import com.norlevik.hdms.app.network.request.shopchat.GetShopCartRequest;
import com.norlevik.hdms.app.network.request.store.GetRelatedStoreCourseListRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCoursePackageListInCourseRequest;
import com.norlevik.hdms.app.model.LoginAds;
import com.norlevik.hdms.app.model.home.HomeCustomizationModel;
import com.norlevik.hdms.app.model.home.HomePortlet;
import com.norlevik.hdms.app.model.livestreaming.LivePlanEnrollsModel;
import com.norlevik.hdms.app.model.livestreaming.Lives;
import com.norlevik.hdms.app.network.request.coursesselection.CoursesCenterRequest;
import com.norlevik.hdms.app.network.request.coursesselection.CoursesDeptRequest;
import com.norlevik.hdms.app.network.request.coursesselection.GetDeptTagsRequest;
import com.norlevik.hdms.app.network.request.home.HomeCustomizationRequest;
import com.norlevik.hdms.app.network.request.home.HomePortletRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveCommentRequest;
import com.norlevik.hdms.app.network.request.livestreaming.LiveHeartBeatRequest;
import com.norlevik.hdms.app.network.request.livestreaming.LivePlanEnrolls;
import com.norlevik.hdms.app.network.request.livestreaming.LiveQuitRequest;
import com.norlevik.hdms.app.network.request.livestreaming.UploadExitMembersRequest;
import com.norlevik.hdms.app.network.request.train.ListTrainFilesRequest;
import com.norlevik.hdms.app.model.livestreaming.LiveLeaves;
import com.norlevik.hdms.app.network.request.livestreaming.LiveRequest;
import com.norlevik.hdms.app.network.request.profile.MyReportRequest;
import com.norlevik.hdms.app.network.request.store.GetStoreCourseTypeListRequest;
import com.norlevik.hdms.app.network.request.user.LoginAdRequest;
import com.norlevik.hdms.app.ui.main.applications.model.Applications;
import com.norlevik.hdms.app.ui.main.applications.network.GetApplicationsListRequest;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourses;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourses;
import com.norlevik.hdms.app.ui.main.coursesselection.request.FavoriteRequest;
import com.norlevik.hdms.app.ui.main.coursesselection.request.RecommendCourseRequest;
import com.norlevik.hdms.app.ui.main.discovery.request.DiscoveryRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataTypeCollector;
import com.norlevik.hdms.app.ui.main.edoc.request.GetDeptEDataTagsRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.GetDeptEDataTagsRootRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.GetEDataCenterRequest;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowPage;
import com.norlevik.hdms.app.ui.main.profile.network.GetLearnTalentRequest;
import com.norlevik.hdms.app.model.MessageCount;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.order.QueryWXOrderModel;
import com.norlevik.hdms.app.model.store.CourseTag;
import com.norlevik.hdms.app.network.request.coursesselection.CourseDeptSearchBySortIdRequest;
import com.norlevik.hdms.app.network.request.exam.RecordDetailRequest;
import com.norlevik.hdms.app.network.request.message.GetMsgCountRequest;
import com.norlevik.hdms.app.network.request.order.QueryWXOrderRequest;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.main.center.model.HotSearchCourses;
import com.norlevik.hdms.app.ui.main.center.request.CourseAllSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseCenterSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseCenterSearchBySortId;
import com.norlevik.hdms.app.ui.main.center.request.CourseStoreSearchByKeyRequest;
import com.norlevik.hdms.app.ui.main.center.request.CourseStoreSearchBySortIdRequest;
import com.norlevik.hdms.app.ui.main.center.request.HotSearchListRequest;
import com.norlevik.hdms.app.ui.main.center.request.NewOnlineSearchRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.SaveEdocTagsRequest;
import com.norlevik.hdms.app.ui.main.home.model.HomeModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.request.HomeListRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeTagRequest;
import com.norlevik.hdms.app.ui.main.home.request.HomeTileItemDetailRequest;
import com.norlevik.hdms.app.ui.main.instructor.model.InstructorModel;
import com.norlevik.hdms.app.ui.main.instructor.request.InstructorsRequest;
import com.norlevik.hdms.app.ui.main.profile.model.DeptReportPage;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptReportRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetTagsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveCourseTagsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveTagsRequest;
import com.norlevik.hdms.app.ui.main.vote.request.SaveVoteRequest;
import com.norlevik.hdms.app.ui.main.vote.request.VoteDetailRequest;
import com.norlevik.hdms.app.model.ThreadMessageResponse;
import com.norlevik.hdms.app.model.livestreaming.LiveManageModel;
import com.norlevik.hdms.app.model.livestreaming.LiveManageValue;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.request.discuss.GetDiscussThreadDetailRequest;
import com.norlevik.hdms.app.network.request.livestreaming.CancelOrDeleteLiveRequest;
import com.norlevik.hdms.app.network.request.livestreaming.GetLiveViewRequest;
import com.norlevik.hdms.app.network.request.livestreaming.SaveLiveRequest;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTag;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTagManager;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTagsModel;
import com.norlevik.hdms.app.ui.main.album.model.Albums;
import com.norlevik.hdms.app.ui.main.album.request.GetAlbumTagsRequest;
import com.norlevik.hdms.app.ui.main.album.request.GetAlbumsRequest;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.ui.main.course.model.SyntheticVideoCourse;
import com.norlevik.hdms.app.ui.main.course.request.ApplyCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.CancelCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.CreateLiveRecordCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteQNVideoRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetLiveRecordCourseProgressRequest;
import com.norlevik.hdms.app.ui.main.course.request.RefreshVideoRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseRequest;
import com.norlevik.hdms.app.ui.main.course.request.ViewCourseLocationRequest;
import com.norlevik.hdms.app.ui.main.course.request.ViewCourseRequest;
import com.norlevik.hdms.app.ui.main.live.model.LiveRecords;
import com.norlevik.hdms.app.ui.main.live.request.GetLiveRecordVideoRequest;
import com.norlevik.hdms.app.ui.main.messagebox.model.MessageBox;
import com.norlevik.hdms.app.ui.main.messagebox.request.GetMyOrderInfoRequest;
import com.norlevik.hdms.app.ui.main.uploadCourse.network.GetCoureUploadTokenRequest;
import com.norlevik.hdms.app.ui.main.uploadCourse.network.SaveVideoOrAudioRequest;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.model.UpdateVersion;
import com.norlevik.hdms.app.network.request.GetVersionUpdateRequest;
import com.norlevik.hdms.app.network.request.discuss.GetForumSummaryRequest;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRules;
import com.norlevik.hdms.app.ui.main.course.request.GetEasyCourseRulesRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.model.SuggCourse;
import com.norlevik.hdms.app.ui.main.coursepackage.request.AgreeCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.RefuseCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.ViewCourseSuggRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussSetFlagRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ListCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewThreadAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewThreadRequest;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataRules;
import com.norlevik.hdms.app.ui.main.edoc.request.GetEDataRulesRequest;
import com.norlevik.hdms.app.ui.main.live.model.LiveStudents;
import com.norlevik.hdms.app.ui.main.live.request.GetLiveplanEnrollsRequest;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCourses;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCoursesDetail;
import com.norlevik.hdms.app.ui.main.poscourses.request.GetPosCoursesDetailRequest;
import com.norlevik.hdms.app.ui.main.poscourses.request.GetPosCoursesRequest;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPerson;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSets;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoDetailRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoPersonRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSetDetailRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSetsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetDeptInfoSummaryRequest;
import com.norlevik.hdms.app.ui.main.approve.model.Dept;
import com.norlevik.hdms.app.ui.main.approve.request.GetDeptRootsRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.AdvancedSearch;
import com.norlevik.hdms.app.ui.main.discuss.model.CreatorSummary;
import com.norlevik.hdms.app.ui.main.discuss.model.LimitedUser;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussDeleteInfoRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.DiscussSearchRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetDiscussAnswersRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetLimitedUsersRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.LimitUserRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SaveThreadRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetAnswerNoCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetAnswerRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadEliteRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadForumRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadNoCommentRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadSubjectRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadTopedRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.SetThreadTypeRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ToLimitUserRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.ViewCommentRequest;
import com.norlevik.hdms.app.ui.main.approve.request.CancelApproveRequest;
import com.norlevik.hdms.app.ui.main.course.CancelCourseRosterRequest;
import com.norlevik.hdms.app.ui.main.course.model.CourseApplyModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.norlevik.hdms.app.ui.main.course.model.CourseNodesModel;
import com.norlevik.hdms.app.ui.main.course.model.CoursePassCheckModel;
import com.norlevik.hdms.app.ui.main.course.model.SearchPerson;
import com.norlevik.hdms.app.ui.main.course.request.CreateImageNodesRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.DeleteNodeRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCourseApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetCoursePassCheckRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetNodeDetailRequest;
import com.norlevik.hdms.app.ui.main.course.request.GetNodeListRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseMaterialRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveCourseNodeRequest;
import com.norlevik.hdms.app.ui.main.course.request.SavePassCheckRequest;
import com.norlevik.hdms.app.ui.main.course.request.SearchPersonRequest;
import com.norlevik.hdms.app.ui.main.course.request.SubmitApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.courseNote.model.CourseNote;
import com.norlevik.hdms.app.ui.main.courseNote.request.DeleteCourseNoteRequest;
import com.norlevik.hdms.app.ui.main.courseNote.request.ListCourseNoteRequest;
import com.norlevik.hdms.app.ui.main.discuss.request.GetDiscussNotificationBagRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.SubmitEDataApplyInfoRequest;
import com.norlevik.hdms.app.ui.main.task.onlinetask.request.ListCourseCommentRequest;
import com.norlevik.hdms.app.model.Person;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUsers;
import com.norlevik.hdms.app.network.request.DeleteAssignmentRequest;
import com.norlevik.hdms.app.network.request.DeleteEnrollProjRequest;
import com.norlevik.hdms.app.network.request.DeleteTrainingRequest;
import com.norlevik.hdms.app.network.request.UploadPPTFileRequest;
import com.norlevik.hdms.app.network.request.invoice.DeleteInvoiceRequest;
import com.norlevik.hdms.app.ui.login.model.WXLoginInfo;
import com.norlevik.hdms.app.ui.login.request.CheckCodeRequest;
import com.norlevik.hdms.app.ui.login.request.GetAuthCodeRequest;
import com.norlevik.hdms.app.ui.login.request.GetAuthCodeV4_5Request;
import com.norlevik.hdms.app.ui.login.request.GetCodeRequest;
import com.norlevik.hdms.app.ui.login.request.RetrievePwdRequest;
import com.norlevik.hdms.app.ui.login.request.SetNewPwdRequest;
import com.norlevik.hdms.app.ui.login.request.WechatLoginRequest;
import com.norlevik.hdms.app.ui.main.course.request.CancelCourseApplyRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.ListCoursePackageRankRequest;
import com.norlevik.hdms.app.ui.main.coursepackage.request.UpdateCoursePackageVersionRequest;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussSomeoneSummary;
import com.norlevik.hdms.app.ui.main.discuss.request.GetSomeoneDiscussInfoListRequest;
import com.norlevik.hdms.app.ui.main.order.request.EuPayRequest;
import com.norlevik.hdms.app.ui.main.order.request.ViewOrderPersonsRequest;
import com.norlevik.hdms.app.ui.main.profile.network.SaveMyInvoiceInfoRequest;
import com.norlevik.hdms.app.ui.main.profile.network.UnbindWechatRequest;
import com.norlevik.hdms.app.ui.main.profile.network.ViewMyInvoiceInfoRequest;
import com.norlevik.hdms.app.ui.main.train.model.QiaoDaoListModel;
import com.norlevik.hdms.app.ui.main.train.request.GetTrainQiaodaoListRequest;
import com.norlevik.hdms.app.model.edoc.EDocReport;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.network.request.message.PatchHandleMsgRequest;
import com.norlevik.hdms.app.ui.login.request.GetDoubleVerifyCodeRequest;
import com.norlevik.hdms.app.ui.main.applications.network.RecordRecentAppRequest;
import com.norlevik.hdms.app.ui.main.approve.request.CancelLeaveApproveRequest;
import com.norlevik.hdms.app.ui.main.course.request.SaveMasterRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.DeleteEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.RevisionEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.SaveEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.UpdateEDataVersionRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataLocationRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataReportRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataRequest;
import com.norlevik.hdms.app.ui.main.edoc.request.ViewEDataVersionRequest;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearch;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.globalSearch.request.GlobalSearchRequest;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPath;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathDetail;
import com.norlevik.hdms.app.ui.main.growthPath.request.GetGrowthPathRequest;
import com.norlevik.hdms.app.ui.main.growthPath.request.ListGrowthPathCourseRequest;
import com.norlevik.hdms.app.ui.main.growthPath.request.ListGrowthPathTagRequest;
import com.norlevik.hdms.app.ui.main.home.request.GetNewsEidRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListHomeDeputyRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListHomeDirectoryDetailRequest;
import com.norlevik.hdms.app.ui.main.home.request.ListTileGroupRequest;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMap;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMapDetail;
import com.norlevik.hdms.app.ui.main.jobMap.request.GetJobMapRequest;
import com.norlevik.hdms.app.ui.main.jobMap.request.ListJobMapCourseRequest;
import com.norlevik.hdms.app.ui.main.profile.network.GetSelfInfoResourceRequest;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMap;
import com.norlevik.hdms.app.ui.main.studyMap.request.GetStudyMapRequest;
import com.norlevik.hdms.app.ui.main.train.request.ReportAssignmentRequest;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * Api数据层的管理类是一个单例
 *
 * Wraps each request so the callers get parsed model objects instead of raw JSON. Most methods
 * replace the result's object with the parsed model on success and then post the callback to the
 * main thread, so UI code can use the result directly. The exceptions are noted at each method.
 *
 * Network API: request methods for exams, evaluations, customer service,
 * discussions and store comments. Each method sends a request and posts the
 * processed result back to the main thread.
 *
 * Each method sends one request, turns the raw JSONObject in the NetResult into model objects on
 * the thread the response handler calls back on, and then posts the same NetResult to the main
 * looper. Callers therefore always get feedBack on the UI thread, with getObject() holding either
 * the parsed model or whatever the branch left in place.
 *
 * Wraps each request so its result is parsed into a model where one applies and is always
 * delivered to the given IFeedBack on the main thread.
 *
 * Wraps each request so that its result is parsed on the response thread and then handed to the
 * caller on the Android main thread. Every method follows the same shape: on success the raw
 * JSONObject in the NetResult may be replaced by a parsed model; when the status code is -1 an
 * error message is pulled from the body; any other failure code passes through with no error
 * message set.
 *
 * Network calls that fetch and update course, department, live, version and
 * discussion data. Each method sends one request and routes the parsed result,
 * or the error message, to the supplied callback on the main thread.
 *
 * Wraps each discussion and department request so the caller's IFeedBack always runs on the main
 * thread, on success and failure alike, with the NetResult whose object has been replaced by
 * parsed models where the response carried them.
 *
 * Thin wrapper around the request classes. Each method sends one request, reshapes the NetResult
 * on success where needed, fills in an error message on failure, and then hands the same NetResult
 * to the caller's IFeedBack. The caller's callback always runs on the main thread, because every
 * handler posts it through a Handler on the main Looper.
 *
 * Network wrappers which send requests and pass parsed results or error messages back
 * through feedback callbacks on the main thread.
 */
public class ApiManager {

    private static ApiManager mInstance;

    private String version;

    public static ApiManager getInstance() {

        if (mInstance == null) {

            mInstance = new ApiManager();
        }
        return mInstance;
    }

    /**
     * Reads versionName for the package named by MMApplicationContext. If that package is not
     * found, version keeps its previous value, which is null before the first successful call.
     */
    public void setVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MMApplicationContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 用户登陆
    public void login(final String userName, final String pwd, final String site, final String token, final String app_version,
                      int loginChannel, String scode, final IFeedBack feedBack) {
        LoginRequest request = new LoginRequest(userName, pwd, site, token, loginChannel, scode);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Status 2 is a login refusal. Error code "33" is turned into status 33 and the
                // object is replaced by the "personKey" string, so callers that see 33 must read
                // getObject() as a String, not a JSONObject.
                if (netResult.getStatusCode() == 2) {
                    try {
                        JSONObject  object = (JSONObject) netResult.getObject();

                        if (object.has("error_code") && object.getString("error_code").equalsIgnoreCase("33")) {

                            netResult.setStatusCode(33);

                            if (object.has("msg"))
                                netResult.setErrorMessage(object.getString("msg"));

                            if (object.has("personKey"))
                                netResult.setObject(object.getString("personKey"));

                        } else
                            netResult.setErrorMessage(((JSONObject) netResult.getObject()).getString("msg"));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else if (netResult.getStatusCode() == 1) {

                    // Status 1 means the account exists on several sites. The sites are synced to
                    // the local table and also handed back as Domain objects in otherObject so the
                    // UI can ask which site to use.
                    JSONObject object = (JSONObject) netResult.getObject();
                    try{

                        netResult.setErrorMessage(object.getString("msg"));

                        List<Site> siteList = JSON.parseArray(((JSONObject) netResult.getObject()).getJSONArray("sites").toString(), Site.class);
                        SiteDaoImpl.getInstance().sync(siteList);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // This parse has its own try block so the Domain list still reaches the caller
                    // even if the local site sync above throws.
                    try {

                        List<Domain> domainList = JSON.parseArray(object.getJSONArray("sites").toString(), Domain.class);
                        netResult.setOtherObject(domainList);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        // On success the object changes from raw JSON to a User, and the token is
                        // stored before anything else runs that may depend on the logged-in state.
                        User user = JSON.parseObject(object.getJSONObject("user").toString(), User.class);
                        UserDaoImpl.getInstance().save(user);
                        netResult.setObject(user);
                        StateApplication.setUserToken(user.getToken());

                        appReg(app_version, true);

                        // Push tags are set only for a non-empty site, so a login without a site
                        // leaves the existing tags untouched.
                        if (!TextUtils.isEmpty(site)) {
                            List<String> tags = new ArrayList<String>();
                            tags.add(site);
                            PushManager.setTags(StateApplication.getContext(), tags);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Every branch ends here: the callback is always posted to the main thread,
                // whatever the status, so UI code may touch views directly in feedBack.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void uploadImageFile(final String filePath, final IFeedBack feedBack) {

        File file = new File(filePath);
        UploadImageFileRequest request = new UploadImageFileRequest(file);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The upload result is normalised here: on exit the status is 200 when the server
                // answered code "ok" with a "datas" key, and -1 on every other path, so callers
                // can test for 200 instead of reading the raw JSON.
                JSONObject object = (JSONObject) netResult.getObject();
                try {

                    if (netResult.isSuccess() && !object.isNull("code")) {
                        try {
                            if (object.getString("code").equalsIgnoreCase("ok")) {
                                if (object.has("datas")) {
                                    JSONArray jsonArray = object.getJSONArray("datas");
                                    // An empty "datas" array still yields status 200, but the
                                    // object stays the raw JSONObject rather than an ImageData, so
                                    // callers must check the object's type before casting.
                                    if (jsonArray.length() > 0) {
                                        ImageData imageData = JSON.parseObject(jsonArray.getJSONObject(0).toString(), ImageData.class);
                                        netResult.setObject(imageData);
                                    }

                                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                                } else {

                                    netResult.setStatusCode(NetResult.ERROR_CODE);
                                }

                            } else {

                                netResult.setStatusCode(NetResult.ERROR_CODE);
                                // The server's message carries an HTML line break followed by a
                                // newline; only that exact "<br>\n" pair is stripped, and a lone
                                // "<br>" or "\n" is left in the text.
                                String message = object.getString("message").replace("<br>\n", "");
                                netResult.setErrorMessage(message);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    } else {
                        // This branch also covers a successful HTTP result whose "code" is null or
                        // missing, so such replies are reported as failures with the server's
                        // "message".
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        String message = object.getString("message").replace("<br>\n", "");
                        netResult.setErrorMessage(message);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 更新用户信息
    public void updateProfileInfo(String eid, String name, String email, String mobile, int gender,
                                  String nickname, String rscFile, String tagIds, final IFeedBack feedBack) {
        UpdateProfileInfoRequest request = new UpdateProfileInfoRequest(eid, name, email, mobile,
                gender, nickname, rscFile, tagIds);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Only the first entry of "msgs" becomes the error message. If "msgs" is missing
                // or empty, the error message is left as the response handler set it.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 更新用户信息
    public void updateProfileInfo(String eid, String name, int gender,
                                  String nickname, String rscFile, String tagIds, String phone, String desc, final IFeedBack feedBack) {
        UpdateProfileInfoRequest request = new UpdateProfileInfoRequest(eid, name, gender,
                nickname, rscFile, tagIds, phone, desc);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Same error handling as the other overload: only the first "msgs" entry is used,
                // and a missing array leaves the message unchanged.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 获取个人资料
    public void getProfileInfo(final IFeedBack feedBack) {
        GetProfileInfoRequest request = new GetProfileInfoRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // On success the object is replaced by a Profile; on failure the caller receives
                // the unparsed response object.
                if (netResult.isSuccess()) {
                    Profile profile = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Profile.class);
                    netResult.setObject(profile);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }



    // 获取个人资料 (包含标签字段)
    public void getProfileInfoContainTags(final IFeedBack feedBack) {
        GetProfileInfoRequest request = new GetProfileInfoRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Same request as getProfileInfo, parsed into Profile2 instead, which is the type
                // holding the tag fields.
                if (netResult.isSuccess()) {
                    Profile2 profile = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Profile2.class);
                    netResult.setObject(profile);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 查找人员
     */
    public void findPerson(String name, String userName, String site, final IFeedBack feedBack) {
        FindPersonRequest request = new FindPersonRequest(name, userName, site);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status 2 means no matching person was found, and status 1 means the name matches
                // accounts on several sites; both replace the server message with fixed text.
                if(netResult.getStatusCode() == 2) {
                    try {
                        netResult.setErrorMessage("没有找到相关用户信息");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (netResult.getStatusCode() == 1) {
                    try {
                        netResult.setErrorMessage("多域账号");
                        // As in login, the multi-site list is synced to the local site table, but
                        // here it is not handed back to the caller.
                        List<Site> siteList = JSON.parseArray(((JSONObject) netResult.getObject()).getJSONArray("sites").toString(), Site.class);
                        SiteDaoImpl.getInstance().sync(siteList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (netResult.isSuccess()) {
                    try {
                        // On success the object becomes an AuthWayStatus describing how the person
                        // can be verified.
                        AuthWayStatus authWayStatus = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), AuthWayStatus.class);
                        netResult.setObject(authWayStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 通知服务器发送验证码
     */
    public void notifyAuthCode(String way, final IFeedBack feedBack){
        NotifyAuthCodeRequest request = new NotifyAuthCodeRequest(way);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The result is passed through unchanged; only the switch to the main thread is
                // added.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 验证验证码是否正确
     */
    public void verifyAuthCode(String authCode, final IFeedBack feedBack) {
        VerifyAuthCodeRequest request = new VerifyAuthCodeRequest(authCode);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The result is passed through unchanged; only the switch to the main thread is
                // added.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 未登录时修改密码
     */
    public void notLoginChangePwd(String pwd, String pwd2, final IFeedBack feedBack) {
        NotLoginChangePwdRequest request = new NotLoginChangePwdRequest(pwd, pwd2);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Only the first "msgs" entry is shown to the user; other entries are dropped.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * 修改密码
     */
    public void changePwd(String pwd, String pwd2, String oldPass, final IFeedBack feedBack) {
        ChangePwdRequest request = new ChangePwdRequest(pwd, pwd2, oldPass);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Same error extraction as notLoginChangePwd: only the first "msgs" entry is used.
                if (!netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    try {
                        JSONArray array = object.getJSONArray("msgs");
                        if (array.length() > 0) {

                            netResult.setErrorMessage(array.getJSONObject(0).getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getSuggestedCourseList(final IFeedBack feedBack) {
        GetSuggestedCourseListRequest request = new GetSuggestedCourseListRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();

                    // A null or missing "courses" key leaves the raw JSONObject as the result,
                    // even though the status is a success.
                    if(!object.isNull("courses")) {

                        try {
                            List<SuggestedCourse> list = JSON.parseArray(object.getJSONArray("courses").toString(), SuggestedCourse.class);

                            netResult.setObject(list);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getMyTasks(int page, String status, int orderBy, String key, int compulsory, final IFeedBack feedBack) {

        // The shorter overload sends an empty type, so no type filter is applied on the server
        // side.
        getMyTasks(page, status, orderBy, key, "", compulsory, feedBack);
    }

    public void getMyTasks(int page, String status, int orderBy, String key, final IFeedBack feedBack) {
        getMyTasks(page, status, orderBy, key, 0, feedBack);
    }

    // 获取我的任务列表
    public void getMyTasks(int page, String status, int orderBy, String key, String type, int compulsory, final IFeedBack feedBack) {

        GetMyTasksRequest request = new GetMyTasksRequest(page, status, orderBy, key, type, compulsory);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {

                    // On success the response body must be a JSON array; a JSONObject here would
                    // fail the cast.
                    List<Task> taskList = JSON.parseArray(((JSONArray) netResult.getObject()).toString(), Task.class);

                    List<Task> realList = new ArrayList<>();
                    if (taskList != null) {
                        for (Task task : taskList) {
                            // Only these link types, compared case-insensitively, are kept; every
                            // other task is dropped. A page can therefore hold fewer tasks than
                            // the server sent, and the object is always replaced by a list,
                            // possibly empty. getLinktype() must not be null except for
                            // coursePackage, whose comparison is written the other way round.
                            if (task.getLinktype().equalsIgnoreCase("roster")
                                    || task.getLinktype().equalsIgnoreCase("selective_roster")
                                    || task.getLinktype().equalsIgnoreCase("compulsory_roster")
                                    || task.getLinktype().equalsIgnoreCase("exam")
                                    || task.getLinktype().equalsIgnoreCase("cycleeva")
                                    || task.getLinktype().equalsIgnoreCase("eva")
                                    || task.getLinktype().equalsIgnoreCase("training")
                                    || task.getLinktype().equalsIgnoreCase("eplan")
                                    || "coursePackage".equalsIgnoreCase(task.getLinktype())
                                    || task.getLinktype().equalsIgnoreCase("liveplan")
                                    || task.getLinktype().equalsIgnoreCase("vote")
                                    || task.getLinktype().equalsIgnoreCase("trainingCamp")
                                    || task.getLinktype().equalsIgnoreCase("homework")) {

                                realList.add(task);
                            }
                        }
                    }

                    netResult.setObject(realList);

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getBroadCastList(int page, String status, final IFeedBack feedBack) {
        // status must not be null. For "read" and "unread" the server list is fetched only to
        // refresh the local table; the answer then comes from that table, filtered by read state.
        if(status.equalsIgnoreCase("read")) {
            getBroadCastList(page, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // This result always reports HTTP 200, even when the network call failed, in
                    // which case the list reflects whatever was stored before.
                    NetResult<List<BroadCast>> netResult = new NetResult<>(HttpURLConnection.HTTP_OK);

                    // The local query ignores page, so every stored read item is returned, not
                    // just one page.
                    List<BroadCast> broadCastList = BroadCastDaoImpl.getInstance().findAllByStatus(true);
                    netResult.setObject(broadCastList);
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            feedBack.feedBack(netResult);
                        }
                    });
                }
            });
        } else if(status.equalsIgnoreCase("unread")) {
            getBroadCastList(page, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    NetResult<List<BroadCast>> netResult = new NetResult<>(HttpURLConnection.HTTP_OK);
                    // As above, this returns all stored unread items regardless of page.
                    List<BroadCast> broadCastList = BroadCastDaoImpl.getInstance().findAllByStatus(false);
                    netResult.setObject(broadCastList);

                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            feedBack.feedBack(netResult);
                        }
                    });
                }
            });
        } else {
            // Any other status returns the server list for that page directly.
            getBroadCastList(page, feedBack);
        }
    }

    // 获取通知列表
    private void getBroadCastList(int page, final IFeedBack feedBack) {
        // The request always carries an empty status; read-state filtering happens locally in the
        // public method.
        GetBroadCastListRequest request = new GetBroadCastListRequest(page, "");
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    List<BroadCast> broadCastList = JSON.parseArray(((JSONArray) netResult.getObject()).toString(), BroadCast.class);
                    netResult.setObject(broadCastList);

                    // Each fetched page is synced into the local table, which the read and unread
                    // queries depend on.
                    BroadCastDaoImpl.getInstance().sync(broadCastList);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    // 获取讨论列表
    public void getDiscussList(int page, final String param, String orderby, String type, String eparent_id, final IFeedBack feedBack) {
        GetDiscussListRequest request = new GetDiscussListRequest(page, param, orderby, type, eparent_id);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject object = (JSONObject) netResult.getObject();
                    try {

                        // Each key is copied only if present: "data" becomes the Discuss list,
                        // "topedSize" goes to otherObject and "isMonitor" to mOtherObject2. A
                        // missing key leaves that slot as it was.
                        if (object.has("data")) {

                            List<Discuss> list = JSON.parseArray(object.getJSONArray("data").toString(), Discuss.class);

                            netResult.setObject(list);
                        }

                        if (object.has("topedSize")) {

                            netResult.setOtherObject(object.get("topedSize"));
                        }

                        if (object.has("isMonitor")) {

                            netResult.setmOtherObject2(object.get("isMonitor"));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    public void getDiscussFolderList(final IFeedBack feedBack) {

        GetDiscussFolderListRequest request = new GetDiscussFolderListRequest();
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject) netResult.getObject();
                    try {

                        // A missing "data" key leaves the raw JSONObject as the result.
                        if (object.has("data")) {

                            List<Forum> list = JSON.parseArray(object.getJSONArray("data").toString(), Forum.class);
                            netResult.setObject(list);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);

    }

    public void getDiscuss(String eid, final IFeedBack feedBack) {

        GetDicussRequest request = new GetDicussRequest(eid);
        CoboJsonHttpResponseHandler responseHandler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {

                    try {

                        // On success the object becomes a single Discuss. If parsing throws, the
                        // raw JSONObject is returned with the success status kept.
                        Discuss discuss = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Discuss.class);
                        netResult.setObject(discuss);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });

        request.doRequest(responseHandler);
    }

    /**
     * Searches discussion threads by keyword. On success the result object becomes a List of
     * Discuss when the response has a "threads" array. Without that key, or if parsing fails, the
     * object stays the raw JSONObject, so callers should check its type.
     */
    public void getDiscussListByKeyWords(int page, String key, final IFeedBack feedBack) {
        GetDiscussListByKeyWordsRequest getDiscussListByKeyWordsRequest = new GetDiscussListByKeyWordsRequest(page, key);
        getDiscussListByKeyWordsRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    try {
                        // "threads" is optional in the response, so a missing key falls through
                        // and leaves the raw object rather than throwing.
                        if(jsonObject.has("threads")) {
                    netResult.setObject(JSON.parseArray(jsonObject.getJSONArray("threads").toString(), Discuss.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                // The callback always runs on the main looper, whether the request succeeded or
                // failed.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Same parsing as the keyword search, but the threads are listed by forum eid. A missing
     * "threads" key leaves the raw JSONObject in the result.
     */
    public void getDiscussListByForumId(int page, String eid, final IFeedBack feedBack) {
        GetDiscussListByForumIdRequest getDiscussListByForumIdRequest = new GetDiscussListByForumIdRequest(page, eid);
        getDiscussListByForumIdRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    try {
                        if(jsonObject.has("threads")) {
                            netResult.setObject(JSON.parseArray(jsonObject.getJSONArray("threads").toString(), Discuss.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * This overload expects the success body to be a bare JSON array of plans. A null array yields
     * an empty list, so a successful callback never receives a null object from this branch.
     */
    public void getTrainList(int page, String status, boolean refresh, int statusTeachPlan, final IFeedBack feedBack) {
        GetTrainListRequest getTrainListRequest = new GetTrainListRequest(status, refresh, page, statusTeachPlan);
        getTrainListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONArray plans = (JSONArray)netResult.getObject();
                    List<Train> trains = new ArrayList<>();
                    netResult.setObject(plans != null ? JSON.parseArray(plans.toString(), Train.class) : trains);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * This overload expects an object holding "plans" and "hasMore". The other object carries
     * hasMore as a Boolean for paging.
     */
    public void getTrainList(int page, String status, boolean refresh, int statusTeachPlan, String key, final IFeedBack feedBack) {
        GetTrainListRequest getTrainListRequest = new GetTrainListRequest(status, refresh, page, statusTeachPlan, key);
        getTrainListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    // Both lookups are required keys. A JSONException from either leaves the raw
                    // JSONObject as the object and sets no other object. If "plans" parses but
                    // "hasMore" is missing, the list is already set while the other object stays
                    // unset.
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        JSONArray plans = jsonObject.getJSONArray("plans");
                        List<Train> trains = new ArrayList<>();
                        netResult.setObject(plans != null ? JSON.parseArray(plans.toString(), Train.class) : trains);
                        netResult.setOtherObject(jsonObject.getBoolean("hasMore"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Lists courses for a domain and catalog. A missing "results" array gives an empty list rather
     * than null.
     */
    public void getCourseCenterList(String domain_id, String catary_id, int page, String key, final IFeedBack feedBack) {
        GetCourseCenterListRequest getCourseCenterListRequest = new GetCourseCenterListRequest(page, key, domain_id, catary_id);
        getCourseCenterListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // Stays null when "results" is absent, which selects the empty list below.
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    netResult.setObject(jsonArray != null ? JSON.parseArray(jsonArray.toString(), Course.class) : courses);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Lists store courses filtered by chargeable flag, sign-up state, keyword and category. The
     * parsing and empty-list fallback match getCourseCenterList.
     */
    public void getStoreCrouseList(int chargable, int signUp, String key, int page, String cate, final IFeedBack feedBack) {

    GetStoreCourseListRequest getStoreCourseListRequest = new GetStoreCourseListRequest(page, cate, key, chargable, signUp);
        getStoreCourseListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    netResult.setObject(jsonArray != null ? JSON.parseArray(jsonArray.toString(), Course.class) : courses);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Fetches a task detail and stores the raw response in local data under the eid. The cached
     * copy can then be read when only the cache is wanted.
     */
    public void getTaskDetail(final String eid, boolean onlyCache, final IFeedBack feedBack) {

        GetTaskDetailRequest getTaskDetailRequest = new GetTaskDetailRequest(eid, onlyCache);
        getTaskDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // Parsing must use the JSONObject before setObject replaces it further down.
                    TaskDetail taskDetail = JSON.parseObject(jsonObject.toString(), TaskDetail.class);

                    // "record" is kept as a JSON string on the model, in addition to the fields
                    // parsed from it.
                    if(jsonObject.has("record")) {
                        try {
                            taskDetail.setRecordJson(jsonObject.getJSONObject("record").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LocalData localData = new LocalData();
                    localData.setEid(eid);
                    // This still reads the raw JSONObject, because the object is only swapped for
                    // the TaskDetail on the next lines. Moving setObject above this point would
                    // cache the model's toString instead of the JSON.
                    localData.setJsonStr(netResult.getObject().toString());
                    LocalDataDaoImpl.getInstance().createOrUpdate(localData);
                    netResult.setObject(taskDetail);
                }
                else if(netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * Expects the success body to be a JSON array of messages. The array is parsed without a null
     * check.
     */
    public void getMsgList(int page, MessageStatus messageStatus, final IFeedBack feedBack) {
        GetMsgListRequest getMsgListRequest = new GetMsgListRequest(page, messageStatus);
        getMsgListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONArray jsonArray = (JSONArray)netResult.getObject();
                    netResult.setObject(JSON.parseArray(jsonArray.toString(), Message.class));
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Passes the result through unchanged and only moves the callback to the main thread.
     */
    public void logout(final IFeedBack feedBack) {
        LogoutRequest logoutRequest = new LogoutRequest();
        logoutRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * 获取主题
     */
    public void getUEStyle(String domain, final IFeedBack feedBack) {
        // Applies the theme in three places on success: the local store, the singleton and the
        // result object. Unlike most methods here, the callback is not posted to the main thread.
        // It runs on whatever thread the handler calls back on.
        GetUEStyleRequest getUEStyleRequest = new GetUEStyleRequest(domain);
        getUEStyleRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if(netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    // A successful result with no body leaves the stored and current theme
                    // untouched.
                    if(jsonObject != null) {
                        ThemeConfigs themeConfigs = JSON.parseObject(jsonObject.toString(), ThemeConfigs.class);
                        ThemeConfigsDaoImpl.getInstance().sync(themeConfigs);
                        ThemeConfigsSingleton.getInstance().setThemeConfigs(themeConfigs);
                        netResult.setObject(themeConfigs);
                    }

                }

                // feedBack may be null, as in the no-argument overload.
                if(feedBack != null) {
                    feedBack.feedBack(netResult);
                }
            }
        }));

    }

    /**
     * Refreshes the theme with an empty domain and no callback, only for its side effects on the
     * store and singleton.
     */
    public void getUEStyle() {
        this.getUEStyle("", null);
    }

    /**
     * Flattens a type tree into a list in pre-order, with each node before its children. Each
     * entry records its depth and its parent's eid. For example, a root A with child B gives A at
     * depth 0, then B at depth 1 with parent A's eid.
     */
    private void parseCourseTypeCollector(CourseTypeCollector collector, List<StoreCourseType> storeCourseTypeList, int deep, String parentId) {
        StoreCourseType storeCourseType = new StoreCourseType();
        storeCourseType.setEid(collector.getEid());
        storeCourseType.setName(collector.getName());
        storeCourseType.setImage(collector.getImage());
        storeCourseType.setDeep(deep);
        storeCourseType.setParentId(parentId);
        storeCourseTypeList.add(storeCourseType);
        if (collector.getChildren() != null) {
            for (CourseTypeCollector c: collector.getChildren()) {
                parseCourseTypeCollector(c, storeCourseTypeList, deep+1, storeCourseType.getEid());
            }
        }
    }

    /**
     * Syncs the course-center summary tree to the local store. The callback fires only on success
     * and is not posted to the main thread. On failure the caller is never called back.
     */
    public void getCourseCenterSummaryList(final IFeedBack iFeedBack) {

        GetCourseCenterSummaryListRequest getCourseCenterSummaryListRequest = new GetCourseCenterSummaryListRequest();
        getCourseCenterSummaryListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    CourseTypeCollector courseTypeCollector = JSON.parseObject(jsonObject.toString(), CourseTypeCollector.class);
                    List<CourseCenterSummary> courseCenterSummaryList = new ArrayList<>();
                    // The root gets depth 0 and parent id "0", so "0" marks top-level rows.
                    parseCourseCenterSummaryCollector(courseTypeCollector, courseCenterSummaryList, 0, "0");
                    CourseCenterSummaryDaoImpl.getInstance().sync(courseCenterSummaryList);
                    if (iFeedBack != null) {
                        iFeedBack.feedBack(netResult);
                    }

                }
            }
        }));
    }

    /**
     * Same pre-order flattening as parseCourseTypeCollector, and it also copies the colors. A node
     * with children recurses only into children, and its summary list is used only when children
     * is null. A node with both keeps only the children. Summary entries get depth + 1 under the
     * node's eid, just like children.
     */
    private void parseCourseCenterSummaryCollector(CourseTypeCollector collector, List<CourseCenterSummary> courseFolderList, int deep, String parentId) {
        CourseCenterSummary folder = new CourseCenterSummary();
        folder.setEid(collector.getEid());
        folder.setName(collector.getName());
        folder.setImage(collector.getImage());
        folder.setDeep(deep);
        folder.setParentId(parentId);
        folder.setBgcolor(collector.getBgcolor());
        folder.setColor(collector.getColor());
        courseFolderList.add(folder);
        if (collector.getChildren() != null) {
            for (CourseTypeCollector c : collector.getChildren()) {
                parseCourseCenterSummaryCollector(c, courseFolderList, deep + 1, folder.getEid());
            }
        } else  if (collector.getSummary() != null){
            for (CourseTypeCollector c : collector.getSummary()) {
                parseCourseCenterSummaryCollector(c, courseFolderList, deep +1, folder.getEid());
            }
        }
    }

    /**
     * Syncs the folder tree to the local store. There is no callback, so nothing reports success
     * or failure.
     */
    public void getCourseCenterFolderList() {
        GetCourseCenterFolderListRequest getCourseCenterFolderListRequest = new GetCourseCenterFolderListRequest();
        getCourseCenterFolderListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject)netResult.getObject();
                    CourseTypeCollector courseTypeCollector = JSON.parseObject(jsonObject.toString(), CourseTypeCollector.class);
                    List<CourseCenterFolder> courseCenterFolderList = new ArrayList<>();
                    parseCourseFolderCollector(courseTypeCollector, courseCenterFolderList, 0);
                    CourseCenterFolderDaoImpl.getInstance().sync(courseCenterFolderList);
                }
            }
        }));
    }

    /**
     * Pre-order flattening that keeps only eid, name and depth, with no parent id. Parent links
     * can only be inferred from list order and depth.
     */
    private void parseCourseFolderCollector(CourseTypeCollector courseTypeCollector, List<CourseCenterFolder> courseFolderList, int deep) {
        CourseCenterFolder folder = new CourseCenterFolder();
        folder.setEid(courseTypeCollector.getEid());
        folder.setName(courseTypeCollector.getName());
        folder.setDeep(deep);
        courseFolderList.add(folder);
        if (courseTypeCollector.getChildren() != null) {
            for (CourseTypeCollector c : courseTypeCollector.getChildren()) {
                parseCourseFolderCollector(c, courseFolderList, (deep + 1));
            }
        }
    }

    /**
     * Registration is skipped when no channel id is set. Only success is logged; failures are
     * silent.
     */
    public void appReg(String token, boolean clear) {
        if(TextUtils.isEmpty(StateApplication.getChannelId())) {
            return;
        }

        AppRegRequest appRegRequest = new AppRegRequest(token, clear);
        appRegRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if(netResult.isSuccess()) {
                    Logger.i("appReg success");
                }
            }
        }));
    }

    /**
     * On success with a body, the result object becomes a TaskDetail, with "record" kept as a JSON
     * string. A successful result with no body is passed through unchanged.
     */
    public void playOnLineCourse(String eid, boolean isOnlineExam, boolean isReSport, final IFeedBack feedBack) {
        PlayOnLineCourseRequest playOnLineCourseRequest = new PlayOnLineCourseRequest(eid, isOnlineExam, isReSport);
        playOnLineCourseRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {

                    if(netResult.getObject() != null) {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        TaskDetail taskDetail = JSON.parseObject(jsonObject.toString(), TaskDetail.class);

                        if (jsonObject.has("record")) {
                            try {
                                taskDetail.setRecordJson(jsonObject.getJSONObject("record").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        netResult.setObject(taskDetail);
                    }
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Status code 1 is treated as success here. It is rewritten to 200, and the result object
     * becomes the "msg" string, which is null if absent. Other codes pass through unchanged.
     */
    public void quitCourse(String eid, String params, boolean success, final IFeedBack feedBack) {
        QuitOnLineCourseRequest quitOnLineCourseRequest = new QuitOnLineCourseRequest(eid, params, success);
        quitOnLineCourseRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //状态错误，也走成功
                if(netResult.getStatusCode() == 1) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * Fire-and-forget: the response is ignored, including any failure.
     */
    public void markMessageRead(String mesEid) {

        MarkMsgReadRequest markMsgReadRequest = new MarkMsgReadRequest(mesEid);
        markMsgReadRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

            }
        }));
    }

    /**
     * A TaskDetail is parsed even from a failed response that has a body. That way the caller
     * receives the model together with its msg as the error message. If parsing yields null, the
     * error message is the empty string.
     */
    public void getCourseCenterDetail(String eid, final IFeedBack iFeedBack) {

        GetCourseCenterDetailRequest getCourseCenterDetailRequest = new GetCourseCenterDetailRequest(eid);
        getCourseCenterDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if(netResult.isSuccess()) {
                    TaskDetail taskDetail = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TaskDetail.class);
                    netResult.setObject(taskDetail);
                } else if (netResult.getObject() != null) {
                    TaskDetail taskDetail = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TaskDetail.class);
                    netResult.setObject(taskDetail);
                    String msg = taskDetail != null ? taskDetail.getMsg() : "";
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));

    }

    /**
     * The outcome is mapped by status. Success gives a CourseWare, and on a parse failure the
     * object stays the raw JSON. Status -1 gives the top-level "msg" as the error message. Status
     * 1 also gives a CourseWare, with its msg as the error message.
     */
    public void applyCourseCenter(String eid, final IFeedBack iFeedBack) {

        ApplyCourseCenterRequest applyCourseCenterRequest = new ApplyCourseCenterRequest(eid);
        applyCourseCenterRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The cast does not change the check; it is only a null test on the object.
                    if((JSONObject) netResult.getObject() != null) {
                        try {
                            CourseWare courseWare = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CourseWare.class);
                            netResult.setObject(courseWare);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                } else if (netResult.getStatusCode() == 1) {
                    CourseWare c = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), CourseWare.class);
                    netResult.setObject(c);
                    String msg = "";
                    if (c != null) {
                        msg = c.getMsg();
                    }
                    netResult.setErrorMessage(msg);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void answerEva(String examId, final IFeedBack iFeedBack) {

        AnswerEvaRequest answerEvaRequest = new AnswerEvaRequest(examId);
        answerEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Here -1 reads its message from the first "msgs" entry, the same shape as in
                // getTaskDetail.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(msg);
                } else {
                    // Any status other than -1 is parsed as a paper, even if it is not a success
                    // code. A parse failure, including a null body, forces the status to -1 so the
                    // caller sees a failure.
                    try {
                        CPaper cPaper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                        netResult.setObject(cPaper);
                    } catch (Exception e) {
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }

                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void startExam(String paperEid, String behavior, String startUrl, final IFeedBack iFeedBack) {

        StartExamRequest startExamRequest = new StartExamRequest(paperEid, behavior, startUrl);
        startExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only success is parsed. Any other status reaches the caller with its raw object.
                if (netResult.isSuccess()) {
                    CPaper cPaper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                    netResult.setObject(cPaper);
                }

                //回调到主线程
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 考试相关 -----------------------------------------

    public void getExamPaper(final String token, final String api_server, final IFeedBack feedBack) {
        ExamPaperRequest examPaperRequest = new ExamPaperRequest(token, api_server);
        examPaperRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // When the request itself failed, the result is passed on unchanged, with no
                // parsing and no status rewrite.
                if(netResult.isSuccess()) {
                    try {
                        JSONObject result = (JSONObject)netResult.getObject();
                        JSONObject ret = result.getJSONObject("ret");
                        JSONArray questions = ret.getJSONArray("ques");
                        // The loop mutates the question objects in place; a missing "ret" or
                        // "ques" key makes getJSONObject or getJSONArray throw, which lands in the
                        // catch and marks the result -1.
                        if (questions != null) {
                            // copy each question's des into des1
                            for(int i=0;i < questions.length();i++) {
                                JSONObject question = (JSONObject) questions.get(i);
                                // Only questions that have a "des" key get a "des1"; questions
                                // without one are left as they are.
                                if (question != null && question.has("des") && question.getString("des") != null) {
                                    question.put("des1", question.getString("des"));
                                }
                            }
                        }
                        // Parses the whole response, not just "ret", into CPaperV_4; the des1
                        // copies made above are written into the same JSONObject, so they only
                        // reach the model because this parse runs after the loop.
                        netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaperV_4.class));
                        // A successful parse forces the status to 200; if any step above throws,
                        // the catch sets -1 instead, so a response that came back successful but
                        // could not be parsed is reported as a failure.
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    }catch (Exception e) {
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }
                // Every method ends by posting to the main looper, so the caller's feedBack always
                // runs on the UI thread whatever thread delivered the response.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getStartExamLimit(final String token, final String api_server, final IFeedBack feedBack) {
        StartExamLimitRequest startExamLimitRequest = new StartExamLimitRequest(token, api_server);
        startExamLimitRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    // The outcome is decided by the "code" field in the body rather than by
                    // netResult.isSuccess(); any code other than 200 passes the server's "msg" on
                    // as the error message.
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void submitExam(final String token, final String api_server, final IFeedBack feedBack) {
        SubmitExamRequestV_4 submitExamRequestV_4 = new SubmitExamRequestV_4(token, api_server);
        submitExamRequestV_4.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    // Same code/msg check as getStartExamLimit: 200 means success, and anything
                    // else carries the server's "msg".
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void answerExam(final String token, final String api_server, HashMap answer,
                           final IFeedBack feedBack){
        AnswerExamRequest answerExamRequest = new AnswerExamRequest(token, api_server, answer);
        // This is the only handler built with the extra boolean flag; the result check below
        // matches the other code/msg endpoints.
        answerExamRequest.doRequest(new CoboJsonHttpResponseHandler(true, new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject result = (JSONObject) netResult.getObject();
                    if (result.getInt("code") == 200) {
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    } else {
                        netResult.setErrorMessage(result.getString("msg"));
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                    }
                }catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void makeupSubmitExam(String eid, HashMap postMap,
                                 final IFeedBack feedBack) {
        MakeupExamRequest makeupExamRequest = new MakeupExamRequest(eid, postMap);
        makeupExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No processing happens here; the caller gets the raw NetResult exactly as the
                // handler produced it.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * This overload uses an eid and a submit path; it is distinct from the token-based submitExam
     * above.
     */
    public void submitExam(String eid, Map<String, String> postMap, String submitPath, final IFeedBack feedBack) {
        SubmitExamRequest submitExamRequest = new SubmitExamRequest(eid, postMap, submitPath);
        submitExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status 1 is mapped to 200 even if the ExamResult parse fails; in that case the
                // object stays the raw JSONObject, so callers must check the type before casting.
                if(netResult.getStatusCode() == 1) {
                    try {
                        ExamResult examResult  = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), ExamResult.class);
                        netResult.setObject(examResult);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 在线评课相关 -----------------------------------------
    public void submitEva(String eid, Map<String, String> postMap, final IFeedBack feedBack){
        SubmitEvaRequest submitEvaRequest = new SubmitEvaRequest(eid, postMap);
        submitEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // On status 1 the object is replaced by the server's "msg" string, which may be
                // null if "msg" is absent, and the status becomes 200.
                if(netResult.getStatusCode() == 1) {
                    String succMsg = null;
                    try {
                        succMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(succMsg);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getBroadCastDetail(String eid, final IFeedBack feedBack) {
        GetBroadCastDetailRequest getBroadCastDetailRequest = new GetBroadCastDetailRequest(eid);
        getBroadCastDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Status -1 takes the error text from the first entry of the "msgs" array; if that
                // is missing, the error message is set to null.
                if(netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String failMsg = null;
                    try {
                        failMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(failMsg);
                } else {
                    // Any status other than -1 is treated as data; a failed BroadCast parse turns
                    // the result into -1.
                    try {
                        BroadCast broadCast = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), BroadCast.class);
                        netResult.setObject(broadCast);
                    }catch (Exception e){
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 客服相关 -----------------------------------------
    public void getServiceList(int page, final IFeedBack feedBack) {
        GetServiceListRequest getServiceListRequest = new GetServiceListRequest(page);
        getServiceListRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Success is expected to carry a JSONArray; a parse failure here is not caught and
                // will throw on the callback thread.
                if (netResult.isSuccess()) {
                    netResult.setObject(JSON.parseArray(((JSONArray) netResult.getObject()).toString(), Service.class));
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getBasicCustomerService(final IFeedBack feedBack) {
        GetBasicCustomerServiceRequest getBasicCustomerServiceRequest = new GetBasicCustomerServiceRequest();
        getBasicCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // This parse is not wrapped in a try, so malformed JSON throws before the post
                    // and the caller is never called back.
                    BasicCustomerService service = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                            BasicCustomerService.class);
                    // keep the local service types in sync with the server
                    BasicCustomerServiceTypeDaoImpl.getInstance().sync(service.getTypes());
                    netResult.setObject(service);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void createCustomerService(long id, String des, List<String> list, final IFeedBack feedBack) {
        CreateCustomerServiceRequest createCustomerServiceRequest = new CreateCustomerServiceRequest(id, des, list);
        createCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getServiceDetail(String eid, final IFeedBack feedBack) {
        GetCustomerServiceDetailRequest getCustomerServiceDetailRequest = new GetCustomerServiceDetailRequest(eid);
        getCustomerServiceDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // If the "service" key is missing, the object is set to null while the result
                // still reports success.
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    Service service = null;
                    try {
                        service = JSON.parseObject(jsonObject.getJSONObject("service").toString(), Service.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    netResult.setObject(service);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void scoreCustomer(String eid, int rateOnQuality, int rateOnTime, int rateOnAtt, final IFeedBack feedBack) {
        ScoreCustomerServiceRequest scoreCustomerServiceRequest =
                new ScoreCustomerServiceRequest(eid, rateOnQuality, rateOnTime, rateOnAtt);
        scoreCustomerServiceRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 贴吧相关 -----------------------------------------
    public void replyDiscuss(long forumId, long threadId, long msgId, String subject, String body, List<String> files,
                             final IFeedBack feedBack) {
        CreateDiscussRequest createDiscussRequest = new CreateDiscussRequest(files, forumId, threadId, msgId, subject, body);
        createDiscussRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // Without a "forum" key the raw JSONObject is left as the object; if the parse
                    // fails, the object becomes null.
                    if (!jsonObject.isNull("forum")) {
                        Discuss discuss = null;
                        try {
                            discuss = JSON.parseObject(jsonObject.getJSONObject("forum").toString(), Discuss.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        netResult.setObject(discuss);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void careDiscuss(boolean isCare, long threadId, final IFeedBack feedBack) {

        DiscussCareRequest discussCareRequest = new DiscussCareRequest(isCare, threadId);
        discussCareRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 通知单接口 -----------------------------------------

    public void noticeExam(String id, String path, final IFeedBack feedBack) {
        NoticeExamRequest noticeExamRequest = new NoticeExamRequest(id, path);
        noticeExamRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The failure path is the same as getBroadCastDetail, except that the default
                // message is "" instead of null.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String failMsg = "";
                    try {
                        failMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(failMsg);
                } else {
                    try {
                        // The first "msgs" entry is read on the success path too, so a notice can
                        // succeed and still carry a server message; if no "msgs" entry exists, the
                        // message is "".
                        String errorMsg = "";
                        try {
                            errorMsg = ((JSONObject) netResult.getObject()).getJSONArray(
                                    "msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errorMsg);
                        // Builds a JSONObject from the text and discards it; if the object's text
                        // is not valid JSON, this throws and the catch reports -1.
                        new JSONObject(netResult.getObject().toString());
                        Logger.json(netResult.getObject().toString());
                        Exam exam = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), Exam.class);
                        // If the parse yields null, the status and object are left as they
                        // arrived.
                        if (exam != null) {
                            // status -20: the exam has not started yet
                            if (exam.getStatus() == -20) {
                                netResult.setStatusCode(-20);
                            } else {
                                netResult.setStatusCode(NetResult.SUCCESS_CODE);
                            }
                            netResult.setObject(exam);
                        }
                    } catch (Exception e) {
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    //----------------------------------------- 历次评课相关 -----------------------------------------
    public void getCycleEvaDetail(String eid, final IFeedBack feedBack) {
        GetCycleevaDetailRequest getCycleevaDetailRequest = new GetCycleevaDetailRequest(eid);
        getCycleevaDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The parse runs whatever the status, so on failure the catch keeps the original
                // object and status unchanged.
                try {
                    CycleEva cycleEva = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CycleEva.class);
                    netResult.setObject(cycleEva);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getCycleEvaPaperDetail(String eid, final IFeedBack feedBack) {
        AnswerCycleEvaRequest answerCycleEvaRequest = new AnswerCycleEvaRequest(eid);
        answerCycleEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The parse is not caught; bad JSON on a success response throws on the callback
                // thread.
                if (netResult.isSuccess()) {
                    CPaper paper = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CPaper.class);
                    netResult.setObject(paper);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void submitCycleEva(String path, Map<String, String> postMap, final IFeedBack feedBack) {
        SubmitCycleEvaRequest submitCycleEvaRequest = new SubmitCycleEvaRequest(path, postMap);
        submitCycleEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Same as submitEva: status 1 becomes 200, and the object is the server's "msg" or
                // null.
                if (netResult.getStatusCode() == 1) {
                    String succMsg = null;
                    try {
                        succMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(succMsg);
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 在线评课相关 -----------------------------------------

    public void noticeEva(String eid, final IFeedBack feedBack) {
        NoticeEvaRequest noticeEvaRequest = new NoticeEvaRequest(eid);
        noticeEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The parse runs without a status check; if it fails, the original object is kept.
                try {
                    Eva eva  = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), Eva.class);
                    netResult.setObject(eva);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void sumEva(String path, final IFeedBack feedBack) {
        SumEvaRequest sumEvaRequest = new SumEvaRequest(path);
        sumEvaRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    try {
                        JSONObject result = (JSONObject)netResult.getObject();
                        // Here the question list sits at the top level under "questions", unlike
                        // "ret.ques" for exam papers; the des/des1 copy is otherwise the same.
                        JSONArray questions = result.getJSONArray("questions");
                        if (questions != null) {
                            // copy each question's des into des1
                            for(int i=0;i < questions.length();i++) {
                                JSONObject question = (JSONObject) questions.get(i);
                                if (question != null && question.has("des") && question.getString("des") != null) {
                                    question.put("des1", question.getString("des"));
                                }
                            }
                        }
                        netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), EvaResult.class));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //----------------------------------------- 课程点评 -----------------------------------------
    public void getStoreCrouseComment(String eid, int page, final IFeedBack feedBack) {
        GetStoreCourseCommentListRequest getStoreCommentRequest = new GetStoreCourseCommentListRequest(eid, page);
        getStoreCommentRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Callers always receive a map with "results" (a list) and "size" (an int), even
                // on failure, where they are an empty list and 0.
                Map result = new HashMap();
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    JSONArray jsonArray = null;
                    int size = 0;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                        // If "results" is read but "size" is missing, the comments are still
                        // returned, with size left at 0.
                        size = jsonObject.getInt("size");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<StoreCourseComment> storeComments = new ArrayList<>();
                    if (jsonArray != null) {
                        storeComments = JSON.parseArray(jsonArray.toString(), StoreCourseComment.class);
                    }
                    result.put("results", storeComments);
                    result.put("size", size);
                } else {
                    result.put("results", new ArrayList<StoreCourseComment>());
                    result.put("size", 0);
                }
                netResult.setObject(result);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //获取课程包中的课程包列表
    public void getCoursePackageListInCourse(String eid, final IFeedBack feedBack) {

        GetCoursePackageListInCourseRequest request = new GetCoursePackageListInCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This starts as an empty list and is set on every path, failure included. Callers
                // can cast getObject() to a List without checking isSuccess(); on failure they get
                // an empty list, not the raw JSON.
                List<CoursePackage> data = new ArrayList<>();
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray = null;
                    try {
                        // A missing "results" key throws here and is swallowed, leaving jsonArray
                        // null. The result is then an empty list.
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonArray != null) {
                        List<CoursePackage> temp = JSON.parseArray(jsonArray.toString(), CoursePackage.class);
                        // A null from parseArray is not stored, so the empty list stays in place.
                        if (temp != null) {
                            data = temp;
                        }
                    }
                }
                result.setObject(data);

                // The post must come after setObject, because the Runnable reads the same result
                // instance. Moving the post earlier would let the UI see the raw JSONObject.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //获取单个课程关联的课程列表
    public void getRelateStoreCrouse(String eid, final IFeedBack feedBack) {

        GetRelatedStoreCourseListRequest request = new GetRelatedStoreCourseListRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // On failure the object is left as the handler set it, so callers must check
                // isSuccess() before casting to List<Course>.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Course> courses = new ArrayList<>();
                    if (jsonArray != null) {
                        // Unlike getCoursePackageListInCourse, this stores whatever parseArray
                        // returns without a null check.
                        courses = JSON.parseArray(jsonArray.toString(), Course.class);
                    }

                    result.setObject(courses);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    //查看/获取课程购物车
    public void viewShopCart(final IFeedBack feedBack) {

        GetShopCartRequest request = new GetShopCartRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The whole response body is mapped to ShopCart. On failure getObject() is not
                // converted.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //添加课程到购物车
    public void addToShopCart(String eid, final IFeedBack feedBack) {

        AddToShopCartRequest request = new AddToShopCartRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The server answers with the full cart after adding, so callers get a ShopCart,
                // not just an acknowledgement.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //删除购物车课程
    public void deleteFromShopCart(String eid, final IFeedBack feedBack) {

        DeleteFromShopCartRequest request = new DeleteFromShopCartRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The response is parsed as the updated cart, in the same way as addToShopCart.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    ShopCart shopCart = JSON.parseObject(jsonObject.toString(), ShopCart.class);
                    result.setObject(shopCart);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //批量删除购物车课程
    public void batchDeleteFromShopCart(String eids, final IFeedBack feedBack) {

        // eids is passed through as one string; it is not split or checked here.
        BatchDeleteFromShopCartRequest request = new BatchDeleteFromShopCartRequest(eids);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // Only status -1 is treated as an error carrying a server message. The message is
                // taken from the first entry of the "msgs" array.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    // If "msgs" is missing, empty or has no "msg", the JSONException is swallowed
                    // and the error message is set to null.
                    String msg = null;
                    try {
                        msg = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //订单列表
    public void getOrderList(String appOrganName,final IFeedBack feedBack) {

        GetOrderListRequest request = new GetOrderListRequest(appOrganName);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // On success the order array is read from the "orders" key. A missing key gives an
                // empty list.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        jsonArray = jsonObject.getJSONArray("orders");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<OrderDetail> orderList = new ArrayList<>();
                    if (jsonArray != null) {
                        orderList = JSON.parseArray(jsonArray.toString(), OrderDetail.class);
                    }
                    result.setObject(orderList);
                } else {
                    // Failures with any status other than -1 keep the handler's error message and
                    // object unchanged.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //创建订单
    public void createOrder(String req, final IFeedBack feedBack) {

        CreateOrderRequest request = new CreateOrderRequest(req);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed without checking isSuccess(), so on failure getObject() still
                // becomes an OrderDetail built from the error body.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //取消订单
    public void cancelOrder(String eid, final IFeedBack feedBack) {

        CancelOrderRequest request = new CancelOrderRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // Cancel answers with the order itself, parsed regardless of the status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //订单->发起支付
    public void payOrder(String eid, final IFeedBack feedBack) {

        PayOrderRequest request = new PayOrderRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The status is rewritten from the parse outcome: 200 when a Pay object was built,
                // -1 if anything threw, including a null object. Callers must not rely on the
                // server's original status code.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    Pay pay = JSON.parseObject(jsonObject.toString(), Pay.class);
                    result.setObject(pay);
                    // The status is forced to 200 even if the handler reported an error, as long
                    // as the body parsed.
                    result.setStatusCode(200);

                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //微信--订单-->发起支付
    public void payWXOrder(String oid, final IFeedBack feedBack) {

        PayWXOrderRequest request = new PayWXOrderRequest(oid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This follows the same rule as payOrder: success means the body parsed into
                // WXPay.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    WXPay pay = JSON.parseObject(jsonObject.toString(), WXPay.class);
                    result.setObject(pay);
                    result.setStatusCode(200);

                } catch (Exception e) {
                    result.setStatusCode(-1);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //获取订单详情
    public void getOrderDetail(String eid, final IFeedBack feedBack) {

        GetOrderDetailRequest request = new GetOrderDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed regardless of status, the same as getOrderDetail's siblings
                // createOrder and cancelOrder.
                JSONObject jsonObject = (JSONObject) result.getObject();
                OrderDetail order = JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                result.setObject(order);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 新建发票
     */
    public void createInvoice(List<Long> orderIds, boolean openingCompany, final IFeedBack feedBack) {
        // Note the argument order: the constructor takes openingCompany first, then orderIds.
        CreateInvoiceRequest request = new CreateInvoiceRequest(openingCompany, orderIds);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The status becomes 200 or -1 depending only on whether an Invoice could be
                // parsed.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                    result.setObject(invoice);
                    result.setStatusCode(NetResult.SUCCESS_CODE);

                } catch (Exception e) {
                    result.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();

                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取发票列表
     */
    public void getInvoiceList(final IFeedBack feedBack) {
        GetInvoiceListRequest request = new GetInvoiceListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        // Invoice lists come under the "list" key, not "results" or "orders".
                        jsonArray = jsonObject.getJSONArray("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Invoice> invoiceList = new ArrayList<>();
                    if (jsonArray != null) {
                        invoiceList = JSON.parseArray(jsonArray.toString(), Invoice.class);
                    }
                    result.setObject(invoiceList);
                } else {
                    // This extracts the error message in the same way as getOrderList.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取发票详情
     */
    public void getInvoiceDetail(String eid, final IFeedBack feedBack) {

        GetInvoiceDetailRequest request = new GetInvoiceDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed without a status check.
                JSONObject jsonObject = (JSONObject) result.getObject();
                Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                result.setObject(invoice);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 编辑发票信息
     */
    public void modifyInvoice(String eid, Invoice invoice, boolean info, final IFeedBack feedBack) {
        ModifyInvoiceRequest request = new ModifyInvoiceRequest(eid, invoice, info);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // The response is parsed back into an Invoice, which shadows the invoice parameter
                // inside this callback.
                JSONObject jsonObject = (JSONObject) result.getObject();
                Invoice invoice = JSON.parseObject(jsonObject.toString(), Invoice.class);
                result.setObject(invoice);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播计划详情
     */
    public void getLivePlanDetail(String eid, final IFeedBack feedBack) {
        GetLivePlanDetailRequest request = new GetLivePlanDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // For -1 the error message defaults to "" rather than null, so callers can show it
                // directly when "msgs" is absent.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = "";
                    try {
                        msg = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                } else {
                    try {
                        // On the non-error path the first "msgs" entry is still read and stored,
                        // so a message can come with a successful plan; otherwise it is "".
                        String msg = "";
                        try {
                            msg = ((JSONObject) result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                        // This round-trips through toString. If the object is not valid JSON, the
                        // outer catch sets status -1.
                        JSONObject jsonObject = new JSONObject(result.getObject().toString());
                        Logger.json(result.getObject().toString());
                        LivePlan plan = JSON.parseObject(jsonObject.toString(), LivePlan.class);
                        // If parsing gives null, the status and object are left as the handler set
                        // them.
                        if (plan != null) {
                            // Plan status -20 is copied into the result's status code, so callers
                            // check getStatusCode() == -20 for that case instead of reading the
                            // plan. Any other plan status yields 200.
                            if (plan.getStatus() == -20) {
                                result.setStatusCode(-20);
                            } else {
                                result.setStatusCode(NetResult.SUCCESS_CODE);
                            }
                            result.setObject(plan);
                        }
                    } catch (Exception e) {
                        // Any parse failure turns the result into -1 while keeping the error
                        // message set above.
                        result.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    /**
     * 获取我参加的直播
     */
    public void getAttendLive(String eid, final IFeedBack feedBack) {
        GetAttendLiveRequest request = new GetAttendLiveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // There is no isSuccess() check. Only an exception, for example a null object,
                // marks the result -1; otherwise the status is kept.
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveAttendLive.class));
                } catch (Exception e) {
                    result.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取我发起的直播
     */
    public void getHostLive(String eid, final IFeedBack feedBack) {
        GetHostLiveRequest request = new GetHostLiveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    // A null body on success leaves the object as null instead of throwing.
                    if (jsonObject != null) {
                        LiveHostLive plan = JSON.parseObject(jsonObject.toString(), LiveHostLive.class);
                        result.setObject(plan);
                    }
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播礼物
     */
    public void getGiftsLive(String parentId, final IFeedBack feedBack) {
        GetLiveGiftsRequest request = new GetLiveGiftsRequest(parentId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This is parsed without checking the status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                LiveGifts liveGifts = JSON.parseObject(jsonObject.toString(), LiveGifts.class);
                result.setObject(liveGifts);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播的 DirectDraw 数据，失败时取出错误信息
     */
    public void getDirectDraw(String eid, final IFeedBack feedBack) {
        GetDirectDrawRequest request = new GetDirectDrawRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Unlike the other endpoints, the error text here is read from a top-level "msg"
                // field, not the "msgs" array.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    try {
                        result.setErrorMessage(((JSONObject) result.getObject()).getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than -1 is parsed as LiveDirectDraw.
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveDirectDraw.class));
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 获取直播状态
     */
    public void getLiveStatus(String eid, String param, final IFeedBack feedBack) {
        getLiveStatus(eid, param, false, feedBack);
    }

    public void getLiveStatus(String eid, String param, Boolean attendSize, final IFeedBack feedBack) {
        // attendSize is a boxed Boolean and is passed through as given, null included.
        GetLiveStatus request = new GetLiveStatus(eid, param, attendSize);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {

                // This is parsed regardless of status.
                JSONObject jsonObject = (JSONObject) result.getObject();
                LiveGetLiveStatus liveStatus = JSON.parseObject(jsonObject.toString(), LiveGetLiveStatus.class);
                result.setObject(liveStatus);

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * live状态改变请求
     */
    public void updateLiveStatus(String eid, String live_status, final IFeedBack feedBack) {
        UpdateLiveStatus request = new UpdateLiveStatus(eid, live_status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // On failure the raw object is left in place, so cast only after isSuccess().
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(jsonObject.toString(), LiveUpdateLiveStatus.class));
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * APP直播 - 获取直播关联的课程列表
     */
    public void getPlanRelatedCourses(String eid, int page, final IFeedBack feedBack) {
        // page is forwarded unchanged to the request; this method does no paging of its own.
        GetPlanRelatedCourses request = new GetPlanRelatedCourses(eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    JSONArray jsonArray=null;
                    try {
                        // A missing "results" key gives an empty list, not an error.
                        jsonArray = jsonObject.getJSONArray("results");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<LivePlanRelatedCourse> coursePackageList = new ArrayList<>();
                    if (jsonArray != null) {
                        coursePackageList = JSON.parseArray(jsonArray.toString(), LivePlanRelatedCourse.class);
                    }
                    result.setObject(coursePackageList);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //直播

    public void getLiveHasEnrollUserList(String eid,int page,final IFeedBack feedBack){
        // Page is passed straight to the request; this method does not check its range.
        LivePlanEnrolls livePlanEnrolls = new LivePlanEnrolls(eid,page);

        livePlanEnrolls.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No status check is made here, so every response body is cast to JSONObject and
                // parsed as LivePlanEnrollsModel, whatever the status code.
                JSONObject responseBody = (JSONObject) netResult.getObject();
                String jsonString = responseBody.toString();
                LivePlanEnrollsModel planEnrollsModel = JSON.parseObject(jsonString,LivePlanEnrollsModel.class);
                netResult.setObject(planEnrollsModel);
                // The parsed result is delivered on the main thread so callers can touch views
                // directly. Parsing itself stays on the handler's thread.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveList(final IFeedBack feedBack){
        getLiveList(0, feedBack);
    }

    public void getLiveList(int page, final IFeedBack feedBack){
        // Fetches one page of the live list.
        LiveRequest liveRequest = new LiveRequest(page);

        liveRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only a successful response is converted to Lives. Failures keep the raw
                // JSONObject in the result, so callers must check isSuccess before casting.
                if (netResult.isSuccess()) {
                    JSONObject responseBody = (JSONObject) netResult.getObject();
                    String jsonString = responseBody.toString();
                    Lives lives = JSON.parseObject(jsonString, Lives.class);
                    netResult.setObject(lives);
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    JSONObject responseBody = (JSONObject) netResult.getObject();
                    String errorMessage = null;
                    try {
                        errorMessage = responseBody.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMessage);
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveComment(String eid,int page, final IFeedBack feedBack){
        // Comments are fetched per eid and page and parsed as StoreCourseComment, so live comments
        // share the store comment model.
        GetLiveCommentRequest request = new GetLiveCommentRequest(eid,page);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Only successful responses are parsed. A failed one reaches the caller with its
                // raw object untouched.
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject) netResult.getObject();
                    JSONArray result = null;
                    try {
                        // A missing "results" key is caught and printed. Result then stays null
                        // and the caller receives an empty list instead of an error.
                        result = object.getJSONArray("results");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The empty list is the default, so a successful response always carries a
                    // non-null List of StoreCourseComment.
                    List<StoreCourseComment> commentList = new ArrayList<>();
                    if(result != null){
                        commentList = JSON.parseArray(result.toString(), StoreCourseComment.class);
                    }
                    netResult.setObject(commentList);
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void uploadExitMembers(String eid, String chatroomId, int onlineCount, LiveLeaves leaves, final IFeedBack feedBack) {
        UploadExitMembersRequest request = new UploadExitMembersRequest(eid, chatroomId, onlineCount, leaves);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void quitLive(String eid,Boolean isHost,final IFeedBack feedBack){
        // isHost is boxed, so null is passed through to the request as given.
        LiveQuitRequest request = new LiveQuitRequest(eid,isHost);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Quitting needs no body conversion; the raw result is only moved onto the main
                // thread.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=======================首页接口==================================
    public void gtjapsdata(String aps, final IFeedBack feedBack){
        HomeCustomizationRequest request = new HomeCustomizationRequest(aps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // The body is re-parsed from its string form, so an object whose toString is
                    // not JSON throws here and falls into the catch. A null object throws there as
                    // well.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    // The raw body is logged before conversion so the payload is visible even when
                    // parsing into the model fails.
                    Logger.json(netResult.getObject().toString());

                    HomeCustomizationModel homeCustomizationModel = JSON.parseObject(record.toString(),HomeCustomizationModel.class);
                    // The status is forced to 200 after a successful parse, whatever the transport
                    // reported, so callers can rely on the code alone.
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(homeCustomizationModel);

                }catch (Exception e){
                    // Any parse or conversion failure is reported as -1, and the raw object is
                    // left in the result.
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================组件接口==================================
    public void getPortlet(String aps, final IFeedBack feedBack){
        HomePortletRequest request = new HomePortletRequest(aps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // This follows the same convention as the home customization call: 200 with a
                    // HomePortlet on success, -1 with the raw object on any exception.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    HomePortlet homePortlet = JSON.parseObject(record.toString(),HomePortlet.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(homePortlet);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================直播发送心跳=================================
    public void livePhaseHeartbeat(String aid, final IFeedBack feedBack){
        // Sends one heartbeat for aid. Repeating it is up to the caller.
        LiveHeartBeatRequest request = new LiveHeartBeatRequest(aid);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Heartbeat results are forwarded unchanged; the caller decides what a failed beat
                // means.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取登录广告图=================================
    public void getLoginAd(final IFeedBack feedBack){
        // Takes no parameters; the request carries everything it needs.
        LoginAdRequest request = new LoginAdRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                try {

                    // The login ad body is converted into LoginAds. A failure gives -1 so the
                    // caller can fall back to showing no ad.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    LoginAds loginAds = JSON.parseObject(record.toString(),LoginAds.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(loginAds);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================我的报名/考试=================================
    public void getMyReport(String exam, String filter, String page, String status, final IFeedBack feedBack){
        MyReportRequest request = new MyReportRequest(exam,filter,page,status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Report results are forwarded raw, and the caller parses them for the exam,
                // filter and status given.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getMyReport(String exam, String filter, String page, String status, int size, final IFeedBack feedBack){
        // This overload builds the request with a page size of 20, so callers get 20 records per
        // page whatever value they pass as size.
        MyReportRequest request = new MyReportRequest(exam,filter,page,status,20);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getMyCreate(String exam, String filter, String page,final IFeedBack feedBack){
        // Uses the three-argument request, with no status, for items the user created.
        MyReportRequest request = new MyReportRequest(exam,filter,page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //培训中心分类
    public void getCoursesCenter(final IFeedBack feedBack, boolean displayPreviewCourse){
        // displayPreviewCourse decides whether preview courses are included in the centre
        // categories.
        CoursesCenterRequest coursesCenterRequest = new CoursesCenterRequest(displayPreviewCourse);
        coursesCenterRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // Parsed into CourseTypeCollector; the same model is shared by the dept, tag
                    // and store course type calls.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }


                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //课程分类获取
    public void getStoreDept(final IFeedBack iFeedBack, Boolean displayPreviewCourse){
        // Boolean is boxed here, so a null displayPreviewCourse reaches the request constructor,
        // where its handling is decided.
        CoursesDeptRequest request = new CoursesDeptRequest(displayPreviewCourse);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getDeptTags(final IFeedBack iFeedBack){
        GetDeptTagsRequest request = new GetDeptTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {
                    // Without an eid this fetches the top-level tags; the overload below scopes
                    // them to one eid.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));
    }

    public void getDeptTags(String eid,final IFeedBack iFeedBack){
        // Tags scoped to the given eid, parsed into the same CourseTypeCollector as the unscoped
        // call.
        GetDeptTagsRequest request = new GetDeptTagsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));
    }

    //=============电子资料===============
    public void getDeptEDataTagsRoot(final IFeedBack iFeedBack){
        // Root directories of the department e-data tree.
        GetDeptEDataTagsRootRequest request = new GetDeptEDataTagsRootRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // This endpoint returns a top-level JSON array, not an object, so it is parsed
                    // with JSONArray. An object body throws here and reports -1.
                    JSONArray result = new JSONArray(netResult.getObject().toString());
                    List<EDataDeptDirectory> collector = JSON.parseArray(result.toString(),EDataDeptDirectory.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getDeptEDataTags(String eid,final IFeedBack iFeedBack){
        // E-data tags under the given eid.
        GetDeptEDataTagsRequest request = new GetDeptEDataTagsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                try {

                    // Parsed into EDataTypeCollector without logging the body, unlike the course
                    // calls.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    EDataTypeCollector collector = JSON.parseObject(record.toString(),EDataTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });

            }
        }));

    }

    public void listTrainFiles(int type, String key, int page, final IFeedBack feedBack) {
        ListTrainFilesRequest request = new ListTrainFilesRequest(type, key, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getEDataCenter(final IFeedBack feedBack){
        GetEDataCenterRequest request = new GetEDataCenterRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                try {

                    // Same conversion as getDeptEDataTags, but with no eid, so it fetches the
                    // centre-level collector.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    EDataTypeCollector collector = JSON.parseObject(record.toString(),EDataTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });

            }
        }));

    }


    //课程类型选择
    public void getStoreCourse(final IFeedBack iFeedBack, Boolean displayPreviewCourse){
        // Course type list result: 200 with a CourseTypeCollector on success, -1 with the raw body
        // on any exception.
        GetStoreCourseTypeListRequest request = new GetStoreCourseTypeListRequest(displayPreviewCourse);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try  {

                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    CourseTypeCollector collector = JSON.parseObject(record.toString(),CourseTypeCollector.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(collector);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================轻应用列表===================================
    public void getApplicationsList(final IFeedBack iFeedBack){
        GetApplicationsListRequest request = new GetApplicationsListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {

                    // Converted into Applications, with 200 on success and -1 on failure.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    Applications record1 = JSON.parseObject(record.toString(), Applications.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取英才中心的榜单=================================
    public void getLearnTalentList(String id, String topcount, final IFeedBack iFeedBack){
        // id picks the ranking list and topcount limits how many entries it holds.
        GetLearnTalentRequest request = new GetLearnTalentRequest(id,topcount);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                try{

                    // The ranking body becomes a TopShowPage; topcount is passed through as a
                    // string.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    TopShowPage record1 = JSON.parseObject(record.toString(),TopShowPage.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================统一的获取发现的列表数据方法=================================
    public void getDiscoveryList(String type, String eid, String pageNum, final IFeedBack iFeedBack){
        // Shared loader for every discovery list; type chooses which list is fetched.
        DiscoveryRequest request = new DiscoveryRequest(type,eid,pageNum);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The discovery result is passed through unparsed, so the caller converts the raw
                // body according to type.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取推荐课程列表=================================
    public void getSuggCourseList(final IFeedBack iFeedBack){
        // Takes no parameters; the recommended list depends only on the session.
        RecommendCourseRequest request = new RecommendCourseRequest();

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {

                    // Recommended courses are converted into SuggCourses, with 200 on success and
                    // -1 on failure.
                    JSONObject record = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());

                    SuggCourses record1 = JSON.parseObject(record.toString(),SuggCourses.class);
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(record1);

                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    //=========================获取收藏列表的综合方法=================================
    public void requestForFavCourseList(String param, String eid, String linktype, String page, String type, String key, String eids, String orderby, final IFeedBack iFeedBack){
        // Every favourites action goes through one request; param picks the action, and unused
        // fields are sent as empty strings by the wrappers below.
        FavoriteRequest request = new FavoriteRequest(param,eid,linktype,page,type,key,eids,orderby);

        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // A status of -1 means the server answered with an error body; the first entry of
                // its "msgs" array becomes the error message, and an empty array leaves the
                // message unset.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    try {
                        JSONObject records = (JSONObject) netResult.getObject();
                        JSONArray msgs = records.getJSONArray("msgs");
                        if (msgs.length() > 0) {
                            JSONObject record = msgs.getJSONObject(0);
                            netResult.setErrorMessage(record.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (netResult.isSuccess()) {
                    try {

                        JSONObject record = new JSONObject(netResult.getObject().toString());
                        Logger.json(netResult.getObject().toString());

                        FavCourses record1 = JSON.parseObject(record.toString(),FavCourses.class);
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                        netResult.setObject(record1);


                    }catch (Exception e){
                        // A parse failure after a successful response is reported as -1, so the
                        // caller handles it like a server error, but without an error message.
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }

                }

                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void requestForFavCourseList(String type, String orderby, String page, final IFeedBack iFeedBack){
        // Listing uses the "list" action with every unused field sent as an empty string rather
        // than null, so the request builder always gets non-null values.
        requestForFavCourseList("list","","",page,type,"","",orderby,iFeedBack);
    }

    public void requestForFavCourseList(String param, String eid, String linktype, String page, final IFeedBack iFeedBack){
        // This keeps type, key, eids and orderby empty, so it suits actions that only need an item
        // id and a link type.
        requestForFavCourseList(param,eid,linktype,page,"","","","",iFeedBack);
    }

    public void requestForFavBatchDelete(String eids, final IFeedBack iFeedBack){
        // Batch delete reuses the favourites endpoint; eids carries the items to remove and page
        // is empty, because the action does not page.
        requestForFavCourseList("batchDelete","","","","","",eids,"",iFeedBack);
    }

    public void requestForFavSearch(String key, String page, final IFeedBack iFeedBack){
        // Search sends the key and page and leaves type and orderby empty, so results come back in
        // the server's default order.
        requestForFavCourseList("search","","",page,"",key,"","",iFeedBack);
    }

    /**
     * 课程中心 通过 分类 去搜索
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseCenterSearchBySortId(final String sortId, final String orderby, final String mobileable,final String chargeable,final int page, final String type, final IFeedBack iFeedBack) {
        CourseCenterSearchBySortId request = new CourseCenterSearchBySortId(sortId, orderby, mobileable , chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 学习库 通过 分类 去搜索
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseStoreSearchBySortId(final String sortId, final String orderby, final String mobileable, final String chargeable, final int page, final String type, final IFeedBack iFeedBack){
        CourseStoreSearchBySortIdRequest request = new CourseStoreSearchBySortIdRequest(sortId, orderby, mobileable, chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 学习库 - 通过 分类 去搜索 -  新
     * @param sortId
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param type
     * @param iFeedBack
     */
    public void requestForCourseDeptSearchBySortId(final String sortId, final String orderby, final String mobileable, final String chargeable, final int page, final String type, final IFeedBack iFeedBack){
        CourseDeptSearchBySortIdRequest request = new CourseDeptSearchBySortIdRequest(sortId, orderby, mobileable, chargeable, page, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealV_4_3Data(result, iFeedBack, sortId);
            }
        }));
    }

    /**
     * 课程中心 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseCenterSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack) {
        CourseCenterSearchByKeyRequest request = new CourseCenterSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 学习库 - 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseStoreSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack){
        CourseStoreSearchByKeyRequest request = new CourseStoreSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 课程全局搜索 - 通过 关键词 去搜索
     * @param key
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForCourseAllSearchByKey(final String key, final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack){
        CourseAllSearchByKeyRequest request = new CourseAllSearchByKeyRequest(key, orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * 新上线
     * @param orderby
     * @param mobileable
     * @param chargeable
     * @param page
     * @param iFeedBack
     */
    public void requestForNewOnlineWithOrderby(final String orderby, final String mobileable, final String chargeable, final int page, final IFeedBack iFeedBack) {
        NewOnlineSearchRequest request = new NewOnlineSearchRequest(orderby, mobileable, chargeable, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                courseDealData(result, iFeedBack);
            }
        }));
    }

    /**
     * Converts the "results" array of a successful response into a List<Course> and hands the
     * result to the caller on the main thread. A missing or unreadable "results" array gives an
     * empty list, never null, so callers can iterate without a null check. A failed result is
     * forwarded unchanged.
     */
    @SuppressWarnings("unchecked")
    private void courseDealData(NetResult result, final IFeedBack iFeedBack) {
        if (result.isSuccess()) {
            JSONObject jsonObject = (JSONObject) result.getObject();
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray("results");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Course> courses;
            if (jsonArray != null) {
                courses = JSON.parseArray(jsonArray.toString(), Course.class);
            }else {
                courses = new ArrayList<>();
            }
            result.setObject(courses);
        }
        final NetResult netResult = result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                iFeedBack.feedBack(netResult);
            }
        });
    }

    @SuppressWarnings("unchecked")
    /**
     * 处理 V_4_3 格式的 课程数据
     */
    private void courseDealV_4_3Data(NetResult result, final IFeedBack iFeedBack, String sortId) {
        if (result.isSuccess()) {
            JSONObject jsonObject = (JSONObject) result.getObject();
            JSONArray jsonArray = null;

            String type = null;
            try {
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }
                // A missing "type" key leaves type null, and that falls through to the plain
                // "results" branch.
                if (type != null && type.equalsIgnoreCase("tag")) {
                    // tag类型对象的数组
                    jsonArray = jsonObject.getJSONArray("resultTags");
                } else {
                    // 课程对象的数组
                    jsonArray = jsonObject.getJSONArray("results");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This re-tests type rather than relying on which array was read, because a failed
            // getJSONArray leaves jsonArray null whichever key was tried.
            if (type != null && type.equalsIgnoreCase("tag")) {
                // 处理 课程 tag 类型的展示，转换成课程列表
                List<Course> courseTagList = new ArrayList<>();
                List<CourseTag> tags = new ArrayList<>();
                if (jsonArray != null) {
                    tags = JSON.parseArray(jsonArray.toString(), CourseTag.class);

                    // Each tag becomes a section of rows. For a tag with 3 courses, rows 0, 1 and
                    // 2 get first=true/last=false, first=false/last=false and
                    // first=false/last=true, and every row carries the tag's eid, name, flags and
                    // size.
                    for (CourseTag tagItem : tags) {
                        if (tagItem != null) {
                            // getData() is assumed to be non-null for every parsed tag. A tag
                            // whose data list is absent would throw here, and this loop has no
                            // catch.
                            if(tagItem.getData().size() > 0) {
                                for (int i = 0; i < tagItem.getData().size(); i++) {
                                    Course item = tagItem.getData().get(i);
                                    if (item != null) {
                                        // For a one-course tag, i == 0 is also the last index, so
                                        // that row is both first and last in its section.
                                        item.setSectionFirstRow(i == 0);
                                        item.setSectionLastRow(i == tagItem.getData().size() - 1);
                                        item.setTagEid(tagItem.getEid());
                                        item.setTagName(tagItem.getName());
                                        item.setHasCourse(tagItem.isHasCourse());
                                        item.setHasTag(tagItem.isHasTag());
                                        item.setSize(tagItem.getSize());
                                        item.setSuperTagIsSortTag(tagItem.isRoot());
                                        courseTagList.add(item);
                                    }
                                }
                            }else {
                                // A tag with no courses still gets one placeholder row marked
                                // emptyData and both first and last, so its section header stays
                                // visible. Only the tag name is copied onto it.
                                Course emptyItem = new Course();
                                emptyItem.setTagName(tagItem.getName());
                                emptyItem.setSectionFirstRow(true);
                                emptyItem.setSectionLastRow(true);
                                emptyItem.setEmptyData(true);
                                courseTagList.add(emptyItem);
                            }
                        }
                    }
                }
                // Callers must check getOtherObject() before treating these rows as plain courses.
                // In tag mode the list mixes real courses with emptyData placeholders.
                result.setObject(courseTagList);
                // 是否是 tag 类型的数据
                result.setOtherObject(true);
            } else {

                List<Course> courses;
                // 课程普通数组 重新设置值
                if (jsonArray != null) {
                    courses = JSON.parseArray(jsonArray.toString(), Course.class);
                } else {
                    courses = new ArrayList<>();
                }
                result.setObject(courses);
                result.setOtherObject(false);
            }

            // 传递 tag的父根名字 如果有的话
            if (jsonObject.has("tagRootName")) {
                // tagRootName is passed through only when present. Otherwise mOtherObject2 is left
                // as the result already had it.
                try {
                    String tagRootName = jsonObject.getString("tagRootName");
                    result.setmOtherObject2(tagRootName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else{
            // A status code of -1 signals a server error whose body carries a "msgs" array. The
            // first entry's "msg" becomes the error message, and an empty array leaves the message
            // as it was. This assumes getObject() is a JSONObject. A different type would throw
            // ClassCastException, which is not caught here.
            if (result.getStatusCode() == NetResult.ERROR_CODE){
                try {
                    JSONArray errors = ((JSONObject) result.getObject()).getJSONArray("msgs");
                    if (errors.length()>0){
                        result.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        final NetResult netResult = result;
        // Callbacks are always delivered through a main-looper Handler so that callers may touch
        // views directly. A new Handler is created on each call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                iFeedBack.feedBack(netResult);
            }
        });
    }


    /** 课程搜索 热门关键词 */
    public void requestForHotSearchList(final IFeedBack iFeedBack){
        HotSearchListRequest request = new HotSearchListRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                JSONObject jsonObject;
                try {
                    // Parsing is done on the string form of the object, so this works whatever
                    // JSON type getObject() holds. A null object throws inside the try and becomes
                    // status -1.
                    jsonObject = new JSONObject(result.getObject().toString());
                    com.orhanobut.logger.Logger.json(result.getObject().toString());
                    HotSearchCourses hotSearchCourses = JSON.parseObject(jsonObject.toString(), HotSearchCourses.class);
                    // The status code is overwritten to 200 on any successful parse, even when the
                    // request itself was not a success. Callers rely on 200 or -1 here rather than
                    // on the original HTTP code.
                    result.setStatusCode(NetResult.SUCCESS_CODE);
                    result.setObject(hotSearchCourses);
                } catch (Exception e) {
                    // Any failure, including a null object or a schema mismatch, is reported as
                    // status -1 with the raw object left in place.
                    result.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                final NetResult netResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }


    /** 问卷详情 调查 */
    public void requestForVoteDetail(String voteId ,final IFeedBack iFeedBack) {
        VoteDetailRequest request = new VoteDetailRequest(voteId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                final NetResult netResult = result;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 提交问卷 投票 */
    public void requestForSaveVote(String voteId, String others, List<String> choices, final IFeedBack iFeedBack) {
        SaveVoteRequest request = new SaveVoteRequest(voteId, others, choices);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                final NetResult netResult = result;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 部门 经理 学习统计 */
    public void requestForDeptReport(String type, String year, final IFeedBack iFeedBack) {
        GetDeptReportRequest request = new GetDeptReportRequest(type, year);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                JSONObject jsonObject;
                try {
                    // This follows the same string round-trip and 200/-1 status rewrite as the
                    // hot-search handler.
                    jsonObject = new JSONObject(result.getObject().toString());
                    com.orhanobut.logger.Logger.json(result.getObject().toString());
                    DeptReportPage reportPage = JSON.parseObject(jsonObject.toString(), DeptReportPage.class);
                    result.setStatusCode(NetResult.SUCCESS_CODE);
                    result.setObject(reportPage);
                } catch (Exception e) {
                    result.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                final NetResult netResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iFeedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 查询 微信订单是否支付 */
    public void requestForQueryWXOrder(String orderId, final IFeedBack feedBack) {
        QueryWXOrderRequest request = new QueryWXOrderRequest(orderId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Parse failures, including a null or non-JSONObject body, become status -1. The
                // original status is always replaced, so an error response whose body still parses
                // is reported as 200.
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), QueryWXOrderModel.class));
                    netResult.setStatusCode(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(-1);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 成绩结果详情 */
    public void requestForExamRecordDetail(String recordId, final IFeedBack feedBack) {
        RecordDetailRequest request = new RecordDetailRequest(recordId);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The server error path is checked first. Only a non-error, successful result is
                // parsed into ExamResult.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE){
                    try {
                        JSONArray errors = ((JSONObject) netResult.getObject()).getJSONArray("msgs");
                        if (errors.length()>0){
                            netResult.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (netResult.isSuccess()){
                    try {
                        ExamResult model = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), ExamResult.class);
                        // The exam-level showKpoint flag is copied onto every question, so each
                        // question can render on its own. When the flag is false the questions
                        // keep their own parsed values, and getQues() is not touched, so a null
                        // list is only dereferenced when the flag is true.
                        if(model.isShowKpoint()){
                            for(Question q:model.getQues()){
                                q.setShowKpoint(model.isShowKpoint());
                            }
                        }
                        netResult.setObject(model);
                        // A failed parse becomes status -1 with the raw JSONObject still stored as
                        // the object.
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 消息总数 */
    public void getMsgCount(String type, final IFeedBack feedBack){
        GetMsgCountRequest request = new GetMsgCountRequest(type);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                // Only successful results are parsed, and there is no catch. A malformed body
                // throws on the network callback thread, and then feedBack is never called.
                if (netResult.isSuccess()) {
                    netResult.setObject(JSON.parseObject(netResult.getObject().toString(), MessageCount.class));
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 主页 列表数据 */
    public void requestForHome(int pageNumber, final IFeedBack feedBack){
        HomeRequest request = new HomeRequest(pageNumber);
        CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The 200/-1 status rewrite is the same as in the WeChat order query.
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), HomeModel.class));
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        });
        request.doRequest(handler);
    }

    /** 主页列表item下子group 列表数据 */
    public void requestForHomeListItems(String sId, int pageNumber, final IFeedBack feedBack){
        HomeListRequest request = new HomeListRequest(sId, pageNumber);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // No parsing happens here. The raw response object is forwarded as is, and
                // converting it is up to the caller.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 主页列表item下的二级子group数据 */
    public void requestForHomeSubgroups(String sId, final IFeedBack feedBack){
        HomeTagRequest request = new HomeTagRequest(sId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 首页 讲师 */
    public void requestForInstructors(int pageNumber, final IFeedBack feedBack) {
        InstructorsRequest request = new InstructorsRequest(pageNumber);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONObject object = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(object.toString(), InstructorModel.class));
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 主页 宫格项目 详情 */
    public void getHomeTileItemDetail(String eid, final IFeedBack feedBack) {
        HomeTileItemDetailRequest request = new HomeTileItemDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Null results and null bodies are forwarded without change. The empty branch only
                // stops the later branches from dereferencing null. A null netResult still reaches
                // the callback as null.
                if (netResult == null || netResult.getObject() == null){

                }else if (netResult.isSuccess()){
                    // There is no catch here. A body that is not a JSONObject or that fails to
                    // parse throws before the callback is posted.
                    netResult.setObject(JSON.parseObject(((JSONObject)netResult.getObject()).toString(), TopTileItem.class));
                }else if (netResult.getStatusCode() == NetResult.ERROR_CODE){
                    try {
                        JSONArray errors = ((JSONObject) netResult.getObject()).getJSONArray("msgs");
                        if (errors.length()>0){
                            netResult.setErrorMessage(errors.getJSONObject(0).getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 标签偏好 标签 */
    public void getTags(final IFeedBack feedBack){
        // Flattens a two-level tag tree into one list. Each parent is added first, followed
        // directly by its children, so depth is not kept in the list itself. For example,
        // [A{children:[a1,a2]}, B] becomes A, a1, a2, B.
        GetTagsRequest request = new GetTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                try {
                    JSONArray arr = (JSONArray) netResult.getObject();
                    // A null body leaves the status and object untouched, so the caller receives
                    // the original result. A body that is not a JSONArray throws
                    // ClassCastException and becomes status -1.
                    if (arr != null){
                        List<UserTag> list = new ArrayList<UserTag>();
                        for (int i=0;i<arr.length();i++){
                            JSONObject object = (JSONObject) arr.get(i);
                            // The same parent JSON is parsed for the parent entry, including its
                            // "children" field. The children are also added separately as their
                            // own entries.
                            if (object != null){
                                list.add(JSON.parseObject(object.toString(), UserTag.class));
                                if (object.has("children")){
                                    JSONArray array = object.getJSONArray("children");
                                    if (array != null && array.length()>0){
                                        for (int j=0;j<array.length();j++){
                                            JSONObject obj = (JSONObject) array.get(j);
                                            if (obj != null){
                                                list.add(JSON.parseObject(obj.toString(), UserTag.class));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        netResult.setObject(list);
                        netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 保存标签 */
    public void saveTags(String tags, final IFeedBack feedBack) {
        // Like the other save calls, this forwards the raw response on the main thread without
        // interpreting it.
        SaveTagsRequest request = new SaveTagsRequest(tags);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**保存 课程标签*/
    public void saveCourseTags(String eid, int openStatus, String keywords, String deptTags, String dept_eid, final IFeedBack feedBack) {
        SaveCourseTagsRequest request = new SaveCourseTagsRequest(eid, openStatus, keywords, deptTags, dept_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /** 保存 文档 标签 */
    public void saveEdocTags(String eid, String eparent_id, String edocgroup_eid, String dept_eid, final IFeedBack feedBack) {
        SaveEdocTagsRequest request = new SaveEdocTagsRequest(eid, eparent_id, edocgroup_eid, dept_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The upload token response is passed on untouched. The caller receives whatever object and
     * status the response handler put in the NetResult, and no error message is pulled out here
     * even on failure.
     */
    public void getCourseUploadToken(String type, final IFeedBack feedBack) {

        GetCoureUploadTokenRequest request = new GetCoureUploadTokenRequest(type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // A new Handler bound to the main Looper is made for each response, so feedBack
                // always runs on the UI thread no matter which thread delivered the network
                // result. Callers may touch views directly in their callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));


    }

    public void saveVideoOrAudio(String eid, String node_id, final IFeedBack feedBack) {

        SaveVideoOrAudioRequest request = new SaveVideoOrAudioRequest(eid, node_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // On success, getObject() is cast to JSONObject with no check, so the response
                // handler must store a JSONObject for successful calls.
                if (netResult.isSuccess()){
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // When the body has no "data" key, the NetResult keeps the raw JSONObject
                    // instead of a CourseNode. Callers must not assume the parsed type.
                    if (jsonObject.has("data")){
                        try {
                            netResult.setObject(JSON.parseObject(jsonObject.getJSONObject("data").toString(),CourseNode.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        // The error text is the "msg" of the first element of the "msgs" array. If
                        // "msgs" is absent, empty or not shaped that way, the JSONException is
                        // caught and errorMsg stays null. A null error message is still set in
                        // that case.
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void GetDiscussThreadDetail(int page, String course_id, String thread_id, final IFeedBack feedBack)
    {

        GetDiscussThreadDetailRequest request = new GetDiscussThreadDetailRequest(page, course_id, thread_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // Unlike saveVideoOrAudio, the whole body is mapped, not a "data" sub-object,
                    // so ThreadMessageResponse must mirror the top-level response fields.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), ThreadMessageResponse.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveView(String eid, final IFeedBack feedBack) {

        GetLiveViewRequest request = new GetLiveViewRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), LiveManageModel.class));

                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The parsed tags are stored in the AlbumTagManager singleton instead of the NetResult. On
     * success the caller still receives the raw JSONObject and should read the tags from the
     * manager.
     */
    public void getAlbumTags(final IFeedBack feedBack) {

        GetAlbumTagsRequest request = new GetAlbumTagsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    AlbumTagsModel albumTagsModel = JSON.parseObject(jsonObject.toString(), AlbumTagsModel.class);
                    // The tag list is replaced only when the body's own status field is 0. With
                    // any other value, the previously stored tags are kept, even though the
                    // HTTP-level result counts as success.
                    if (albumTagsModel.getStatus() == 0) {
                        List<AlbumTag> list = new ArrayList<>();
                        // A synthetic first entry named "全部" is always placed at index 0. It
                        // carries only a name, so code that reads other AlbumTag fields must allow
                        // for it being empty. For example, a server list of three tags is stored
                        // as four entries.
                        AlbumTag all = new AlbumTag();
                        all.setName("全部");
                        list.add(all);
                        // A null or empty tag list from the server still stores a list holding
                        // just the synthetic entry. The manager is never left with an empty list
                        // after a status-0 reply.
                        if (albumTagsModel.getTags() != null && albumTagsModel.getTags().size() > 0) {
                            list.addAll(albumTagsModel.getTags());
                        }
                        AlbumTagManager.getInstance().setAlbumTags(list);
                    }

                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getAlbums(String tag, int page, final IFeedBack feedBack) {

        GetAlbumsRequest request = new GetAlbumsRequest(tag, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), Albums.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void saveLive(List<LiveManageValue> infoVlaueList, String pic, int createLiveType, int enrollType, final IFeedBack feedBack) {

        SaveLiveRequest request = new SaveLiveRequest(infoVlaueList, pic, createLiveType, enrollType);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // This success branch is empty on purpose. The caller gets the unparsed response
                // object, and only the -1 path adds an error message. The same holds for the other
                // methods whose success branch is empty.
                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void cancelOrDeleteLive(String eid, String action, final IFeedBack feedBack) {

        CancelOrDeleteLiveRequest request = new CancelOrDeleteLiveRequest(eid, action);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void saveCourse(List<CourseManageValue> infoVlaueList, String pic, String kind, int type, final IFeedBack feedBack) {

        SaveCourseRequest request = new SaveCourseRequest(infoVlaueList, pic, kind, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // Both ids are read inside one try block. If "eid" is missing, "base_eid" is never
                // read and both values stay null. If only "base_eid" is missing, eid is kept and
                // skip_eid is null.
                if (netResult.isSuccess()) {
                    String eid = null;
                    String skip_eid = null;
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        eid = jsonObject.getString("eid");
                        skip_eid = jsonObject.getString("base_eid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After this point the NetResult object is a String eid, or null, and no
                    // longer a JSONObject. Callers must read the id from getObject() and the base
                    // id from getOtherObject().
                    netResult.setObject(eid);
                    netResult.setOtherObject(skip_eid);
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void refreshVideo(String eid, final IFeedBack feedBack) {

        RefreshVideoRequest request = new RefreshVideoRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void viewCourse(String eid, final IFeedBack feedBack) {

        ViewCourseRequest request = new ViewCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // viewCourse and viewCourseLocation both map to CourseManageModel, so that
                    // model has to accept the fields of either response.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), CourseManageModel.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void viewCourseLocation(String eid, final IFeedBack feedBack) {

        ViewCourseLocationRequest request = new ViewCourseLocationRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), CourseManageModel.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void deleteCourse(String eid, final IFeedBack feedBack) {

        DeleteCourseRequest request = new DeleteCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void applyCourse(String eid, List<CourseManageValue> infoVlaueList, String entry_id, final IFeedBack feedBack) {

        ApplyCourseRequest request = new ApplyCourseRequest(eid, infoVlaueList, entry_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        // Here the error text is read from a top-level "msg" field, not from the
                        // "msgs" array the other methods use. The two response shapes are not
                        // interchangeable. If "msg" is absent, the error message is set to null.
                        errorMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void cancelCourse(String eid, final IFeedBack feedBack) {

        CancelCourseRequest request = new CancelCourseRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        // This method uses the same top-level "msg" lookup as applyCourse.
                        // Switching it to the "msgs" array form would leave the error message null
                        // for this response shape.
                        errorMsg = ((JSONObject) netResult.getObject()).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getMyOrderInfo(String keyword,int page, final IFeedBack feedBack) {

        GetMyOrderInfoRequest request = new GetMyOrderInfoRequest(keyword,page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), MessageBox.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void deleteQNVideo(String eid,String vod_eid, final IFeedBack feedBack) {

        DeleteQNVideoRequest request = new DeleteQNVideoRequest(eid, vod_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The page value is sent with the request only. The parsed LiveRecords result does not record
     * which page it came from, so a caller that pages must track that itself.
     */
    public void getLiveRecordVideo(String room_eid, final int page, final IFeedBack feedBack) {

        GetLiveRecordVideoRequest request = new GetLiveRecordVideoRequest(room_eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), LiveRecords.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * vod_vids is a raw ArrayList passed straight to the request. Its element type is whatever the
     * request class expects, and nothing here checks it.
     */
    public void createLiveRecordCourse(String live_eid, String title, ArrayList vod_vids, final IFeedBack feedBack) {

        CreateLiveRecordCourseRequest request = new CreateLiveRecordCourseRequest(live_eid, title, vod_vids);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getLiveRecordCourseProgress(String vod_requests_eid, final IFeedBack feedBack) {

        GetLiveRecordCourseProgressRequest request = new GetLiveRecordCourseProgressRequest(vod_requests_eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // The progress response is mapped in full to SyntheticVideoCourse on every
                    // successful poll. A caller that polls repeatedly gets a new object each time,
                    // not an updated one.
                    netResult.setObject(JSON.parseObject(jsonObject.toString(), SyntheticVideoCourse.class));
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errorMsg);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    // 获取岗位精品课程列表
    public void getPosCoursesSummary(final IFeedBack feedBack) {
        GetPosCoursesRequest request = new GetPosCoursesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // The JSONObject is converted back to text so fastjson can bind it to
                    // PosCourses. This parse is not inside a try, so an exception thrown here
                    // leaves the method before the post below.
                    PosCourses object = JSON.parseObject(((JSONObject)result.getObject()).toString(), PosCourses.class);
                    // On success the raw JSON object is replaced by the typed model. Callers can
                    // cast getObject() to PosCourses only when isSuccess() is true.
                    result.setObject(object);
                } else {
                    // Only status code -1 carries a server message to extract. Every other failure
                    // reaches the callback with whatever status and message the response handler
                    // already set.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            // The message is taken from the first element of the "msgs" array
                            // only. Any later messages are ignored.
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            // If "msgs" is missing, empty or has no "msg" field, msg stays null.
                            // The setErrorMessage call below then stores null, which overwrites
                            // any message set earlier.
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                // A Handler bound to the main looper is created for each response. The posted
                // Runnable then calls the caller's feedBack on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取岗位精品课程详情页
    public void getPosCoursesDetail(String eid, int type, int status, final IFeedBack feedBack) {
        GetPosCoursesDetailRequest request = new GetPosCoursesDetailRequest(eid, type, status);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a PosCoursesDetail. A -1 failure gets
                    // its message from the first "msgs" entry.
                    PosCoursesDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(), PosCoursesDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得部门简介的概览信息
    public void getDeptInfoSummary(String eid, String year, final IFeedBack feedBack) {
        GetDeptInfoSummaryRequest request = new GetDeptInfoSummaryRequest(eid, year);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoSummary. The year argument is
                    // only passed through to the request.
                    DeptInfoSummary object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSummary.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得部门信息详情数据
    public void getDeptInfoDetail(String eid, final IFeedBack feedBack) {
        GetDeptInfoDetailRequest request = new GetDeptInfoDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoDetail. Other failures keep
                    // the handler's own message.
                    DeptInfoDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取部门人员数据
    public void getDeptInfoPerson(String eid, String year, final IFeedBack feedBack) {
        GetDeptInfoPersonRequest request = new GetDeptInfoPersonRequest(eid, year);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoPerson, built for the given
                    // eid and year.
                    DeptInfoPerson object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoPerson.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * This fetches the department sets for eid. Success yields a DeptInfoSets, and a -1 failure
     * takes its message from "msgs".
     */
    public void getDeptInfoSets(String eid, final IFeedBack feedBack) {
        GetDeptInfoSetsRequest request = new GetDeptInfoSetsRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    DeptInfoSets object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSets.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获得专题详情数据
    public void getDeptInfoSetDetail(String eid, final IFeedBack feedBack) {
        GetDeptInfoSetDetailRequest request = new GetDeptInfoSetDetailRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a DeptInfoSetDetail.
                    DeptInfoSetDetail object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            DeptInfoSetDetail.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取公开课报名学员数据
    public void getLiveplanEnrolls(String eid, int page, int rows, final IFeedBack feedBack) {
        // Page and rows are passed to the request as given. No range check happens here, so the
        // server's response decides what an out-of-range page returns.
        GetLiveplanEnrollsRequest request = new GetLiveplanEnrollsRequest(eid, page, rows);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes a LiveStudents for the requested page.
                    LiveStudents object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            LiveStudents.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取更新信息
    public void getVersionUpdate(final IFeedBack feedBack) {
        GetVersionUpdateRequest request = new GetVersionUpdateRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Version checks have no else branch. A failed check is delivered with the status
                // and message left exactly as the response handler set them, with no "msgs"
                // lookup.
                if (result.isSuccess()) {
                    // On success the result carries an UpdateVersion. On failure it still carries
                    // whatever object the response handler stored.
                    UpdateVersion object = JSON.parseObject(((JSONObject)result.getObject()).toString(), UpdateVersion.class);
                    result.setObject(object);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取轻课程字段必填不可显示规则
    public void getEasyCourseRules(final IFeedBack feedBack) {
        GetEasyCourseRulesRequest request = new GetEasyCourseRulesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes an EasyCourseRules. A -1 failure
                    // message comes from the first "msgs" entry.
                    EasyCourseRules object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                            EasyCourseRules.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取一般上传的文档字段必填不可显示
    public void getEDataRules(final IFeedBack feedBack) {
        GetEDataRulesRequest request = new GetEDataRulesRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // On success the result object becomes an EDataRules.
                    EDataRules object = JSON.parseObject(((JSONObject)result.getObject()).toString(), EDataRules.class);
                    result.setObject(object);
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看课件推荐记录
    public void viewCourseSugg(String history_id, final IFeedBack feedBack) {
        ViewCourseSuggRequest request = new ViewCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // Parsing is guarded here. If the body cannot be bound to SuggCourse, the
                    // result keeps the raw JSONObject and the callback still runs with isSuccess()
                    // true.
                    try {
                        SuggCourse object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                SuggCourse.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 接受课件推荐
    public void agreeCourseSugg(final String history_id, final IFeedBack feedBack) {
        AgreeCourseSuggRequest request = new AgreeCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Accepting a suggestion parses no model on success. Only a -1 failure has its
                // message rewritten from the first "msgs" entry.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 拒绝课件推荐
    public void refuseCourseSugg(final String history_id, final IFeedBack feedBack) {
        RefuseCourseSuggRequest request = new RefuseCourseSuggRequest(history_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Refusing works like accepting: the success body is passed on untouched, and only
                // a -1 failure gets its message from "msgs".
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 获取论坛概览
    public void getForumSummary(final IFeedBack feedBack) {
        GetForumSummaryRequest request = new GetForumSummaryRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to ForumSummary throws, the exception is swallowed. The callback
                    // then gets a successful result whose object is still the JSONObject.
                    try {
                        ForumSummary object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                ForumSummary.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看问题
    public void viewThread(String eid, final IFeedBack feedBack) {
        ViewThreadRequest request = new ViewThreadRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to Discuss throws, the result is still marked as success but
                    // holds the raw JSONObject, so callers should check the type with instanceof.
                    try {
                        Discuss object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                Discuss.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    // 查看问题回答
    public void viewThreadAnswer(String eid, final IFeedBack feedBack) {
        ViewThreadAnswerRequest request = new ViewThreadAnswerRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // If binding to DiscussAnswer fails, the raw JSONObject is left in place and
                    // the callback is still posted.
                    try {
                        DiscussAnswer object = JSON.parseObject(((JSONObject)result.getObject()).toString(),
                                DiscussAnswer.class);
                        result.setObject(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void listComment(String eid, String eparent_id, String econtent_type, int page,
                            int pageSize, String orderBy,
                            final IFeedBack feedBack) {
        // This overload sends filter as false. Everything else is passed through unchanged to the
        // full version below.
        listComment(eid, eparent_id, econtent_type, page, pageSize, orderBy, false, feedBack);
    }

    public void listComment(String eid, String eparent_id, String econtent_type, int page,
                            int pageSize, String orderBy, boolean filter,
                            final IFeedBack feedBack) {
        // The request takes orderBy before page and pageSize, which is a different order from this
        // method's parameters. Keep that in mind when adding arguments.
        ListCommentRequest request = new ListCommentRequest(eid, eparent_id, econtent_type,
                orderBy, page, pageSize, filter);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    // This cast expects the success payload to be a JSONObject. Every success
                    // branch in this class makes the same assumption before parsing.
                    JSONObject jsonObject = (JSONObject)result.getObject();
                    try {
                        // Without a "data" key the result object is left as the raw JSONObject, so
                        // callers must check the type before casting it to a List of
                        // ThreadMessage.
                        if (jsonObject.has("data")) {
                            List<ThreadMessage> object = JSON.parseArray(jsonObject.getJSONArray("data").toString(),
                                    ThreadMessage.class);
                            // The list-wide "size" value is copied onto every parsed message, so
                            // any single item can report the total. For example, a page of 10
                            // messages with size 37 gives each of the 10 messages a size of 37.
                            if (jsonObject.has("size")) {
                                int size = jsonObject.getInt("size");
                                if (object != null) {
                                    for (ThreadMessage message : object) {
                                        message.setSize(size);
                                    }
                                }
                            }
                            // This runs only after the array parse and the size copy both succeed.
                            // If either throws, the catch below leaves the raw JSONObject in the
                            // result and the callback still fires.
                            result.setObject(object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                    .getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(msg);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * 设置问题或回答的标记
     */
    public void discussSetFlag(String eid, int type, String param, boolean flag,
                               final IFeedBack feedBack) {

        // The type, param and flag values are sent as given, with no check in this method.
        DiscussSetFlagRequest request = new DiscussSetFlagRequest(eid, type, param, flag);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // For this flag update the success path does no parsing, so the callback receives
                // whatever object the response handler stored. Only a failure with status code -1
                // is rewritten: its error message is replaced by the first "msgs" entry, or by
                // null if that entry cannot be read.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    String msg = null;
                    try {
                        msg = ((JSONObject)result.getObject()).getJSONArray("msgs")
                                .getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(msg);
                }
                // The result is handed over on the main looper so the caller can touch views
                // directly, whichever thread the response handler used for this callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void getLimitUsers(int pn, int ps, final IFeedBack feedBack) {
        GetLimitedUsersRequest request = new GetLimitedUsersRequest(pn, ps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The cast assumes a successful response body is a JSON object. A missing
                    // "data" key leaves the raw JSONObject in the result, so callers must check
                    // the object's type before casting it to a list.
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            // The org.json array is turned back into text so fastjson can bind it
                            // to LimitedUser; the variable name does not match the model it holds.
                            List<LimitedUser> budgetPoolList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), LimitedUser.class);
                            netResult.setObject(budgetPoolList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        // Starts as null so that a body without "msgs" still yields a defined,
                        // empty error message instead of leaving a stale one.
                        String errMsg = null;
                        try {
                            // A status code of -1 is read as a server-side error whose body holds
                            // a "msgs" array; only the first entry's "msg" becomes the error
                            // message. If that shape is missing, the JSONException is swallowed
                            // and the error message is set to null.
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                // The handler that runs this callback may not be on the main thread, so the result
                // is posted to the main looper; callers can touch views from feedBack without
                // switching threads themselves.
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void limitUser(String userId, String reason, boolean noPost, final IFeedBack feedBack) {
        LimitUserRequest request = new LimitUserRequest(userId, reason, noPost);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // Handled the same way as getLimitUsers: when the reply carries "data" it is
                    // bound to a LimitedUser list, and otherwise the raw JSONObject is passed on.
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            List<LimitedUser> budgetPoolList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), LimitedUser.class);
                            netResult.setObject(budgetPoolList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void toLimitUser(String sepid, final IFeedBack feedBack) {
        ToLimitUserRequest request = new ToLimitUserRequest(sepid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // No try block surrounds this parse, so a body that fastjson cannot bind
                    // throws out of the callback and feedBack is never posted. Here the whole body
                    // maps to one CreatorSummary, not a "data" array.
                    CreatorSummary budgetPoolList = JSON.parseObject(jsonObject.toString(), CreatorSummary.class);
                    netResult.setObject(budgetPoolList);
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getDiscussAnswers(String threadId, String action, int pn, int ps, String orderBy, boolean asc, final IFeedBack feedBack) {
        GetDiscussAnswersRequest request = new GetDiscussAnswersRequest(threadId, action, pn, ps, orderBy, asc);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {

            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            List<DiscussAnswer> discussAnswers = JSON.parseArray(jsonObject.getJSONArray("data").toString(), DiscussAnswer.class);
                            // The server sends the total answer count once at the top level; it is
                            // copied onto every answer so each list item can show it. For example,
                            // if "data" holds 10 answers and "size" is 37, all 10 carry 37.
                            if (jsonObject.has("size")) {
                                int size = jsonObject.getInt("size");
                                // A JSON "data" value of null makes parseArray return null, so the
                                // loop is guarded and null is still set as the result object.
                                if(discussAnswers!=null){
                                    for (DiscussAnswer answer: discussAnswers){
                                        answer.setAnswerSize(size);
                                    }
                                }
                            }
                            netResult.setObject(discussAnswers);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void viewComment(String discussId, final IFeedBack feedBack) {
        ViewCommentRequest request = new ViewCommentRequest(discussId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    // As in toLimitUser, a failed bind here is not caught, so feedBack would not
                    // be called.
                    ThreadMessage threadMessage = JSON.parseObject(jsonObject.toString(), ThreadMessage.class);
                    netResult.setObject(threadMessage);
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void discussDeleteInfo(String eid, String action, final IFeedBack feedBack) {
        DiscussDeleteInfoRequest request = new DiscussDeleteInfoRequest(eid, action);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The type parameter is final because the anonymous callback reads it later to choose the
     * model class.
     */
    public void discussSearch(final int type, boolean isBudget,AdvancedSearch advancedSearch, int pn, int ps, final IFeedBack feedBack) {
        DiscussSearchRequest request = new DiscussSearchRequest(type, isBudget,advancedSearch, pn, ps);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The search type decides the model class. Type 1 maps to Discuss, 2
                            // to ThreadMessage and 3 to DiscussAnswer; any other value leaves the
                            // raw JSONObject as the result object.
                            if (type == 1) {
                                List<Discuss> discussAnswers = JSON.parseArray(jsonArray.toString(), Discuss.class);
                                netResult.setObject(discussAnswers);
                            } else if (type == 2) {
                                List<ThreadMessage> discussAnswers = JSON.parseArray(jsonArray.toString(), ThreadMessage.class);
                                netResult.setObject(discussAnswers);
                            } else if (type == 3) {
                                List<DiscussAnswer> discussAnswers = JSON.parseArray(jsonArray.toString(), DiscussAnswer.class);
                                netResult.setObject(discussAnswers);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void saveComment(String eid, int type, String eparent_id, String param, String body, List<String> uploadRscFiles, final IFeedBack feedBack) {
        SaveCommentRequest request = new SaveCommentRequest(eid, type, eparent_id, param, body, uploadRscFiles);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void saveAnswer(String eid, boolean correct, boolean professional, String body, String eparent_id, List<String> uploadRscFiles, final IFeedBack feedBack) {
        SaveAnswerRequest request = new SaveAnswerRequest(eid, correct, professional, body, eparent_id, uploadRscFiles);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setAnswerNoComment(String sepid, String threadId, boolean noComment, final IFeedBack feedBack) {
        SetAnswerNoCommentRequest request = new SetAnswerNoCommentRequest(sepid, threadId, noComment);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * The flags and the file list are passed straight into SaveThreadRequest; their meaning and
     * encoding belong to that request class.
     */
    public void saveThread(String eid, String subject, String body, int type, boolean release, boolean attVisible, String eparent_id, List<String> uploadRscFiles, boolean nocomment, boolean elite, boolean excellent, final IFeedBack feedBack) {
        SaveThreadRequest request = new SaveThreadRequest(eid, subject, body, type, release, attVisible, eparent_id, uploadRscFiles, nocomment, elite, excellent);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadType(String sepid, String threadId, int type, final IFeedBack feedBack) {
        SetThreadTypeRequest request = new SetThreadTypeRequest(sepid, threadId, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadNoComment(String sepid, String id, boolean noComment, final IFeedBack feedBack) {
        SetThreadNoCommentRequest request = new SetThreadNoCommentRequest(sepid, id, noComment);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadElite(String sepid, String id, boolean elite, final IFeedBack feedBack) {
        SetThreadEliteRequest request = new SetThreadEliteRequest(sepid, id, elite);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadSubject(String sepid, String id, String subject, final IFeedBack feedBack) {
        SetThreadSubjectRequest request = new SetThreadSubjectRequest(sepid, id, subject);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadToped(String sepid, String id, boolean top, final IFeedBack feedBack) {
        SetThreadTopedRequest request = new SetThreadTopedRequest(sepid, id, top);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setThreadForum(String sepid, String id, final IFeedBack feedBack) {
        SetThreadForumRequest request = new SetThreadForumRequest(sepid, id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void setAnswer(String sepid, boolean elite, int type, final IFeedBack feedBack) {
        SetAnswerRequest request = new SetAnswerRequest(sepid, elite, type);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                //error
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    String errMsg = null;
                    try {
                        errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    netResult.setErrorMessage(errMsg);
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * Takes no paging or filter arguments and asks for the top-level departments in a single call.
     */
    public void getDeptRoots(final IFeedBack feedBack) {
        GetDeptRootsRequest request = new GetDeptRootsRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // Unlike the other calls, a successful department-roots reply is expected to
                    // be a JSON array. A different body type would throw ClassCastException here,
                    // and feedBack would not run.
                    JSONArray jsonArray = (JSONArray) netResult.getObject();
                    List<Dept> depts = new ArrayList<>();
                    // A null body becomes an empty list, so callers on success always get a List
                    // of Dept, never null.
                    netResult.setObject(jsonArray!=null ? JSON.parseArray(jsonArray.toString(), Dept.class) : depts);
                } else {
                    //error
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String errMsg = null;
                        try {
                            errMsg = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(errMsg);
                    }
                }
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * discuss
     */
    public void getDiscussNotificationBag(final String param, String lastDate, final IFeedBack feedBack) {
        new GetDiscussNotificationBagRequest(lastDate)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // If "data" is missing, or parsing throws, the result object stays
                                // the raw JSONObject. Callers must therefore not assume a List on
                                // success.
                                if (jsonObject.has("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // The param string picks the model type, compared without
                                    // regard to case. "threadBag" yields a List of Discuss and
                                    // "commentBag" a List of ThreadMessage. Any other value leaves
                                    // the raw JSONObject in the result.
                                    if(param.equalsIgnoreCase("threadBag")){
                                        List<Discuss> bags = JSON.parseArray(data.toString(), Discuss.class);
                                        netResult.setObject(bags);
                                    }
                                    else if(param.equalsIgnoreCase("commentBag")){
                                        List<ThreadMessage> bags = JSON.parseArray(data.toString(), ThreadMessage.class);
                                        netResult.setObject(bags);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A status code of -1 is the case where the response body carries the
                            // server's error text. This endpoint puts it at msgs[0].msg. If that
                            // path is absent or not a JSON array or object, the JSONException is
                            // swallowed and the error message is set to null rather than left as
                            // it was.
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        // The result is posted to the main Looper so callers can touch views from
                        // feedBack. Parsing above happens before the post, so the caller sees the
                        // object already replaced by the parsed model.
                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Cancels an approval instance. There is no success parsing, so on success the caller receives
     * the raw response object.
     */
    public void cancelApprove(String bpm_inst_eid, final IFeedBack feedBack) {
        new CancelApproveRequest(bpm_inst_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        // The -1 check runs whether or not the request succeeded, unlike the
                        // methods that test isSuccess first.
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));

    }

    /**
     * Lists course comments for one page. The response object is passed through unparsed. Only the
     * error message is extracted.
     */
    public void listCourseComment(String course_eid, int page, final IFeedBack feedBack) {
        new ListCourseCommentRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Cancels the current user's course roster entry for course_eid.
     */
    public void cancelCourseRoster(String course_eid, final IFeedBack feedBack) {
        new CancelCourseRosterRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (!netResult.isSuccess() && netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                // This endpoint reads the error text from a top-level "msg" field,
                                // not from msgs[0].msg as most others here do. Keep the two shapes
                                // distinct when editing. The extra isSuccess check means a -1 code
                                // on a successful result leaves the message untouched.
                                errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Lists course notes for one page. On success the "results" array becomes a List of
     * CourseNote.
     */
    public void listCoursesNote(int page, final IFeedBack feedBack) {
        new ListCourseNoteRequest(page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "results" key or a parse failure leaves the raw
                                // JSONObject as the result.
                                if (jsonObject.has("results")) {
                                    JSONArray data = jsonObject.getJSONArray("results");
                                    List<CourseNote> notes = JSON.parseArray(data.toString(), CourseNote.class);
                                    netResult.setObject(notes);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    // The course note endpoints use the flat "msg" error shape,
                                    // the same as cancelCourseRoster.
                                    errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes one course note by eid. Only the error text is post-processed.
     */
    public void deleteCourseNote(String eid, final IFeedBack feedBack) {
        new DeleteCourseNoteRequest(eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                // Flat "msg" error shape, matching listCoursesNote.
                                errorMessage = ((JSONObject) netResult.getObject()).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Creates image nodes for a course from images_content, which is passed to the request as
     * given.
     */
    public void createImageNodes(String course_eid, String images_content, final IFeedBack feedBack) {
        new CreateImageNodesRequest(course_eid, images_content)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves a course node. easynode_eid and upload_eid are forwarded to SaveCourseNodeRequest
     * together with the node.
     */
    public void saveNode(String easynode_eid, CourseNode courseNode, String upload_eid, final IFeedBack feedBack) {
        new SaveCourseNodeRequest(easynode_eid, courseNode, upload_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches one page of nodes. The whole response body is mapped onto CourseNodesModel, not a
     * sub-key.
     */
    public void getNodeList(String course_eid, int page, final IFeedBack feedBack) {
        new GetNodeListRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            // Unlike the other parsing steps, this one sits outside any try block,
                            // so a parse exception escapes this callback before the post to the
                            // main thread.
                            CourseNodesModel nodesModel = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                                    CourseNodesModel.class);
                            netResult.setObject(nodesModel);
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes a node by easynode_eid. The response object is passed through as is.
     */
    public void deleteNode(String easynode_eid, final IFeedBack feedBack) {
        new DeleteNodeRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {

                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches one node. On success the "easynode" object becomes a CourseNode.
     */
    public void getNodeDetail(String easynode_eid, final IFeedBack feedBack) {
        new GetNodeDetailRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // Without an "easynode" key, or if parsing throws, the caller gets
                                // the raw JSONObject.
                                if (jsonObject.has("easynode")) {
                                    JSONObject easynode = jsonObject.getJSONObject("easynode");
                                    CourseNode node = JSON.parseObject(easynode.toString(), CourseNode.class);
                                    netResult.setObject(node);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Reads the course pass-check settings. The whole response is mapped onto
     * CoursePassCheckModel.
     */
    public void getCoursePassCheck(String course_eid, final IFeedBack feedBack) {
        new GetCoursePassCheckRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            try {
                                // If mapping fails, the exception is printed and the raw
                                // JSONObject remains as the result.
                                CoursePassCheckModel checkModel = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),
                                        CoursePassCheckModel.class);
                                netResult.setObject(checkModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves pass-check settings for a course form. pass_check is sent as the given string.
     */
    public void savePassCheck(String course_eid, String form_eid, String pass_check, final IFeedBack feedBack) {
        new SavePassCheckRequest(course_eid, form_eid, pass_check)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Searches people for a course by key_value, one page at a time. The "data" array becomes a
     * List of SearchPerson.
     */
    public void searchPerson(String key_value, String model_key, int pageSize, final IFeedBack feedBack) {
        new SearchPersonRequest(key_value, model_key, pageSize)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "data" key or a parse error leaves the raw JSONObject
                                // in place.
                                if (jsonObject.has("data")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    List<SearchPerson> courses = JSON.parseArray(data.toString(), SearchPerson.class);
                                    netResult.setObject(courses);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Reads apply information for a course. The whole body is mapped onto CourseApplyModel.
     */
    public void getCourseApplyInfo(String course_eid, final IFeedBack feedBack) {
        new GetCourseApplyInfoRequest(course_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            try {
                                // On a mapping failure, the raw JSONObject is kept as the result.
                                CourseApplyModel applyModel = JSON.parseObject(((JSONObject)netResult.getObject()).toString(), CourseApplyModel.class);
                                netResult.setObject(applyModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Submits a course application without a check-in time. Apart from check_in_time, it is the
     * same as the overload below.
     */
    public void submitApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                String apply_type, String apply_eid_list, String path,
                                final IFeedBack feedBack) {
        new SubmitApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    public void submitApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                String apply_type, String apply_eid_list, String path,
                                String check_in_time, final IFeedBack feedBack) {
        // Same flow as the shorter overload, with check_in_time forwarded to the request.
        new SubmitApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path, check_in_time)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Submits an application through the edoc request type. It takes the same parameters as
     * submitApplyInfo without check_in_time.
     */
    public void submitEDataApplyInfo(String course_eid, String rarule_eid, String apply_reason,
                                     String apply_type, String apply_eid_list, String path, final IFeedBack feedBack) {
        new SubmitEDataApplyInfoRequest(course_eid, rarule_eid, apply_reason, apply_type, apply_eid_list, path)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Saves course material content for a course.
     */
    public void saveCourseMaterial(String course_eid, String content, final IFeedBack feedBack) {
        new SaveCourseMaterialRequest(course_eid, content)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Lists course materials for one page. The "materials" array becomes a List of CourseMaterial.
     */
    public void getCourseMaterials(String course_eid, int page, final IFeedBack feedBack) {
        new GetCourseMaterialRequest(course_eid, page)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.isSuccess()) {
                            //解析真正需要的数据
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            try {
                                // A missing "materials" key or a parse error leaves the raw
                                // JSONObject in place.
                                if (jsonObject.has("materials")) {
                                    JSONArray data = jsonObject.getJSONArray("materials");
                                    List<CourseMaterial> materials = JSON.parseArray(data.toString(), CourseMaterial.class);
                                    netResult.setObject(materials);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                                String errorMessage = null;
                                try {
                                    errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               
                                netResult.setErrorMessage(errorMessage);
                            }
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    /**
     * Deletes a course material, identified by easynode_eid.
     */
    public void deleteCourseMaterial(String easynode_eid, final IFeedBack feedBack) {
        new DeleteCourseMaterialRequest(easynode_eid)
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(final NetResult netResult) {
                        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                            String errorMessage = null;
                            try {
                                errorMessage = ((JSONObject) netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           
                            netResult.setErrorMessage(errorMessage);
                        }

                        Looper looper = Looper.getMainLooper();
                        Handler mainThreadHandler = new Handler(looper);
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                feedBack.feedBack(netResult);
                            }
                        });
                    }
                }));
    }

    public void coursePPTChangeToImages(String theproj, String path, final IFeedBack feedBack) {
        UploadPPTFileRequest request = new UploadPPTFileRequest(theproj, new File(path));
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // A status code of -1 means the server answered but reported a failure. The first
                // entry of its "msgs" array carries the text shown to the user. If "msgs" is
                // missing or empty, the exception is swallowed and the error message is set to
                // null.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                // The response handler may call back off the UI thread, so the caller's callback
                // is posted to the main looper. Callers can therefore touch views directly. The
                // result is final so the Runnable can capture it.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void cancelCourseApply(String theproj, final IFeedBack feedBack) {
        CancelCourseApplyRequest request = new CancelCourseApplyRequest(theproj);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // On success the raw JSONObject is replaced by the "eid" string. If "eid" is
                // missing, the exception is caught and the caller still gets the raw JSONObject,
                // so callers must not assume a String.
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        result.setObject(jsonObject.getString("eid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failures with any code other than -1 pass through with no error message set
                    // here.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void getTrainQiaodaoList(String trainEid, final IFeedBack feedBack) {
        GetTrainQiaodaoListRequest request = new GetTrainQiaodaoListRequest(trainEid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The whole response body is mapped onto QiaoDaoListModel. A mapping failure
                // leaves the raw JSONObject as the result object.
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        QiaoDaoListModel model = JSON.parseObject(jsonObject.toString(), QiaoDaoListModel.class);
                        result.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    //查看我的提问、回答
    public void getSomeoneDiscussInfoList(String theproj, final String param, String param2, String fromwhom, final IFeedBack feedBack) {
        // param picks how "data" is parsed: "myAnswers", "myMsgs" or "myThreads", matched
        // case-insensitively. param must not be null, because equalsIgnoreCase is called on it.
        // Any other value, or a body without "data", leaves the raw JSONObject in the result.
        GetSomeoneDiscussInfoListRequest request = new GetSomeoneDiscussInfoListRequest(theproj, param, param2, fromwhom);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            if (param.equalsIgnoreCase("myAnswers")) {
                                List<DiscussAnswer> answers = JSON.parseArray(dataArray.toString(), DiscussAnswer.class);
                                result.setObject(answers);
                            } else if (param.equalsIgnoreCase("myMsgs")) {
                                List<ThreadMessage> msgs = JSON.parseArray(dataArray.toString(), ThreadMessage.class);
                                result.setObject(msgs);
                            } else if (param.equalsIgnoreCase("myThreads")) {
                                List<Discuss> threads = JSON.parseArray(dataArray.toString(), Discuss.class);
                                // Only the "myThreads" branch reads "summary" into the
                                // other-object slot. For the other two kinds that slot is left
                                // untouched.
                                if (jsonObject.has("summary")) {
                                    DiscussSomeoneSummary summary = JSON.parseObject(jsonObject.getString("summary"), DiscussSomeoneSummary.class);
                                    result.setOtherObject(summary);
                                }
                                result.setObject(threads);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void wechatLogin(String wxcode, String mobile, String vcode, String site, String union_id, String wxNickName,
                            String headimgurl, final IFeedBack feedBack) {
        WechatLoginRequest request = new WechatLoginRequest(wxcode, mobile, vcode, site, union_id, wxNickName, headimgurl);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The body is read before the success check because the WeChat profile fields
                // below are extracted for both success and failure. The caller can then show or
                // reuse them, for example when the account still needs binding.
                JSONObject jsonObject = (JSONObject) result.getObject();
                if (result.isSuccess()) {
                    try {
                        // The domain list is optional. Without "data" the result object stays the
                        // raw JSONObject, and the user step below still runs.
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                            //这里将所有企业域名取出来 并赋值
                            result.setObject(domains);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The user is parsed in its own try block, so a missing "user" does not
                    // discard the domains already set. When "user" is missing, nothing is saved,
                    // no token is stored and no re-registration happens.
                    try {
                        User user = JSON.parseObject(jsonObject.getJSONObject("user").toString(), User.class);
                        //新增用户 存入本地数据库
                        UserDaoImpl.getInstance().save(user);
                        result.setmOtherObject2(user);
                        //存入user token
                        StateApplication.setUserToken(user.getToken());
                        //重新注册设备
                        appReg(version, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                // WXLoginInfo is always attached as the other object, even on failure. Each
                // getString throws when its key is absent, so fields after the first missing key
                // stay unset, while the fields already read are kept.
                WXLoginInfo info = new WXLoginInfo();
                try {
                    info.setUnionId(jsonObject.getString("unionId"));
                    info.setWxNickName(jsonObject.getString("wxNickName"));
                    info.setHeadimgurl(jsonObject.getString("headimgurl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setOtherObject(info);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * On success the enterprise domains in "data" replace the raw body. Without "data" the raw
     * JSONObject is passed on.
     */
    public void getAuthCode(String mobile, final IFeedBack feedBack) {
        GetAuthCodeRequest request = new GetAuthCodeRequest(mobile);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                            //这里将所有企业域名取出来 并赋值
                            result.setObject(domains);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void getAuthCodeV4_5(String mobile, String vcode, String sid, final IFeedBack feedBack) {
        GetAuthCodeV4_5Request request = new GetAuthCodeV4_5Request(mobile, vcode, sid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // This version parses nothing on success; the caller gets the result as the
                // handler produced it.
                if (!result.isSuccess()) {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    } else if (result.getStatusCode() == -2) {
                        //返回了域名列表
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        try {
                            if (jsonObject.has("sites")) {
                                JSONArray dataArray = jsonObject.getJSONArray("sites");
                                List<Domain> domains = JSON.parseArray(dataArray.toString(), Domain.class);
                                //这里将所有企业域名取出来 并赋值
                                result.setObject(domains);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * Only the error text is filled in. Success is judged by the caller from the result itself.
     */
    public void setNewPwd(String eid, String password, final IFeedBack feedBack) {
        SetNewPwdRequest request = new SetNewPwdRequest(eid, password);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void retrievePwd(String account, String authCode, String site, final IFeedBack feedBack) {
        RetrievePwdRequest request = new RetrievePwdRequest(account, authCode, site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // The "eid" returned here is what setNewPwd takes next. If it is absent, the raw
                // JSONObject is left as the result object.
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        if (jsonObject.has("eid")) {
                            String eid = jsonObject.getString("eid");
                            result.setObject(eid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * Same pattern as checkCode: errors with code -1 get a message and everything else passes
     * through unchanged.
     */
    public void getCode(String site, final IFeedBack feedBack) {
        GetCodeRequest request = new GetCodeRequest(site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }


    public void checkCode(String vcode, final IFeedBack feedBack) {
        CheckCodeRequest request = new CheckCodeRequest(vcode);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    public void unbindWechat(final IFeedBack feedBack) {
        UnbindWechatRequest request = new UnbindWechatRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * The invoice lives under "data". If it is missing or does not map to Invoice, the result
     * keeps the raw JSONObject.
     */
    public void viewMyInvoiceInfo(final IFeedBack feedBack) {
        ViewMyInvoiceInfoRequest request = new ViewMyInvoiceInfoRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        Invoice model = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Invoice.class);
                        result.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        //连接成功 返回错误信息
                        JSONObject jsonObject = (JSONObject) result.getObject();
                        String errorString = null;
                        try {
                            //根据status码 添加错误信息
                            errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result.setErrorMessage(errorString);
                    }
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * The server's reply body is not interpreted; callers only see the status and the error
     * message.
     */
    public void saveMyInvoiceInfo(Invoice invoice, final IFeedBack feedBack) {
        SaveMyInvoiceInfoRequest request = new SaveMyInvoiceInfoRequest(invoice);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * payrule_id is passed through as a long. Only failures with code -1 are given a message here.
     */
    public void euPay(String eid, long payrule_id, final IFeedBack feedBack) {
        EuPayRequest request = new EuPayRequest(eid, payrule_id);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.getStatusCode() == -1) {
                    //连接成功 返回错误信息
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    String errorString = null;
                    try {
                        //根据status码 添加错误信息
                        errorString = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorString);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        feedBack.feedBack(result);
                    }
                });
            }
        }));
    }

    /**
     * page is forwarded unchanged to the request. "data" becomes a List of Person in the object
     * slot. "total" goes into the other-object slot as a boxed Integer, so callers cast it back to
     * Integer.
     */
    public void viewOrderPersons(String eid, int page, final IFeedBack feedBack) {
        ViewOrderPersonsRequest request = new ViewOrderPersonsRequest(eid, page);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        // If parsing "data" throws, the catch also skips reading "total". Both
                        // slots then keep their previous contents.
                        if (jsonObject.has("data")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            List<Person> persons = JSON.parseArray(array.toString(), Person.class);
                            result.setObject(persons);
                        }
                        // "total" is read independently of "data", so a body with only a total
                        // still reports it.
                        if (jsonObject.has("total")) {
                            int total = jsonObject.getInt("total");
                            result.setOtherObject(total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void listCoursePackageRank(String type, int top, final IFeedBack feedBack) {
        ListCoursePackageRankRequest request = new ListCoursePackageRankRequest(type, top);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    try {
                        // The full body, not a "data" member, is mapped onto
                        // CoursePackageTopUsers.
                        CoursePackageTopUsers users = JSON.parseObject(((JSONObject) result.getObject()).toString(), CoursePackageTopUsers.class);
                        result.setObject(users);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void updateCoursePackageVersion(String eid, String theproj, final IFeedBack feedBack) {
        UpdateCoursePackageVersionRequest request = new UpdateCoursePackageVersionRequest(eid, theproj);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // No parsing is done; the result goes straight to setFeedBack.
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteInvoice(String eid, final IFeedBack feedBack) {
        DeleteInvoiceRequest request = new DeleteInvoiceRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                // Deletion replies are not inspected here; setFeedBack receives the result as the
                // handler built it.
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteEnrollProj(String eid, final IFeedBack feedBack) {
        DeleteEnrollProjRequest request = new DeleteEnrollProjRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteAssignment(String eid, final IFeedBack feedBack) {
        DeleteAssignmentRequest request = new DeleteAssignmentRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

    public void deleteTraining(String eid, final IFeedBack feedBack) {
        DeleteTrainingRequest request = new DeleteTrainingRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                setFeedBack(result, feedBack);
            }
        }));
    }

    /**
     * The result is passed through unparsed. Only the -1 error message is added.
     */
    public void cancelLeaveApprove(String eid, final IFeedBack feedBack) {
        CancelLeaveApproveRequest request = new CancelLeaveApproveRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void patchHandleMsg(final IFeedBack feedBack) {
        PatchHandleMsgRequest request = new PatchHandleMsgRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getJobMap(int position, final IFeedBack feedBack) {
        GetJobMapRequest request = new GetJobMapRequest(position);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) { // 通讯成功
                    // On success, the result is a JSONObject from the handler. If the model fails
                    // to parse, the exception is only logged and the raw JSONObject stays in the
                    // result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        JobMap model = JSON.parseObject(object.toString(), JobMap.class);
                        netResult.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 通讯失败
                    // Unlike setFeedBack, this path also reads the message for -7. The result is
                    // posted here directly rather than through setFeedBack, so the -1 branch there
                    // does not run twice.
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE
                            || netResult.getStatusCode() == -7) { // 需要显示提示的错误信息
                        String message = null;
                        try {
                            // Same shape as in setFeedBack: msgs[0].msg. When it is missing the
                            // message stays null, and setErrorMessage(null) still overwrites any
                            // earlier value.
                            message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(message);
                    }
                }
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void getGrowthPath(int offset, final IFeedBack feedBack) {
        GetGrowthPathRequest request = new GetGrowthPathRequest(offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) { // 通讯成功
                    // As in getJobMap, a parse failure leaves the raw JSONObject in the result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        GrowthPath model = JSON.parseObject(object.toString(), GrowthPath.class);
                        netResult.setObject(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 通讯失败
                    // Handles -7 in the same way as getJobMap. Both codes are treated as errors
                    // the user should see.
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE
                            || netResult.getStatusCode() == -7) { // 需要显示提示的错误信息
                        String message = null;
                        try {
                            message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(message);
                    }
                }
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    public void listJobMapCourse(String jid, boolean is_section, int offset, final IFeedBack feedBack) {
        ListJobMapCourseRequest request = new ListJobMapCourseRequest(jid, is_section, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to JobMapDetail. Failures are logged, and the raw object
                    // stays in the result.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        JobMapDetail result = JSON.parseObject(object.toString(), JobMapDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listGrowthPathCourse(String gid, boolean is_section, int offset, final IFeedBack feedBack) {
        ListGrowthPathCourseRequest request = new ListGrowthPathCourseRequest(gid, is_section, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The course list uses the same GrowthPathDetail model as listGrowthPathTag,
                    // but without the key copy.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        GrowthPathDetail result = JSON.parseObject(object.toString(), GrowthPathDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listGrowthPathTag(String gid, int offset, final IFeedBack feedBack) {
        ListGrowthPathTagRequest request = new ListGrowthPathTagRequest(gid, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Copies "results" to "tagResults" so the shared GrowthPathDetail model
                        // can hold tag lists in a separate field from course lists. The original
                        // "results" key is kept, so both fields may be filled.
                        if (object.has("results")) {
                            object.put("tagResults", object.get("results"));
                        }
                        GrowthPathDetail result = JSON.parseObject(object.toString(), GrowthPathDetail.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listHomeDeputy(String eid, int offset,String exclude,final IFeedBack feedBack) {
        ListHomeDeputyRequest request = new ListHomeDeputyRequest(eid, offset, exclude);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to HomeModel. A parse failure leaves the raw object in
                    // place.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        HomeModel result = JSON.parseObject(object.toString(), HomeModel.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getStudyMap(String eid, String tid, String limitItems, final IFeedBack feedBack) {
        GetStudyMapRequest request = new GetStudyMapRequest(eid, tid, limitItems);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The whole body maps to StudyMap, and failures are only logged.
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        StudyMap result = JSON.parseObject(object.toString(), StudyMap.class);
                        netResult.setObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * The body is not parsed here, so callers receive the handler's raw object.
     */
    public void listTileGroup(final IFeedBack feedBack) {
        ListTileGroupRequest request = new ListTileGroupRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void recordRecentApp(String appName, final IFeedBack feedBack) {
        RecordRecentAppRequest request = new RecordRecentAppRequest(appName);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void getSelfInfoResource(final IFeedBack feedBack) {
        GetSelfInfoResourceRequest request = new GetSelfInfoResourceRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // isSuccess is not checked here. Success is decided only by whether the body
                // parses. If it parses the status becomes 200, otherwise -1, which makes
                // setFeedBack look for "msgs" in whatever object came back.
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());

                    Logger.json(netResult.getObject().toString());
                    Applications applications = JSON.parseObject(jsonObject.toString(), Applications.class);
                    // The status is forced to 200 so callers can treat any parseable body as
                    // success, whatever status the handler reported.
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                    netResult.setObject(applications);
                } catch (Exception e) {
                    // If parsing fails, the object keeps the raw response. With status -1,
                    // setFeedBack then tries to read an error message from it.
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    public void listHomeDirectoryDetail(String eid, int offset, final IFeedBack feedBack) {
        ListHomeDirectoryDetailRequest request = new ListHomeDirectoryDetailRequest(eid, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The list of TopTileItem goes in object, and "total" goes in otherObject,
                        // so callers can page. Either one is left unchanged if its key is missing.
                        if (object.has("data")) {
                            netResult.setObject(JSON.parseArray(object.getJSONArray("data").toString(), TopTileItem.class));
                        }
                        if (object.has("total")) {
                            netResult.setOtherObject(object.get("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 获取Eid
     * @param feedBack
     */
    public void getNewsEid(final IFeedBack feedBack) {
        GetNewsEidRequest request = new GetNewsEidRequest();
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The eid goes in object and the title in otherObject. Each is set only if
                        // the server sent it.
                        if (object.has("eid")) {
                            netResult.setObject(object.get("eid"));
                        }
                        if (object.has("title")) {
                            netResult.setOtherObject(object.get("title"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 全局搜索
     * @param key
     * @param type
     * @param offset
     * @param feedBack
     */
    public void globalSearch(String key, final String type, int offset, final IFeedBack feedBack) {
        GlobalSearchRequest request = new GlobalSearchRequest(key, type, offset);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // If "data" is missing, the raw JSONObject is passed on unchanged.
                        if (object.has("data")) {
                            JSONArray array = object.getJSONArray("data");
                            // The comparison ignores case. With "all", "data" is a list of groups,
                            // each with a "type" and "items". Each group's items are copied under
                            // a type-specific key so that GlobalSearch can map them to typed
                            // lists.
                            if (type.equalsIgnoreCase("all")) { // All
                                for (int i = 0; i < array.length(); i ++) {
                                    JSONObject sub = (JSONObject)array.get(i);
                                    if (sub.has("type") && sub.has("items")) {
                                        String key = sub.getString("type");
                                        JSONArray arrayValue = sub.getJSONArray("items");
                                        // The three course sources share one key. For example, a
                                        // group {"type":"coursestore","items":[...]} gains
                                        // "courseItems" holding the same array. Groups of any
                                        // other type are left without a typed list.
                                        if (key.equalsIgnoreCase("coursecenter")
                                                || key.equalsIgnoreCase("coursestore")
                                                || key.equalsIgnoreCase("deptcenter")) {
                                            sub.put("courseItems", arrayValue);
                                        } else if (key.equalsIgnoreCase("edoc")) {
                                            sub.put("edocItems", arrayValue);
                                        } else if (key.equalsIgnoreCase("thread")) {
                                            sub.put("threadItems", arrayValue);
                                        }
                                    }
                                }
                                GlobalSearch result = JSON.parseObject(object.toString(), GlobalSearch.class);
                                netResult.setObject(result);
                            } else {
                                // For a single type, the whole "data" array is copied onto the
                                // top-level object under the typed key and parsed as
                                // GlobalSearchData.
                                if (type.equalsIgnoreCase("coursecenter")
                                        || type.equalsIgnoreCase("coursestore")
                                        || type.equalsIgnoreCase("deptcenter")) {
                                    object.put("courseItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                } else if (type.equalsIgnoreCase("edoc")) {
                                    object.put("edocItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                } else if (type.equalsIgnoreCase("thread")) {
                                    object.put("threadItems", array);
                                    GlobalSearchData result = JSON.parseObject(object.toString(), GlobalSearchData.class);
                                    netResult.setObject(result);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * save master
     * @param pid
     * @param foundmaster
     * @param master_score
     * @param feedBack
     */
    public void saveMaster(String pid, int foundmaster, int master_score, final IFeedBack feedBack) {
        SaveMasterRequest request = new SaveMasterRequest(pid, foundmaster, master_score);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The outcome comes from the body's "data" object, not from isSuccess.
                // "data.status" replaces the status code, and "data.msg" is stored as the error
                // message even when the save succeeded.
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("msg")) {
                            netResult.setErrorMessage(dataObject.getString("msg"));
                        }
                        if (dataObject.has("status")) {
                            netResult.setStatusCode(dataObject.getInt("status"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts directly instead of using setFeedBack. A "data.status" of -1 therefore
                // keeps "data.msg" as its message instead of reading "msgs".
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // UI Thread work here
                        feedBack.feedBack(netResult);
                    }
                });
            }
        }));
    }

    /**
     * 保存文档
     * @param current_location
     * @param name
     * @param summary
     * @param publish
     * @param picture
     * @param pid
     * @param fid
     * @param current_version
     * @param foundmaster
     * @param feedBack
     */
    public void saveEData(String current_location, String name, String summary, boolean publish, String picture, String pid, String fid, String current_version, boolean foundmaster, final IFeedBack feedBack) {
        SaveEDataRequest request = new SaveEDataRequest(current_location, name, summary, publish, picture, pid, fid, current_version, foundmaster);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The new eid goes in object and base_eid in otherObject. revisionEData
                        // uses the same split, so callers can share their handling.
                        if (object.has("eid")) {
                            netResult.setObject(object.getString("eid"));
                        }
                        if (object.has("base_eid")) {
                            netResult.setOtherObject(object.getString("base_eid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 修改文档
     * @param pid
     * @param feedBack
     */
    public void revisionEData(String pid, final IFeedBack feedBack) {
        RevisionEDataRequest request = new RevisionEDataRequest(pid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Same layout as saveEData: eid in object, base_eid in otherObject.
                        if (object.has("eid")) {
                            netResult.setObject(object.getString("eid"));
                        }
                        if (object.has("base_eid")) {
                            netResult.setOtherObject(object.getString("base_eid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 删除文档
     * @param eid
     * @param feedBack
     */
    public void deleteEData(String eid, final IFeedBack feedBack) {
        DeleteEDataRequest request = new DeleteEDataRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // A success is normalised to status 200, so callers can check for 200 alone.
                if (netResult.isSuccess()) {
                    netResult.setStatusCode(NetResult.SUCCESS_CODE);
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 查看详情
     * @param eid
     * @param feedBack
     */
    public void viewEData(String eid, final IFeedBack feedBack) {
        ViewEDataRequest request = new ViewEDataRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The document is parsed from "data", and the "deptEditable" flag goes in
                        // otherObject as a Boolean.
                        if (object.has("data")) {
                            Edoc document = JSON.parseObject(object.getJSONObject("data").toString(), Edoc.class);
                            netResult.setObject(document);
                        }
                        if (object.has("deptEditable")) {
                            netResult.setOtherObject(object.getBoolean("deptEditable"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }



    /**
     * view location
     * @param eid
     * @param feedBack
     */
    public void viewEDataLocation(String eid, final IFeedBack feedBack) {
        ViewEDataLocationRequest request = new ViewEDataLocationRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // Only "data" is used. If it is missing, the raw JSONObject is passed on.
                        if (object.has("data")) {
                            Edoc document = JSON.parseObject(object.getJSONObject("data").toString(), Edoc.class);
                            netResult.setObject(document);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * view versions
     * @param pid
     * @param feedBack
     */
    public void viewEDataVersion(String pid, final IFeedBack feedBack) {
        ViewEDataVersionRequest request = new ViewEDataVersionRequest(pid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // "data" must be a JSON array of versions. If it is missing, object stays
                        // the raw JSONObject instead of a List.
                        if (object.has("data")) {
                            List<EdocVersion> list = JSON.parseArray(object.getJSONArray("data").toString(), EdocVersion.class);
                            netResult.setObject(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * update version
     * @param eid
     * @param version
     * @param feedBack
     */
    public void updateEDataVersion(String eid, int version, final IFeedBack feedBack) {
        // No parsing is done. The callback gets the raw result, with any -1 message filled in.
        UpdateEDataVersionRequest request = new UpdateEDataVersionRequest(eid, version);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * get report
     * @param eid
     * @param feedBack
     */
    public void viewEDataReport(String eid, final IFeedBack feedBack) {
        ViewEDataReportRequest request = new ViewEDataReportRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                if (netResult.isSuccess()) {
                    JSONObject object = (JSONObject)netResult.getObject();
                    try {
                        // The whole body is mapped onto EDocReport, not a "data" child.
                        EDocReport report = JSON.parseObject(object.toString(), EDocReport.class);
                        netResult.setObject(report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * get double verify code
     * @param phoneNum
     * @param site
     * @param feedBack
     */
    public void getDoubleVerifyCode(String phoneNum, String site, final IFeedBack feedBack) {
        GetDoubleVerifyCodeRequest request = new GetDoubleVerifyCodeRequest(phoneNum, site);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * 获取作业
     * @param eid
     * @param page
     * @param showSubmit
     * @param feedBack
     */
    public void reportAssignment(final String eid, final int page, final boolean showSubmit, final IFeedBack feedBack) {
        // The response is passed through raw. Callers parse the assignment pages themselves.
        ReportAssignmentRequest request = new ReportAssignmentRequest(eid, page, showSubmit);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                setFeedBack(netResult, feedBack);
            }
        }));
    }

    /**
     * Shared last step for most calls. A -1 status means the server sent a readable error, so the
     * first entry of "msgs" becomes the error message. The callback is always posted to the main
     * looper, so callers may touch views directly.
     */
    private void setFeedBack(final NetResult netResult, final IFeedBack feedBack) {
        if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
            String message = null;
            try {
                // Only the first message is used. If "msgs" is missing, empty or lacks "msg", the
                // JSONException is logged and the error message is set to null.
                message = ((JSONObject)netResult.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            netResult.setErrorMessage(message);
        }

        // The response handler may call back off the UI thread. A new Handler bound to the main
        // looper is made on each call, so the callback never runs on the calling thread
        // synchronously.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // UI Thread work here
                feedBack.feedBack(netResult);
            }
        });
    }
}
