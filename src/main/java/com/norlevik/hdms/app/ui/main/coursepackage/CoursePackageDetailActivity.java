/*
 * Shows one course package, fetched by the eid passed in the launching Intent, with its header,
 * keyword tags, three tabs and a bottom action bar. Each onResume, each refresh event from
 * EventBus and each successful apply, cancel or version sync calls refreshData, which loads the
 * package again, sets the bottom bar from its status and passes the package to the study and
 * description fragments. The bottom button's Integer tag links refreshData to bottomRightAction: 1
 * means apply, 2 means cancel, and 4 marks a disabled button that does nothing. Version prompts
 * end in updateVersion, which refreshes only after a sync.
 */
package com.norlevik.hdms.app.ui.main.coursepackage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.coursepackage.GetCoursePackagePlanDetailRequest;
import com.norlevik.hdms.app.network.request.shopchat.AddToShopCartRequest;
import com.norlevik.hdms.app.network.request.store.CancelCoursePackageRequest;
import com.norlevik.hdms.app.network.request.store.GetFreeOneRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.adapter.FragmentTabAdapter;
import com.norlevik.hdms.app.ui.main.coursepackage.event.CoursePackageDetailRefreshEvent;
import com.norlevik.hdms.app.ui.main.coursepackage.fragment.CoursePackageDetailDesFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.fragment.CoursePackageDetailStudyFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.fragment.CoursePackageDetailTopsFragment;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.TTShowMoreView;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the description fragment's listener, so a version update asked for on that tab goes
 * through showSyncConfirmAlert here.
 */
public class CoursePackageDetailActivity extends BaseTaskActivity implements CoursePackageDetailDesFragment.OnCoursePackageUpdateVersionListener {
	
	public static final String Intent_CoursePackageDetailActivity_Eid = "Intent_CoursePackageDetailActivity_Eid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLineBottomTitle("课程方案");
		EventBus.getDefault().register(this);
		// eid must be read before initView, because the tops fragment is created with it and the
		// share link, favourite and every request use it.
		eid = getIntent().getStringExtra(Intent_CoursePackageDetailActivity_Eid);
		initView();
	}
	

	/**
	 * Null until the first successful load; setNavigationRightViewData and updatetagGorup read it
	 * without a null check, so they run only after a load succeeds.
	 */
	private CoursePackage coursePackage;
	private ImageView headIcon;
	private TextView nameTextView;
	private TextView freeTextView;
	private TextView priceTextView;
	private TextView originPriceTextView;
	private LinearLayout descountLayout;
	private TextView discountTextView;
	private ActivityScoreWidget scoreWidget;
	private TextView scoreTextView;
	private TextView courseTypeTextView;
	private TextView learnsTextView;
	private TextView pointTextView;
	private RecyclerView coursepackageLv;
	private TTShowMoreView showMoreView;
	private LinearLayout bottomLayout;
	private TextView bottomRightTextView;
	private RelativeLayout bottomLeftLayout;
	private RadioGroup mainRg;
	private View selectedLine;
	private LinearLayout.LayoutParams linelp;
	private CoursePackageDetailStudyFragment studyFragment;
	private CoursePackageDetailDesFragment desFragment;
	private CoursePackageDetailTopsFragment topsFragment;
	private RadioButton topsRadioButton;
	private FragmentTabAdapter tabAdapter;
	/**
	 * Order matters: the tab adapter shows these fragments in list order, study first, then
	 * description, then tops.
	 */
	public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	 private TagGroup tagGroup;
	private RelativeLayout tagGroupLayout;

	protected void bindView() {
		headIcon = (ImageView)findViewById(R.id.coursepackage_detail_head_icon);
		nameTextView = (TextView)findViewById(R.id.coursepackage_detail_head_name);
		freeTextView = (TextView)findViewById(R.id.coursepackage_detail_head_free);
		priceTextView = (TextView)findViewById(R.id.coursepackage_detail_head_price);
		descountLayout = (LinearLayout)findViewById(R.id.coursepackage_detail_head_discount_layout);
		discountTextView = (TextView)findViewById(R.id.coursepackage_detail_head_discount);
		originPriceTextView = (TextView)findViewById(R.id.coursepackage_detail_head_origin_price);
		scoreWidget = (ActivityScoreWidget)findViewById(R.id.coursepackage_detail_head_score_asw);
		scoreTextView = (TextView)findViewById(R.id.coursepackage_detail_head_score_tv);
		courseTypeTextView = (TextView)findViewById(R.id.coursepackage_detail_head_course_type);
		learnsTextView = (TextView)findViewById(R.id.coursepackage_detail_head_learns_count);
		pointTextView = (TextView)findViewById(R.id.coursepackage_detail_point);
		coursepackageLv = (RecyclerView)findViewById(R.id.coursepackage_lv);
		showMoreView = (TTShowMoreView)findViewById(R.id.coursepackage_detail_show_more_view);
		bottomLayout = (LinearLayout)findViewById(R.id.coursepackage_bottom_view);
		bottomRightTextView = (TextView)findViewById(R.id.coursepackage_bottom_right);
		bottomLeftLayout = (RelativeLayout)findViewById(R.id.coursepackage_bottom_left_layout);
		mainRg = (RadioGroup)findViewById(R.id.coursepackage_detail_main_rg);
		selectedLine = findViewById(R.id.coursepackage_detail_selected_line);
		shareView = (TaskShareView)findViewById(R.id.coursepackage_detail_share_bbg);
		unAuthorityView = (TaskUnAuthorityView)findViewById(R.id.coursepackage_detail_un_authority_bbg);
		topsRadioButton = (RadioButton)findViewById(R.id.coursepackage_detail_tops);
		tagGroup = (TagGroup)findViewById(R.id.coursepackage_detail_tags_taggroup);
		tagGroupLayout = (RelativeLayout)findViewById(R.id.coursepackage_detail_tags_taggroup_layout);
		// The right button's action depends on the tag that refreshData sets on it.
		findViewById(R.id.coursepackage_bottom_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomRightAction(v);
			}
		});
		// The left layout and the view inside it both add the package to the cart.
		findViewById(R.id.coursepackage_bottom_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomLeftAction(v);
			}
		});
		findViewById(R.id.coursepackage_bottom_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomLeftAction(v);
			}
		});
	}
	

	@Override
	protected int getLayoutResource() {
		return R.layout.coursepackage_layout;
	}

	@Override
	protected void initView() {
		// topsRadioButton and selectedLine are dereferenced below, so they must already be bound
		// by bindView when this runs.
		studyFragment =  CoursePackageDetailStudyFragment.newInstance();
		desFragment = CoursePackageDetailDesFragment.newInstance(this);
		topsFragment = CoursePackageDetailTopsFragment.newInstance(eid);
		// Cleared first so a second call does not add the three fragments twice.
		fragments.clear();
		fragments.add(studyFragment);
		fragments.add(desFragment);
		fragments.add(topsFragment);
		// The underline is one tab wide, so its width depends on whether the tops tab is shown: on
		// a 1080 px screen it is 540 px with two tabs and 360 px with three.
		float tabNumber = 2.0f;
		float width = getResources().getDisplayMetrics().widthPixels;
		ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
		// With no theme config loaded, the tops tab stays hidden and two tabs are assumed.
		if (themeConfigs != null && themeConfigs.isPackageRankShow()) {
			tabNumber = 3.0f;
			topsRadioButton.setVisibility(View.VISIBLE);
		}else {
			topsRadioButton.setVisibility(View.GONE);
		}
		float length = width / tabNumber;
		linelp = (LinearLayout.LayoutParams) selectedLine.getLayoutParams();
		linelp.width = (int)length;
		linelp.leftMargin = 0;
		selectedLine.setLayoutParams(linelp);
		tabAdapter = new FragmentTabAdapter(this);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				// Each margin is a multiple of the tab width, so with three tabs of 360 px the
				// tops tab moves the line to 720 px and the description tab to 360 px.
				switch (checkedId) {
					case R.id.coursepackage_detail_tops:
						linelp.leftMargin = linelp.width * 2;
						break;
					case R.id.coursepackage_detail_des:
						linelp.leftMargin = linelp.width;
						break;
					case R.id.coursepackage_detail_study:
						linelp.leftMargin = 0;
						break;
				}
				// Changing leftMargin on the existing params object has no visible effect until a
				// new layout pass is requested.
				selectedLine.requestLayout();
			}
		});
		tabAdapter.update(this,fragments,R.id.coursepackage_detail_fl,mainRg,0);
		// Set before super.initView, so the value is in place whenever the base class reads it.
		favTaskLinktype =  "coursePackage";
		super.initView();
	}

	@Override
	protected String getFavTaskEid() {
		return eid;
	}

	@Override
	protected void setNavigationRightViewData() {
		// Requires a loaded coursePackage; supportInvalidateOptionsMenu rebuilds the options menu
		// so the new favourite and assign flags show.
		favorited = coursePackage.isFavorited();
		distribution = coursePackage.isAssignable();
		supportInvalidateOptionsMenu();
		shareIsEqualOnTwoPlant = true;
		shareSessionImageString = coursePackage.getAdimage();
		shareSessionTitle = coursePackage.getName();
		shareSessionDes = coursePackage.getDes();
		// The share link ends with this package's eid, and the same value is used for both share
		// targets.
		shareSessionLink = "https://learning.example/static/ng/index.html#/coursePackage/details;type=coursePackage;eid=" + eid;
		super.setNavigationRightViewData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means a return from the shop cart or any other screen shows
		// the current status.
		refreshData();
	}

	protected void refreshData() {
		super.refreshData();
		// Not cancelable; the dialog is dismissed first in the callback, whatever the result.
		startProgressDialog("加载中", false);
		GetCoursePackagePlanDetailRequest getCoursePackagePlanDetailRequest = new GetCoursePackagePlanDetailRequest(eid, new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				dismissProgressDialog();
				if (netResult.isSuccess()) {
					coursePackage = (CoursePackage)netResult.getObject();
					// Every status starts from the same default: left button hidden, right button
					// taking the full row. Only the expired and not-applied branches bring the
					// left button back with equal weights and a 10 dp gap.
					bottomLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams leftlp = (LinearLayout.LayoutParams) bottomLeftLayout.getLayoutParams();
					LinearLayout.LayoutParams rightlp  = (LinearLayout.LayoutParams)bottomRightTextView.getLayoutParams();
					bottomLeftLayout.setVisibility(View.GONE);
					leftlp.leftMargin = 0;
					leftlp.weight = 0f;
					rightlp.weight = 2f;
					// Status 3 warns that the package has expired, then offers the same apply and
					// cart buttons as status 1.
					if (coursePackage.getStatus() == 3) { //状态-已过期
						showAlert(CoursePackageDetailActivity.this,"该学习方案已过期，请重新申请或购买");
						bottomLeftLayout.setVisibility(View.VISIBLE);
						leftlp.leftMargin = Utils.dp2px(10);
						leftlp.weight = 1f;
						rightlp.weight = 1f;
						bottomRightTextView.setText("申请方案");
						bottomRightTextView.setTag(1);
						bottomRightTextView.setEnabled(true);
					}else if (coursePackage.getStatus() == 4) { //状态-停用
						// Status 4 leaves the package unusable; the dialog's only button closes
						// the screen.
						new AlertDialog.Builder(CoursePackageDetailActivity.this).setTitle("提示")
								.setMessage("该方案已停用，无法继续学习。您可在选课中心选择其他内容学习。")
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).show();
					}else if (coursePackage.getStatus() == -1) { //状态-没学习权限
						ToastUtil.showLongToast("您没有权限查看该学习方案!");
						bottomRightTextView.setText("您没有权限查看该学习方案");
						bottomRightTextView.setTag(4);
						bottomRightTextView.setEnabled(false);
						// Status -1 closes the screen right after the toast, so the disabled
						// button text is seen only briefly.
						finish();
					}else if (coursePackage.getStatus() == -10) { //状态-非公开方案
						String string = "非公开方案不能申请！";
						// A non-empty message from the server replaces the default text for a
						// non-public package.
						if (coursePackage.getMsg() != null && coursePackage.getMsg().length() > 0) {
							string = coursePackage.getMsg();
						}
						ToastUtil.showShortToast(string);
						bottomRightTextView.setText(string);
						bottomRightTextView.setTag(4);
						bottomRightTextView.setEnabled(false);
					}else if (coursePackage.getStatus() == 1) { //状态-未申请
						bottomLeftLayout.setVisibility(View.VISIBLE);
						leftlp.leftMargin = Utils.dp2px(10);
						leftlp.weight = 1f;
						rightlp.weight = 1f;
						bottomRightTextView.setText("申请方案");
						bottomRightTextView.setTag(1);
						bottomRightTextView.setEnabled(true);
					}else if (coursePackage.getStatus() == -20) { // 无访问权限
						// Status -20 hides the whole bottom bar and shows the no-access view with
						// the package image and title.
						bottomLayout.setVisibility(View.GONE);
						showUnAuthorityView(coursePackage.getImageUrl(), coursePackage.getTitle());
					} else {
						// Every other status counts as enrolled; the button offers cancellation
						// only when the package allows it, otherwise the whole bar is hidden.
						if (coursePackage.isCancalable()) {
							bottomRightTextView.setText("取消方案学习");
							bottomRightTextView.setTag(2);
							bottomRightTextView.setEnabled(true);
						}else {
							bottomLayout.setVisibility(View.GONE);
							bottomLeftLayout.setLayoutParams(leftlp);
							bottomRightTextView.setLayoutParams(rightlp);
						}
						// Only type 2 shows a prompt here. Its wording depends on
						// isNeedReCalculate, and acknowledging it posts type "1", which does not
						// trigger another refresh.
						if (coursePackage.getVersionUpdateType() == 1) {

						}else if (coursePackage.getVersionUpdateType() == 2) {
							String string = "您被分配了该方案的最新版本，若您此前已通过方案，需按新版重新计算是否通过，由于内容变化，通过状态可能改变。";
							if (!coursePackage.isNeedReCalculate()) {
								string = "您被分配了方案的新版本。新版本学习内容可能有变化。若此前已经通过方案，通过状态不受影响。";
							}
							new MaterialDialog.Builder(CoursePackageDetailActivity.this).title("提示").content(string).positiveText("知道了")
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which) {
											dialog.dismiss();
											updateVersion("1");
										}
									}).show();
						}
						// The relearn notice is skipped when the version dialog is showing, so at
						// most one of the two appears.
						if (coursePackage.isRelearning() && coursePackage.getVersionUpdateType() != 2) {
							showAlert(CoursePackageDetailActivity.this,"方案被重新分配，需要重新学习");
						}
					}
					// The tags, header and fragments are updated for every successful status,
					// including the ones that close the screen.
					updatetagGorup();
					updateHeadUI();
					studyFragment.setCoursePackage(coursePackage);
					desFragment.setCoursePackage(coursePackage);
					// The congratulation dialog's callback does nothing, so the dialog only
					// informs.
					if (coursePackage.isFirstPassed()) {
						showAlert2(CoursePackageDetailActivity.this,String.format(Locale.CHINA,"恭喜你，成功通过了方案《%s》",coursePackage.getName()),new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {

							}
						});
					}
					// Runs last, after coursePackage has been assigned, because it reads it
					// directly.
					setNavigationRightViewData();
				} else {
					// A -20 failure may still carry a package for the no-access view. If the cast
					// fails, coursePackage keeps any value from an earlier load, and that value is
					// the one shown.
					if (netResult.getStatusCode() == -20) {
						try {
							coursePackage = (CoursePackage) netResult.getObject();
						}catch (Exception e) {
							e.printStackTrace();
						}
						if (coursePackage != null) {
							showUnAuthorityView(coursePackage.getImageUrl(), coursePackage.getTitle());
						}
					}else {
						ToastUtil.showShortToast(R.string.net_error);
					}
				}
			}
		});
		getCoursePackagePlanDetailRequest.doRequest();
	}

	/**
	 * Fills the header from coursePackage; does nothing before the first load.
	 */
	private void updateHeadUI() {
		if (coursePackage == null) return;
		ImageLoaderUtil.sx_displayImage(coursePackage.getAdimage(), headIcon);
		LinearLayout.LayoutParams headIconlp = (LinearLayout.LayoutParams) headIcon.getLayoutParams();
		double width = getResources().getDisplayMetrics().widthPixels;
		// Keeps the banner at a 700:280 ratio of the screen width, for example 1080 / 700 * 280 =
		// 432 px tall.
		headIconlp.height = (int) (width / 700.0 * 280.0);
		// result 状态等未用
		coursePackage.getResult();
		nameTextView.setText(coursePackage.getName());
		learnsTextView.setText(String.valueOf(coursePackage.getLearners()));
		pointTextView.setText(StrUtils.formatUpToOneDecimal(coursePackage.getPoints()) + "学分");
		// Credit points are shown only for a company package that has credits enabled.
		if (coursePackage.isLocal() && coursePackage.isCreditEnable()) {
			pointTextView.setVisibility(View.VISIBLE);
		}else{
			pointTextView.setVisibility(View.GONE);
		}
		scoreWidget.setMinHalf(true, 0.4f);
		// The widget takes twice the score while the text shows the score itself, so 4.5 becomes
		// 9.0 in the widget and "4.5" in the text.
		scoreWidget.setScore(coursePackage.getScore() * 2);
		scoreTextView.setText(StrUtils.formatOneDecimal(coursePackage.getScore()));
		float price = coursePackage.getPrice(); // 原价
		// The discount layout replaces both the free label and the plain price. A discount of zero
		// or less is shown as free, and the original price is shown next to it.
		if (coursePackage.isShowDiscount()) {
			freeTextView.setVisibility(View.GONE);
			priceTextView.setVisibility(View.GONE);
			descountLayout.setVisibility(View.VISIBLE);
			originPriceTextView.setText("¥" + StrUtils.formatOneDecimal(coursePackage.getPrice()));
			if (coursePackage.getDiscount() <= 0.0f) {
				discountTextView.setText("免费");
			}else{
				discountTextView.setText("¥" + StrUtils.formatOneDecimal(coursePackage.getDiscount()));
			}
		}else if (price > 0){
			freeTextView.setVisibility(View.GONE);
			priceTextView.setVisibility(View.VISIBLE);
			descountLayout.setVisibility(View.GONE);
			priceTextView.setText("¥" + StrUtils.formatOneDecimal(coursePackage.getPrice()));
		}
		if (coursePackage.isLocal()) { //公司
			courseTypeTextView.setText("公司课程");
		}else {
			courseTypeTextView.setText("课程商店");
		}
	}

	/**
	 * Acts on the tag refreshData set: 1 applies, 2 asks to confirm a cancel. A null tag, 4 or any
	 * other value does nothing.
	 */
	public void bottomRightAction(final View view) {
		Integer view1tag = (Integer) view.getTag();
		if (view1tag == null) return;
		if (view1tag == 1) { //申请方案
			startProgressDialog("申请中", false);
			GetFreeOneRequest getFreeOneRequest = new GetFreeOneRequest(eid, new IFeedBack() {
				@Override
				public void feedBack(NetResult netResult) {
				dismissProgressDialog();
				if (netResult.isSuccess()) {
					OrderDetail orderDetail = (OrderDetail)netResult.getObject();
					// An order status of -1 means the apply was refused; the first message, if
					// there is one, is shown, and otherwise the toast gets null.
					if (orderDetail.getStatus() == -1) {
						String msg = null;
						if (orderDetail.getMsgs() != null && orderDetail.getMsgs().size() > 0 && orderDetail.getMsgs().get(0) != null) {
							msg = orderDetail.getMsgs().get(0).getMsg();
						}
						ToastUtil.showErrorShortToast2(CoursePackageDetailActivity.this, msg);
					}else {
						ToastUtil.showLongToast("申请成功");
						// After a successful apply the page reloads, so the bottom bar moves to
						// the enrolled state.
						refreshData();
					}
				}else {
					ToastUtil.showShortToast(R.string.net_error);
				}
				}
			}
			);
			getFreeOneRequest.doRequest();
		}else if (view1tag == 2) { // 取消方案学习
			// The cancel request runs only from the callback passed to showAlert, after the user
			// confirms.
			showAlert(this, "确定取消该方案吗？", "否", "是", new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					startProgressDialog();
					CancelCoursePackageRequest cancelCoursePackageRequest = new CancelCoursePackageRequest(eid, new IFeedBack() {
						@Override
						public void feedBack(NetResult netResult) {
							dismissProgressDialog();
							if (netResult.isSuccess()) {
								ToastUtil.showShortToast("取消成功");
								refreshData();
							}else {
								ToastUtil.showShortToast(R.string.net_error);
							}
						}
					});
					cancelCoursePackageRequest.doRequest();
				}
			});
		}
	}

	/**
	 * Adds this package to the shop cart, then offers a choice between continuing here and opening
	 * the cart.
	 */
	public void bottomLeftAction(final View v) {
		startProgressDialog("加入购物车中", false);
		AddToShopCartRequest addToShopCartRequest = new AddToShopCartRequest(eid, new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				dismissProgressDialog();
				if (netResult.isSuccess()) {
					new MaterialDialog.Builder(CoursePackageDetailActivity.this).title("提示")
							.content("已成功加入购物车，可前往购物车结算！").positiveText("继续选课")
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									dialog.dismiss();
								}
							}).negativeText("去结算").onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
							startActivity(new Intent(CoursePackageDetailActivity.this, ShopCartActivity.class));
						}
					}).show();
				}else {
					ToastUtil.showShortToast(R.string.net_error);
				}
			}
		});
		addToShopCartRequest.doRequest();
	}

	@Override
	public void onUpdateVersion() {
		showSyncConfirmAlert();
	}

	/**
	 * "1" keeps the current version and "2" syncs to the new one; the message says a sync cannot
	 * be undone.
	 */
	private void showSyncConfirmAlert() {
		new MaterialDialog.Builder(this).title("提示").content("同步版本后不能恢复到旧版。新版本学习内容可能有变化。若此前已经通过方案，同步后通过状态不受影响。")
				.positiveText("忽略")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
						updateVersion("1");
					}
				}).negativeText("同步").onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.dismiss();
				updateVersion("2");
			}
		}).show();
	}

	/**
	 * Sends the choice to the server; only a successful "2" reloads the page, since keeping the
	 * current version changes nothing on screen.
	 */
	public void updateVersion(final String type) {
		startProgressDialog();
		ApiManager.getInstance().updateCoursePackageVersion(eid, type, new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				dismissProgressDialog();
				if (checkNetWork(netResult)) {
					if (type.equalsIgnoreCase("2")) {
						refreshData();
					}
				}
			}
		});
	}

	/**
	 * Splits the keywords on ";", so "a;b" gives two tags, "a;;b" gives an empty middle tag, and
	 * "a;" gives just "a" because split drops trailing empty strings.
	 */
	private void updatetagGorup() {

		List<String> tagList = new ArrayList<>();
		if (StrUtils.isNotEmpty(coursePackage.getKeywords())) {
			if (coursePackage.getKeywords().contains(";")) {
				Collections.addAll(tagList, coursePackage.getKeywords().split(";"));
			} else {
				tagList.add(coursePackage.getKeywords());
			}
		}
		// The tag row is hidden when there are no keywords, but the group still gets the empty
		// list, which clears tags from an earlier load.
		if (tagList.size() > 0) {
			tagGroupLayout.setVisibility(View.VISIBLE);
		} else {
			tagGroupLayout.setVisibility(View.GONE);
		}
		tagGroup.setTags(tagList);
		tagGroup.submitTag();
	}


	@Subscribe
	public void onMessageEvent(CoursePackageDetailRefreshEvent event) {
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
