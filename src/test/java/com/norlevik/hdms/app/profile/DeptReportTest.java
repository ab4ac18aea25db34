package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.DeptInfoActivity;
import com.norlevik.hdms.app.ui.main.profile.DeptReportActivity;
import com.norlevik.hdms.app.ui.main.profile.MyTrainStatisticsActivity;
import com.norlevik.hdms.app.ui.main.profile.PosCourseStatisticsActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The department report from the "my" tab: the department's information and its two statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DeptReportTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static Activity deptReport() throws Exception {
        return Me.tap(Me.myTab(), R.id.my_report_depreports_bbg, DeptReportActivity.class);
    }

    @Test
    public void departmentInfoShowsTheFirstManagedDepartment() throws Exception {
        List<String> texts = Me.texts(Me.tap(deptReport(), R.id.dept_report_info_layout, DeptInfoActivity.class));
        assertTrue(texts.toString(), texts.containsAll(List.of("培训部", "部门人数：12", "部门主管：张三", "部门培训主管：王五", "38000.0")));
    }

    @Test
    public void trainingAndPositionCourseStatisticsListTheDepartment() throws Exception {
        Activity report = deptReport();
        List<String> train = Me.texts(Me.tap(report, R.id.dept_report_train_statistics_layout, MyTrainStatisticsActivity.class));
        assertTrue(train.toString(), train.containsAll(List.of("培训部  |  2024", "张三", "学分：8", "王五", "学分：5")) && !train.contains("李四"));
        List<String> pos = Me.texts(Me.tap(report, R.id.dept_report_pos_statistics_layout, PosCourseStatisticsActivity.class));
        assertTrue(pos.toString(), pos.containsAll(List.of("培训专员", "岗位课程总数 3   已通过 2   未通过 1")));
    }
}
