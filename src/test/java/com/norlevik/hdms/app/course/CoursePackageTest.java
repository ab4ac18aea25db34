/*
 * Checks course packages opened from the position-course tile on the 我的 tab. It covers the study
 * list with its courses, the certificate block and grant records, leaving a plan and applying
 * again, the ranking tab and its rule page, and the certificate page of a passed plan. The open
 * helper logs in and taps through to the named plan, then waits for its 学习 text. The swipeToEnd
 * helper scrolls the study RecyclerView to its last item so rows below the first screen get laid
 * out before their texts are read. One stub API serves the class, and each test ends settled.
 */
package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackagePrintCertActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageRecordsActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.PackageCourseRuleActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course packages, opened from the position courses of the "我的" tab: study tab, certificate, records, ranking and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CoursePackageTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Logs in, taps 我的, 岗位课程 and the package. */
    private static Activity open(String name) throws Exception {
        Activity main = StartPath.loginToMain();
        // The result of this tab tap is ignored, because the tile below is tapped on the same main
        // screen.
        StartPath.tap(main, R.id.tab_rb_d);
        // The wait for the plan's name makes sure the list has loaded before that name is tapped.
        Activity positions = StartPath.until(StartPath.tap(main, R.id.my_report_poscourses_bbg), name);
        return StartPath.until(StartPath.tap(positions, name), "学习");
    }

    /** Swipes the study tab's list to its end. */
    private static void swipeToEnd(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.coursepackage_detail_study_listview);
        // This scrolls to index getItemCount() - 1, so an empty adapter would give -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The short idle lets the newly shown rows lay out before any reads.
        StartPath.idle(300);
    }

    @Test
    public void studyTabShowsCoursesCertificateAndRecords() throws Exception {
        Activity pack = StartPath.until(open("新员工入职方案"), "客户沟通技巧");
        assertTrue(StartPath.visibleTexts(pack).toString(), StartPath.visibleTexts(pack).containsAll(List.of(
                "新员工入职方案", "36", "取消方案学习", "方案目录（0/2）", "第一阶段 基础", "安全生产基础", "必修", "客户沟通技巧", "选修")));
        // The certificate block and the grant count sit below the catalogue, so they are read only
        // after the swipe.
        swipeToEnd(pack);
        assertTrue(StartPath.visibleTexts(pack).toString(), StartPath.visibleTexts(pack).containsAll(List.of(
                "通过学习方案，即可获得以下学习证书！", "等1人已获得！", "方案获取次数：1次")));
        Activity records = StartPath.tap(pack, "查看全部");
        assertTrue(records instanceof CoursePackageRecordsActivity);
        // The records screen shows who granted the plan and when.
        assertTrue(StartPath.visibleTexts(records).toString(), StartPath.visibleTexts(records).containsAll(List.of(
                "管理员分配", "2024-01-10 09:00", "系统管理员", "2024-06-30")));

        // 取消方案学习 (是) leaves the plan, 申请方案 takes it again
        pack = StartPath.tapDialog(StartPath.tap(StartPath.back(records), "取消方案学习"), "是");
        // Once the plan is left, its button reads 申请方案. Tapping it and waiting for 取消方案学习 shows
        // the plan was taken again.
        pack = StartPath.until(StartPath.tap(StartPath.until(pack, "申请方案"), "申请方案"), "取消方案学习");
        // The negation checks that the 申请方案 button is gone, not just that the other text has
        // appeared.
        assertTrue(StartPath.visibleTexts(pack).toString(), !StartPath.visibleTexts(pack).contains("申请方案"));
    }

    @Test
    public void rankingTabShowsThePassedAndOpensTheRules() throws Exception {
        Activity pack = open("新员工入职方案");
        // Switching tabs stays in the same activity, so pack is reused for the wait and the reads.
        StartPath.tap(pack, R.id.coursepackage_detail_tops);
        StartPath.until(pack, "李四");
        assertTrue(StartPath.visibleTexts(pack).toString(), StartPath.visibleTexts(pack).containsAll(List.of(
                "当前通过学员：1", "当前我的排名：-", "李四", "学习能力：96分")));
        // The help text beside the ranking opens the rule screen.
        Activity rules = StartPath.tap(pack, R.id.coursepackage_detail_tops_help_textview);
        assertTrue(rules instanceof PackageCourseRuleActivity);
        assertTrue(StartPath.visibleTexts(rules).contains("排名规则"));
    }

    @Test
    public void passedPackagePrintsItsCertificateOnTheCertificatePage() throws Exception {
        Activity pack = open("合规必修方案");
        // The prompt to generate a certificate lies below the list, so the swipe comes before the
        // wait.
        swipeToEnd(pack);
        StartPath.until(pack, "恭喜通过该方案，您可以生成个人学习证书了！");
        Activity print = StartPath.tap(pack, "生成证书");
        assertTrue(print instanceof CoursePackagePrintCertActivity);
        // The certificate page is a WebView, and its last loaded URL is read through the shadow.
        String url = shadowOf(StartPath.first(print.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // Only the prefix is compared, because the URL ends in a token whose value this test does
        // not fix.
        assertTrue(url, url.startsWith("https://lms.example/m/api/toCertPrint.cobo?action=toPrint&eid=CERT1002&token="));
    }
}
