/*
 * Binds the rows of a course package detail list, where each row is a MultiItemEntity whose item
 * type selects a layout registered in the constructor and a case in convert. The rows cover
 * pass-check requirements, the package outline with expandable sections and their course, exam or
 * evaluation children, standalone exam entries, a records count and certificates. Four fields set
 * through the setters (unBegin, valid, passed and eid) are read by every bind and change what rows
 * show or where taps lead. They must therefore be set before the rows are bound, or the list must
 * be refreshed afterwards. Taps open detail, photo, print or records screens through Intent
 * extras, or show an alert or toast instead.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageCert;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageChild;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageSection;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackagePrintCertActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageRecordsActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCertItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterCourseSection;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterExamItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterPassCheckHead;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterPassCheckItem;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.model.CoursePackageAdapterRecordsItem;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Multi-type adapter over a flat list. Section rows expand and collapse through the base adapter's
 * expand and collapse calls, which insert and remove child rows in that same list.
 */
public class CoursePackageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {

    /**
     * Item type ids. Each registered one is paired with a layout in the constructor and read back
     * through getItemViewType in convert, so the values must stay distinct. Ids 4 and 20 are never
     * registered with addItemType here, so a row reporting either has no layout from this class.
     */
    public static final int CoursePackageAdapterHeadItemTag = 4;
    public static final int CoursePackageAdapterExamHeadTag = 6;
    public static final int CoursePackageAdapterExamItemTag = 7;
    public static final int CoursePackageAdapterCertHeadTag = 9;
    public static final int CoursePackageAdapterCertItemTag = 16;
    public static final int CoursePackageAdapterExpandHeadTag = 20;
    public static final int CoursePackageAdapterPassCheckHeadTag = 21;
    public static final int CoursePackageAdapterPassCheckItemTag = 22;
    public static final int CoursePackageAdapterRecordsHeadTag = 23;
    public static final int CoursePackageAdapterRecordsItemTag = 24;
    public static final int CoursePackageAdapterCourseHeadTag = 25;
    public static final int CoursePackageAdapterCourseSectionTag = 32;
    public static final int CoursePackageAdapterCourseItemTag = 33;

    /**
     * The list given to the constructor. It is the same reference the base adapter binds from, so
     * changes made through it are changes to the adapter's rows.
     */
    private List<MultiItemEntity> mDataArray;
    /**
     * When true, status icons are hidden on outline children, and course children also make their
     * validity tag invisible.
     */
    private boolean unBegin = false;
    /**
     * Controls pass-check rows. When true they show totals with progress counts and a colored done
     * or not-done status. When false they show only totals and the plain requirement name.
     */
    private boolean valid = false;
    /**
     * Chooses how the certificate row looks: the congratulation state with an optional print
     * button when true, or the avatar preview of people who already hold it when false.
     */
    private boolean passed = false;
    /**
     * Package id forwarded to the course detail screen as the package eid extra. It stays null
     * until setEid is called.
     */
    private String eid;

    /**
     * Registers the layout for each row type. The exam, records and certificate heads have no case
     * in convert, so they show their layouts exactly as inflated.
     */
    public CoursePackageAdapter(List<MultiItemEntity> dataArray) {
        super(dataArray);

        mDataArray = dataArray;

        //认证时
        addItemType(CoursePackageAdapterPassCheckHeadTag, R.layout.course_package_detail_pass_check_head_layout);
        addItemType(CoursePackageAdapterPassCheckItemTag, R.layout.course_package_detail_pass_check_item_layout);
        //课程
        addItemType(CoursePackageAdapterCourseHeadTag, R.layout.course_package_detail_course_head_layout);
        addItemType(CoursePackageAdapterCourseSectionTag, R.layout.course_package_detail_course_section_layout);
        addItemType(CoursePackageAdapterCourseItemTag, R.layout.course_package_detail_course_item_layout);
        //考试
        addItemType(CoursePackageAdapterExamHeadTag, R.layout.course_package_detail_exam_head_layout);
        addItemType(CoursePackageAdapterExamItemTag, R.layout.course_package_detail_exam_item_layout);
        //获取次数
        addItemType(CoursePackageAdapterRecordsHeadTag, R.layout.course_package_detail_records_head_layout);
        addItemType(CoursePackageAdapterRecordsItemTag, R.layout.course_package_detail_records_item_layout);
        //证书
        addItemType(CoursePackageAdapterCertHeadTag, R.layout.course_package_detail_cert_head_layout);
        addItemType(CoursePackageAdapterCertItemTag, R.layout.course_package_detail_cert_item_layout);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // Each case casts multiItemEntity to the model class that matches its type, so an entity
        // whose reported type disagrees with its class fails with ClassCastException. Views are
        // recycled across rows. A branch must therefore set every visibility, text and listener it
        // touches in both directions, or it inherits state left by an earlier row.
        switch (baseViewHolder.getItemViewType()) {
            //证书
            case CoursePackageAdapterCertItemTag:{
                final CoursePackageCert cert = ((CoursePackageAdapterCertItem) multiItemEntity).getCert();
                // With a null cert the whole row keeps whatever an earlier bind left on the
                // recycled views.
                if (cert != null) {
                    ImageView icon = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_cert_icon);
                    ImageLoaderUtil.sx_displayImage(cert.getCertImage(), icon);

                    TextView tipsTv = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_tips);
                    RoundTextView printed = (RoundTextView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_printed);
                    LinearLayout passedLayout = (LinearLayout) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_passed_layout);

                    // Reads the adapter-wide passed flag, not a property of the cert, so every
                    // certificate row flips together when setPassed changes and the list is
                    // rebound.
                    if (passed) {
                        // Passed with printing required shows the circular print button and hides
                        // the avatar strip. Passed without printing hides both and leaves only the
                        // tip text and the image.
                        if (cert.isNeedPrint()) {
                            tipsTv.setText("恭喜通过该方案，您可以生成个人学习证书了！");
                            passedLayout.setVisibility(View.GONE);
                            printed.setVisibility(View.VISIBLE);
                            printed.setCircle();
                            printed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, CoursePackagePrintCertActivity.class);
                                    // Uses the certificate's own eid, not the package eid held in
                                    // the adapter field.
                                    intent.putExtra("Intent_CoursePackagePrintCertActivity_Eid", cert.getEid());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            tipsTv.setText("恭喜您通过该方案，获得以下证书！");
                            passedLayout.setVisibility(View.GONE);
                            printed.setVisibility(View.GONE);
                        }
                    } else {
                        // Not passed: hides the print button and fills the avatar strip from
                        // getTopPersonAssigned. At most the first three photos are loaded, so get
                        // is never called past index 2.
                        tipsTv.setText("通过学习方案，即可获得以下学习证书！");
                        printed.setVisibility(View.GONE);
                        passedLayout.setVisibility(View.VISIBLE);

                        RoundImageView iconV1 = (RoundImageView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_icon1);
                        RoundImageView iconV2 = (RoundImageView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_icon2);
                        RoundImageView iconV3 = (RoundImageView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_icon3);

                        TextView count = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_cert_item_desc);

                        // The branches below are picked by list size. Zero hides all avatars and
                        // the count text, and sizes 1 and 2 use fixed count text.
                        int personCount = cert.getTopPersonAssigned().size();
                        if (personCount == 0) {
                            iconV1.setVisibility(View.GONE);
                            iconV2.setVisibility(View.GONE);
                            iconV3.setVisibility(View.GONE);
                            count.setVisibility(View.GONE);
                        } else if (personCount == 1) {
                            setCircleIconVisible(iconV1);
                            iconV2.setVisibility(View.GONE);
                            iconV3.setVisibility(View.GONE);
                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(0).getPhoto(), iconV1);

                            count.setVisibility(View.VISIBLE);
                            count.setText("等1人已获得！");
                        } else if (personCount == 2) {
                            setCircleIconVisible(iconV1);
                            setCircleIconVisible(iconV2);
                            iconV3.setVisibility(View.GONE);

                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(0).getPhoto(), iconV1);
                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(1).getPhoto(), iconV2);

                            count.setVisibility(View.VISIBLE);
                            count.setText("等2人已获得！");
                        } else {
                            // Three or more entries: all three avatars are shown. The count text
                            // comes from getTopPersonAssignedSize rather than the list size. For
                            // example, a list of 5 with that value at 12 shows three avatars and a
                            // count of 12.
                            setCircleIconVisible(iconV1);
                            setCircleIconVisible(iconV2);
                            setCircleIconVisible(iconV3);

                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(0).getPhoto(), iconV1);
                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(1).getPhoto(), iconV2);
                            ImageLoaderUtil.sx_displayAvatarImage(cert.getTopPersonAssigned().get(2).getPhoto(), iconV3);

                            count.setVisibility(View.VISIBLE);
                            count.setText(String.format(Locale.CHINA, "等%d人已获得！", cert.getTopPersonAssignedSize()));
                        }

                    }

                    // The preview listener is attached only when an image URL is present.
                    // Otherwise any listener left on a recycled view is cleared.
                    if (cert.getCertImage() != null && cert.getCertImage().length() > 0) {
                        // A one-element list, so the photo viewer opens at position 0 on the
                        // certificate image.
                        final ArrayList<String> images = new ArrayList<>();
                        images.add(cert.getCertImage());
                        baseViewHolder.getView(R.id.coursepackage_detail_cert_item_cert_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", images);
                                intent.putExtra("Intent_PhotoViewActivity_position", 0);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        baseViewHolder.getView(R.id.coursepackage_detail_cert_item_cert_icon).setOnClickListener(null);
                    }
                }
            }
                break;
            case CoursePackageAdapterExamItemTag: {

                final CoursePackageAdapterExamItem examItem = (CoursePackageAdapterExamItem) multiItemEntity;
                final Exam exam = examItem.getExam();

                // Attempts left. For example, max_times 3 with size 1 gives 2, so a failed exam
                // still offers a retake. Size 3 gives 0, and size 4 gives -1, which the
                // remainTimes <= 0 branch below treats the same as 0.
                final int remainTimes = exam.getMax_times() - exam.getSize();

                TextView mul = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_mul);
                TextView title = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_title_textview);
                ImageView icon = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_icon);
                Button reExam = (Button) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_re_exam);
                TextView curExamCount = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_cur_exam_count);
                TextView maxExamCount = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_max_exam_count);

                ImageView arrow = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_arrow);
                ImageView point = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_exam_item_status_icon);

                title.setText(exam.getName());
                ImageLoaderUtil.sx_displayImage(exam.getImgUrl(),icon);
                // Not attempted yet. The split is on isValid: an invalid exam shows only its
                // entry-check tip with the not-started icon, and hides counts, arrow and retake.
                if (exam.getSize() == 0) { //未参加
                    if (!exam.isValid()) {
                        mul.setVisibility(View.VISIBLE);
                        point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_unbegin));
                        mul.setText("提示:" + exam.getEntryCheck());
                        reExam.setVisibility(View.GONE);
                        curExamCount.setVisibility(View.GONE);
                        maxExamCount.setVisibility(View.GONE);
                        arrow.setVisibility(View.GONE);
                    } else {
                        // Valid but not attempted: shows best score against required score,
                        // attempts so far and the maximum, with the arrow, still using the
                        // not-started icon.
                        mul.setVisibility(View.VISIBLE);
                        curExamCount.setVisibility(View.VISIBLE);
                        maxExamCount.setVisibility(View.VISIBLE);

                        arrow.setVisibility(View.VISIBLE);

                        point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_unbegin));
                        mul.setText("最高得分/要求得分: " + exam.getMy_highest_score()+"/"+exam.getMastery());
                        curExamCount.setText("当前次数:"+exam.getSize());
                        maxExamCount.setText("最多考试次数:"+exam.getMax_times());
                        reExam.setVisibility(View.GONE);
                    }
                } else if (exam.getSize() > 0) {
                    // Failed with attempts left: in-progress icon, retake button and arrow, with
                    // the score and count texts hidden.
                    if (!exam.isPassed() && remainTimes > 0) {
                        arrow.setVisibility(View.VISIBLE);
                        reExam.setVisibility(View.VISIBLE);
                        point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_ing));
                        mul.setVisibility(View.GONE);
                        curExamCount.setVisibility(View.GONE);
                        maxExamCount.setVisibility(View.GONE);
                    } else if (!exam.isPassed() && remainTimes <= 0) {
                        mul.setVisibility(View.VISIBLE);
                        curExamCount.setVisibility(View.VISIBLE);
                        maxExamCount.setVisibility(View.VISIBLE);

                        point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_undone));
                        mul.setText("最高得分/要求得分: " + exam.getMy_highest_score()+"/"+exam.getMastery());
                        curExamCount.setText("当前次数:"+exam.getSize());
                        maxExamCount.setText("最多考试次数:"+exam.getMax_times());
                        arrow.setVisibility(View.GONE);
                        reExam.setVisibility(View.GONE);
                    } else if (exam.isPassed()) {
                        mul.setVisibility(View.VISIBLE);
                        curExamCount.setVisibility(View.VISIBLE);
                        maxExamCount.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.VISIBLE);

                        point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_passed));
                        mul.setText("最高得分/要求得分: " + exam.getMy_highest_score()+"/"+exam.getMastery());
                        curExamCount.setText("当前次数:"+exam.getSize());
                        maxExamCount.setText("最多考试次数:"+exam.getMax_times());
                        reExam.setVisibility(View.GONE);
                    }
                }


                // Opens the exam only in the three states where the arrow is visible: valid and
                // unattempted, failed with attempts left, and passed. The listener is set on every
                // bind, which replaces the one a recycled view carried.
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The exam getters are read at tap time, but remainTimes was fixed when
                        // the row was bound. A change to the exam object without a rebind can mix
                        // old and new values.
                        if ((exam.getSize() == 0 && exam.isValid()) || (exam.getSize() > 0 && !exam.isPassed() && remainTimes > 0) || (exam.getSize() > 0 && exam.isPassed())) {
                            Intent intent = new Intent(mContext, ExamDetailActivity.class);
                            intent.putExtra("Intent_ExamDetailActivity_eid", examItem.getExam().getEid());
                            mContext.startActivity(intent);
                        }
                    }
                });

                // The button is visible only in the failed-with-attempts-left state, but it uses
                // the same full test as the row so both open the same screen under the same rules.
                reExam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((exam.getSize() == 0 && exam.isValid()) || (exam.getSize() > 0 && !exam.isPassed() && remainTimes > 0) || (exam.getSize() > 0 && exam.isPassed())) {
                            Intent intent = new Intent(mContext, ExamDetailActivity.class);
                            intent.putExtra("Intent_ExamDetailActivity_eid", examItem.getExam().getEid());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            }
            case CoursePackageAdapterPassCheckHeadTag: {
                CoursePackage coursePackage = ((CoursePackageAdapterPassCheckHead) multiItemEntity).getCoursePackage();
                if (coursePackage != null) {
                    // The drawable is chosen from isPassed first. Whether the icon is shown at all
                    // is decided separately below.
                    if (coursePackage.isPassed()) {
                        baseViewHolder.setImageDrawable(R.id.coursepackage_detail_pass_check_head_passed_icon,
                                mContext.getResources().getDrawable(R.drawable.icon_v4_course_passed));
                    } else {
                        baseViewHolder.setImageDrawable(R.id.coursepackage_detail_pass_check_head_passed_icon,
                                mContext.getResources().getDrawable(R.drawable.icon_v4_course_dispass));
                    }

                    // Shows the icon only when the status is none of 1, 3, -1, -20 and 4 and
                    // isShowPassed is true. For example, status 2 with showPassed true shows it,
                    // while status 3 hides it whatever showPassed says.
                    if (coursePackage.getStatus() != 1
                            && coursePackage.getStatus() != 3
                            && coursePackage.getStatus() != -1
                            && coursePackage.getStatus() != -20
                            && coursePackage.getStatus() != 4
                            && coursePackage.isShowPassed()) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_pass_check_head_passed_icon, true);
                    } else {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_pass_check_head_passed_icon, false);
                    }

                }
            }
            break;
            case CoursePackageAdapterPassCheckItemTag: {
                PassCheck passCheck = ((CoursePackageAdapterPassCheckItem) multiItemEntity).getPassCheck();
                if (passCheck != null) {

                    // Hidden first on every bind, because only the required-and-elective type
                    // shows the sub line. Without this reset a recycled row could keep a stale sub
                    // line.
                    baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_sub_detail, false);
                    // Types are matched case-insensitively against fixed names, so getType must
                    // not be null. Each known type shows the detail line with a total, plus a
                    // progress count when valid is true.
                    if (passCheck.getType().equalsIgnoreCase("PassedAllCourseInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "课程数量：%d  /  已通过：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "课程数量：%d", passCheck.getContent_num()));
                        }
                    } else if (passCheck.getType().equalsIgnoreCase("PassedRequiredAndSelectiveCourseInPackage")) {
                        // This branch makes the main detail line visible. The sub line
                        // shows only when the elective count is non-zero.
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        // The sub line carries the elective pair (content_num1 and finished_num1),
                        // while the main line uses content_num and finished_num as required
                        // counts.
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "必修课程数量：%d  /  已通过：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_sub_detail, String.format(Locale.CHINA, "指定选修课程数量：%d  /  已通过：%d", passCheck.getContent_num1(), passCheck.getFinished_num1()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "必修课程数量：%d", passCheck.getContent_num()));
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_sub_detail, String.format(Locale.CHINA, "指定选修课程数量：%d", passCheck.getContent_num1()));
                        }

                        // Applied after both texts are set. For example, content_num1 of 0 hides
                        // the sub line even though its text was just written.
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_sub_detail, passCheck.getContent_num1() != 0);
                    } else if (passCheck.getType().equalsIgnoreCase("EnoughLearningTimeInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            // A content_num of 0 is shown as no requirement instead of a formatted
                            // duration. Both numbers go through Utils.minuteChangToHourMinute, so
                            // the values are expected in the unit that method takes.
                            if (passCheck.getContent_num() == 0) {
                                baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "要求学时：无要求  /  已获得学时：%s", Utils.minuteChangToHourMinute(passCheck.getFinished_num())));
                            } else {
                                baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "要求学时：%s  /  已获得学时：%s", Utils.minuteChangToHourMinute(passCheck.getContent_num()), Utils.minuteChangToHourMinute(passCheck.getFinished_num())));
                            }
                        } else {
                            if (passCheck.getContent_num() == 0) {
                                baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, "要求学时：无要求");
                            } else {
                                baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "要求学时：%s", Utils.minuteChangToHourMinute(passCheck.getContent_num())));
                            }
                        }
                    } else if (passCheck.getType().equalsIgnoreCase("PassedAllExamsInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "考试数量：%d  /  已通过：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "考试数量：%d", passCheck.getContent_num()));
                        }

                    } else if (passCheck.getType().equalsIgnoreCase("TakenAllExamsInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "考试数量：%d  /  已参加：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "考试数量：%d", passCheck.getContent_num()));
                        }
                    } else if (passCheck.getType().equalsIgnoreCase("TakenAllEvasInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "评估数量：%d  /  已提交：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "评估数量：%d", passCheck.getContent_num()));
                        }
                    } else if (passCheck.getType().equalsIgnoreCase("PassedAllCPhasesInPackage")) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, true);
                        if (valid) {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "指定目录数量：%d  /  已通过目录数：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
                        } else {
                            baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_detail, String.format(Locale.CHINA, "指定目录数量：%d", passCheck.getContent_num()));
                        }
                    } else {
                        // Unknown types hide both detail lines, leaving only the name or status
                        // tip and the optional date and notice areas.
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_detail, false);
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_sub_detail, false);
                    }

                    String status;
                    if (passCheck.isPassed()) {
                        status = "已完成";
                    } else {
                        status = "未完成";
                    }


                    // With valid set, the name is followed by a done or not-done word colored
                    // through an HTML font tag, green for passed and red otherwise. Without valid
                    // the name is shown plain with no status.
                    if (valid) {
                        if (passCheck.isPassed()) {
                            String passStr = passCheck.getName() + "：" + "<font color=#41CC64>" + status
                                    + "</font>";
                            TextView textView = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_passcheck_item_tips);
                            // Html.fromHtml turns the font tag into a colored span. The name is
                            // part of the same markup, so any markup in it is parsed too.
                            textView.setText(Html.fromHtml(passStr));
                        } else {
                            String passFalse = passCheck.getName() + "：" + "<font color=#e50012>" + status + "</font>";
                            TextView textView = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_passcheck_item_tips);
                            textView.setText(Html.fromHtml(passFalse));
                        }
                    } else {
                        baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_tips, passCheck.getName());
                    }


                    //分配者要求完成时间 & 未达标说明
                    if (!passCheck.getSugDate().isEmpty()) {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_end_layout, true);
                        baseViewHolder.setText(R.id.coursepackage_detail_passcheck_item_end_textview, "分配者要求完成时间：" + passCheck.getSugDate());
                    } else {
                        baseViewHolder.setVisible(R.id.coursepackage_detail_passcheck_item_end_layout, false);
                    }

                    //未达标说明
                    final RelativeLayout layout = (RelativeLayout) baseViewHolder.getView(R.id.coursepackage_detail_passcheck_item_unfinish_layout);
                    TextView tv = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_passcheck_item_unfinish_textview);
                    WebView wv = (WebView) baseViewHolder.getView(R.id.coursepackage_detail_passcheck_item_unfinish_webview);
                    // The notice area appears only when the learning version is not finished. A
                    // non-empty tip is shown as HTML in the WebView, and an empty one falls back
                    // to the fixed TextView note.
                    if (!passCheck.isLearnVersionFinished()) {
                        //版本未完成的情况下
                        layout.setVisibility(View.VISIBLE);
                        if (!passCheck.getTip().isEmpty()) {
                            tv.setVisibility(View.GONE);
                            wv.setVisibility(View.VISIBLE);
                            // Loaded with a null base URL as UTF-8 HTML. Every "text-align: right"
                            // in the tip becomes "text-align: end" before loading.
                            wv.loadDataWithBaseURL(null, passCheck.getTip()
                                    .replace("text-align: right", "text-align: end"), "text/html", "utf-8", null);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            wv.setVisibility(View.GONE);
                            tv.setText("注：该版本内容制作未完结，暂不计算是否通过。（若您显示了已通过，表示新版本不要求重新计算通过状态，保留之前版本通过的成绩）");
                        }
                    } else {
                        layout.setVisibility(View.GONE);
                    }

                }
            }

            break;
            case CoursePackageAdapterCourseHeadTag:{

                // Unlike the pass-check head, there is no null check here, so the head row must
                // carry a package. The title shows passed over total, for example 3/10.
                CoursePackage coursePackage = ((CoursePackageAdapterCourseHead) multiItemEntity).getCoursePackage();
                baseViewHolder.setText(R.id.coursepackage_detail_course_heade_title, String.format(Locale.CHINA, "方案目录（%d/%d）", coursePackage.getPassCount(), coursePackage.getTotal()));
            }

            break;
            case CoursePackageAdapterCourseSectionTag:{
                final CoursePackageAdapterCourseSection section = (CoursePackageAdapterCourseSection) multiItemEntity;

                final RelativeLayout courseContent = (RelativeLayout) baseViewHolder.getView(R.id.coursepackage_detail_course_section_content);
                // Only folder sections are drawn, at a fixed 46dp. Other section rows stay in the
                // list but get height 0 and GONE, so they take no space. Both branches set the
                // height because a recycled view may carry the other one.
                if (section != null && section.isFolder()) {
                    courseContent.getLayoutParams().height = Utils.dp2px(46);
                    courseContent.setVisibility(View.VISIBLE);
                    final CoursePackageSection courseSection = section.getSection();
                    // A folder without a section object keeps the name and count texts from the
                    // previous bind.
                    if (courseSection != null) {
                        baseViewHolder.setText(R.id.coursepackage_detail_course_section_name, courseSection.getName());
                        baseViewHolder.setText(R.id.coursepackage_detail_course_section_detail, String.format(Locale.CHINA, "（%d/%d）", courseSection.getPassed(), courseSection.getTotal()));
                    }



                    courseContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when the tap happens, not at bind time, because
                            // expanding or collapsing earlier sections inserts or removes rows and
                            // shifts this one.
                            int pos = baseViewHolder.getAdapterPosition();
                            if(section.isExpanded()){
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    
                    // The arrow follows the section's expanded state. Expanding or collapsing
                    // should trigger a rebind of the row for it to change.
                    if(section.isExpanded()){
                        baseViewHolder.setImageDrawable(R.id.coursepackage_detail_course_section_arrow, mContext.getResources().getDrawable(R.drawable.icon_v4_indicator_down));
                    } else {
                        baseViewHolder.setImageDrawable(R.id.coursepackage_detail_course_section_arrow, mContext.getResources().getDrawable(R.drawable.icon_v4_indicator2));
                    }

                } else {
                    courseContent.getLayoutParams().height = 0;
                    courseContent.setVisibility(View.GONE);
                }
            }

            break;
            case CoursePackageAdapterCourseItemTag:{

                // No null check, so every course item row must carry a child.
                final CoursePackageChild child = ((CoursePackageAdapterCourseItem) multiItemEntity).getChild();
                ImageView childStatus = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_course_item_status_icon);
                ImageView childIcon = (ImageView) baseViewHolder.getView(R.id.coursepackage_detail_course_item_icon);

                ImageLoaderUtil.sx_displayImage(child.getImage(), childIcon);

                baseViewHolder.setText(R.id.coursepackage_detail_course_item_title_textview, child.getName());
                // Minutes label. It is hidden below for exam or evaluation children.
                baseViewHolder.setText(R.id.coursepackage_detail_course_item_learns_time, child.getMasterMins() + "分钟");

                TextView courseValid = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_course_item_validity);
                TextView courseType = (TextView) baseViewHolder.getView(R.id.coursepackage_detail_course_item_learn_type);


                if (child.isCompulsory()) {
                    baseViewHolder.setText(R.id.coursepackage_detail_course_item_learn_type, "必修");
                } else {
                    baseViewHolder.setText(R.id.coursepackage_detail_course_item_learn_type, "选修");
                }

                // A phaseType above 0 marks a non-course child. The tap handler below treats 1 as
                // an exam and 2 as an evaluation. These children hide the learning type, validity
                // and time views.
                if(child.getPhaseType() > 0){

                    if(unBegin){
                        childStatus.setVisibility(View.GONE);
                    } else {

                        childStatus.setVisibility(View.VISIBLE);
                        // Status 0 or 1 is not started, 2 in progress, 3 passed and 4 undone. Any
                        // other value keeps the drawable the recycled view already had.
                        if(child.getStatus() == 0 || child.getStatus() == 1){
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_unbegin));
                        } else if(child.getStatus() == 2){
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_ing));
                        } else if(child.getStatus() == 3){
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_passed));
                        } else if(child.getStatus() == 4){
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_undone));
                        }
                    }

                    courseValid.setVisibility(View.GONE);
                    courseType.setVisibility(View.GONE);
                    baseViewHolder.setVisible(R.id.coursepackage_detail_course_item_learns_time, false);
                } else {

                    // Course children (phaseType 0 or below) show the compulsory or elective label
                    // and the minutes.
                    courseType.setVisibility(View.VISIBLE);
                    baseViewHolder.setVisible(R.id.coursepackage_detail_course_item_learns_time, true);

                    if(unBegin){
                        childStatus.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the tag's space, so the course row
                        // keeps its layout while statuses are hidden.
                        courseValid.setVisibility(View.INVISIBLE);
                    } else {

                        childStatus.setVisibility(View.VISIBLE);
                        courseValid.setVisibility(View.VISIBLE);

                        // Same mapping as for non-course children, except that status 5 also
                        // counts as not started here.
                        if (child.getStatus() == 0 || child.getStatus() == 1 || child.getStatus() == 5) {
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_unbegin));
                        } else if (child.getStatus() == 2) {
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_ing));
                        } else if (child.getStatus() == 3) {
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_passed));
                        } else if (child.getStatus() == 4) {
                            childStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v4_point_undone));
                        }

                        // isValid picks between the grey not-expired tag and the red expired tag.
                        // It sets background, text and color together so recycled rows are fully
                        // overwritten.
                        if (child.isValid()) {
                            courseValid.setBackground(mContext.getResources().getDrawable(R.drawable.board_bbg));
                            courseValid.setText("未过期");
                            courseValid.setTextColor(mContext.getResources().getColor(R.color._999999));
                        } else {
                            courseValid.setBackground(mContext.getResources().getDrawable(R.drawable.board_red_bbg));
                            courseValid.setText("已到期");
                            courseValid.setTextColor(mContext.getResources().getColor(R.color._FFAAA9));
                        }
                    }
                }

                // Routing is re-read from the child at tap time. Exams and evaluations open only
                // when valid, and courses open only when mobileable.
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(child.getPhaseType() == 1){
                            if(child.isValid()){
                                Intent intent = new Intent(mContext, ExamDetailActivity.class);
                                intent.putExtra("Intent_ExamDetailActivity_eid", child.getEid());
                                intent.putExtra("Intent_ExamDetailActivity_title", child.getName());
                                intent.putExtra("Intent_ExamDetailActivity_FromCoursePackage", true);
                                mContext.startActivity(intent);
                            } else {
                                // The cast requires the adapter's context to be a BaseActivity,
                                // otherwise the tap fails with ClassCastException.
                                BaseActivity baseActivity = (BaseActivity) mContext;
                                // A null or empty message falls back to fixed text. Each <br> is
                                // turned into a newline so markup-style breaks show as line breaks
                                // in the alert.
                                baseActivity.showAlert(mContext, child.getMessage() == null || child.getMessage().length() <= 0 ? "暂不满足条件参加！" : child.getMessage().replace("<br>", "\n"));
                            }
                        } else if(child.getPhaseType() == 2){
                            if(child.isValid()){
                                Intent intent = new Intent(mContext, EvaDetailActivity.class);
                                intent.putExtra("Intent_EvaDetailActivity_eid", child.getEid());
                                intent.putExtra("Intent_EvaDetailActivity_title", child.getName());
                                intent.putExtra("Intent_EvaDetailActivity_FromCoursePackage", true);
                                mContext.startActivity(intent);
                            } else {
                                BaseActivity baseActivity = (BaseActivity) mContext;
                                // Same fallback and <br> handling as for exams, for invalid
                                // evaluations.
                                baseActivity.showAlert(mContext, child.getMessage() == null || child.getMessage().length() <= 0 ? "暂不满足条件参加！" : child.getMessage().replace("<br>", "\n"));
                            }
                        } else {
                            // A course that cannot be used on mobile gets a short toast and no
                            // navigation.
                            if(child.isMobileable()){
                                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                // Opens as type 2 with autoplay on and flagged as coming from a
                                // package.
                                intent.putExtra("Intent_CourseDetailActivity_Type", 2);
                                intent.putExtra("Intent_CourseDetailActivity_AutoPlay", true);
                                intent.putExtra("Intent_CourseDetailActivity_FromCoursePackage", true);
                                intent.putExtra("Intent_CourseDetailActivity_CourseId", child.getEid());
                                // The package eid from setEid, which stays null if the setter was
                                // never called.
                                intent.putExtra("Intent_CourseDetailActivity_CoursePackageEid", eid);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showShortToast("该课程不支持移动学习");
                            }
                        }


                    }
                });

            }

            break;
            case CoursePackageAdapterRecordsItemTag:{
                // The count shown is the list size, for example three records give 3.
                final List<?> records = ((CoursePackageAdapterRecordsItem) multiItemEntity).getRecords();
                baseViewHolder.setText(R.id.coursepackage_detail_records_item_size_textview, String.format(Locale.CHINA,"方案获取次数：%d次", records.size()));

                baseViewHolder.getView(R.id.coursepackage_detail_records_item_see_all_textview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CoursePackageRecordsActivity.class);
                        // The cast requires the records list to be a Serializable implementation,
                        // such as ArrayList. Otherwise the tap fails with ClassCastException.
                        intent.putExtra("Intent_CoursePackageRecordsActivity_Records", (Serializable) records);
                        mContext.startActivity(intent);
                    }
                });
            }
            break;

        }
    }

    /**
     * Makes the avatar round before showing it, for the certificate avatar strip.
     */
    private void setCircleIconVisible(RoundImageView imageView) {
        imageView.setCircle();
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only assigns the field and triggers no refresh. Rows already bound keep their status views
     * until they are rebound.
     */
    public void setUnBegin(boolean unBegin) {
        this.unBegin = unBegin;
    }

    /**
     * Only assigns the field. Pass-check rows pick up the new mode on their next bind.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Only assigns the field. The certificate row changes state when it is next bound.
     */
    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    /**
     * Read at tap time by course children, so a later call affects taps even without a rebind.
     */
    public void setEid(String eid) {
        this.eid = eid;
    }

}
