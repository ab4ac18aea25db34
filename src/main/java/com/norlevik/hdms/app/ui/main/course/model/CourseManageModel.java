/*
 * Backs the course edit form. It wraps a CourseManage, lazily turns it into an ordered list of
 * CourseManageValue rows, and answers whether the course may be submitted and whether anything was
 * edited. getValues builds eight rows once, in a fixed order, from the course, the stored user and
 * the theme configuration. isApplyEnable and hasChange then read those rows by position. Because
 * the list is cached, setEasyCourse must be called before the first getValues, or the rows keep
 * the earlier course's values.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.User;

import java.util.ArrayList;
import java.util.List;

public class CourseManageModel {

    private CourseManage easyCourse;
    private List<CourseManageValue> values;
    private boolean applyEnable;
    private Boolean change;
    private int status; // 0:无权限 1:有权限

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns a new empty CourseManage when none is set, without storing it; getValues reads the
     * field directly and so keeps its own null checks.
     */
    public CourseManage getEasyCourse() {
        return easyCourse == null ? new CourseManage() : easyCourse;
    }

    public void setEasyCourse(CourseManage easyCourse) {
        this.easyCourse = easyCourse;
    }

    /**
     * Rows are built only while values is null; after that the same list is returned, and
     * setValues can replace it wholesale.
     */
    public List<CourseManageValue> getValues() {
        if (values == null) {
            ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
            if (themeConfigs != null) {
                themeConfigs.isEmployeeCanSetEasyTag();
            }
            values = new ArrayList<>();

            // Row order is fixed: 0 cover, 1 title, 2 description, 3 language, 4 promo image, 5
            // lecturer, 6 provider, 7 discussion. isApplyEnable and hasChange depend on these
            // positions.
            CourseManageValue imageValue = new CourseManageValue();
            imageValue.setTitle("封面");
            if (easyCourse != null && easyCourse.getImage() != null && easyCourse.getImage().length() > 0) {
                imageValue.setDesc(easyCourse.getImage());
                imageValue.setup(true);
            }
            else {
                imageValue.setDesc("icon_v4_default_course");
            }
            values.add(imageValue);

            CourseManageValue titleValue = new CourseManageValue();
            titleValue.setTitle("标题（必填）");
            titleValue.setMandatory(true);
            if (easyCourse != null && easyCourse.getTitle() != null && easyCourse.getTitle().length() > 0) {
                titleValue.setDesc(easyCourse.getTitle());
                titleValue.setup(true);
            }
            else {
                titleValue.setDesc("给您的课程起个名字吧");
            }
            values.add(titleValue);

            CourseManageValue convertedDescriptionValue = new CourseManageValue();
            convertedDescriptionValue.setTitle("简介（必填）");
            convertedDescriptionValue.setMandatory(true);
            convertedDescriptionValue.setBottom(true);
            if (easyCourse != null && easyCourse.getConvertedDescription() != null && easyCourse.getConvertedDescription().length() > 0) {
                convertedDescriptionValue.setDesc(easyCourse.getConvertedDescription());
                convertedDescriptionValue.setup(true);
            }
            else {
                convertedDescriptionValue.setDesc("简单介绍下您的课程吧");
            }
            values.add(convertedDescriptionValue);

            CourseManageValue languageValue = new CourseManageValue();
            languageValue.setTitle("培训语言");
            // The language row is marked set up unconditionally, since a language label is always
            // shown.
            languageValue.setup(true);
            if (easyCourse != null && easyCourse.getLanguage().length() > 0) {
                // en_US maps to the English label, zh_TW to the traditional Chinese label, and any
                // other non-empty code to simplified Chinese; getLanguage never returns null, so
                // no null check is needed here.
                languageValue.setDesc(easyCourse.getLanguage().equalsIgnoreCase("en_US") ? "英文" : easyCourse.getLanguage().equalsIgnoreCase("zh_TW") ? "繁体中文" : "简体中文");
            }
            else {
                languageValue.setDesc("中文简体");
            }
            values.add(languageValue);

            CourseManageValue selectValue = new CourseManageValue();
            selectValue.setTitle("课程宣传图");
            selectValue.setSubTitle("用于选课中心顶部轮播位置的宣传");
            // With no ad image, the promo row gets no description and stays unset.
            if (easyCourse != null && easyCourse.getAdImage().length() > 0) {
                selectValue.setDesc(easyCourse.getAdImage());
                selectValue.setup(true);
            }
            values.add(selectValue);


            CourseManageValue lecturerValue = new CourseManageValue();
            lecturerValue.setTitle("讲师");
            if (easyCourse != null && easyCourse.getLecturer() != null && easyCourse.getLecturer().getName().length() > 0) {
                lecturerValue.setDesc(easyCourse.getLecturer().getName());
                lecturerValue.setup(true);
            }
            else {
                lecturerValue.setDesc("选择");
            }
            values.add(lecturerValue);

            // When the course has no provider, the name of the user returned by UserDaoImpl fills
            // the provider row, and that still counts as set up.
            User user = UserDaoImpl.getInstance().query();
            CourseManageValue providerValue = new CourseManageValue();
            providerValue.setTitle("课程提供人");
            if (easyCourse != null && easyCourse.getProvider() != null && easyCourse.getProvider().getName().length() > 0) {
                providerValue.setDesc(easyCourse.getProvider().getName());
                providerValue.setup(true);
            }
            else if (user != null && user.getName() != null && user.getName().length() > 0) {
                providerValue.setDesc(user.getName());
                providerValue.setup(true);
            }
            else {
                providerValue.setDesc("未设置");
            }
            values.add(providerValue);

            CourseManageValue commentValue = new CourseManageValue();
            commentValue.setTitle("课程学习讨论");
            commentValue.setSubTitle("开启后评论将同步至论坛对应的课程帖");
            // The discussion switch follows the course when one exists; otherwise it takes the
            // theme's default, and it is off when the theme config is null.
            if (easyCourse != null) {
                commentValue.setOpen(easyCourse.isEnable_comment());
            }
            else {
                commentValue.setOpen(themeConfigs != null && themeConfigs.isDefaultComment());
            }
            values.add(commentValue);
        }

        return values;
    }

    public void setValues(List<CourseManageValue> values) {
        this.values = values;
    }

    /**
     * 是否可申请上架
     */
    public boolean isApplyEnable() {
        // Needs rows 1, 2, 5, 6 and 7 set up, plus either row 3 or row 4; for lists built by
        // getValues row 3 is always set, so the last clause always holds. A replacement list
        // shorter than eight rows makes these lookups throw, and the result overwrites applyEnable
        // on every call.
        applyEnable = getValues().get(1).hasSetup() &&
                getValues().get(2).hasSetup() &&
                getValues().get(5).hasSetup() &&
                getValues().get(6).hasSetup() &&
                getValues().get(7).hasSetup() &&
                (getValues().get(3).hasSetup() || getValues().get(4).hasSetup());
        return applyEnable;
    }

    public void setApplyEnable(boolean applyEnable) {
        this.applyEnable = applyEnable;
    }

    public Boolean hasChange() {
        // True if any of the eight rows reports a change; the result overwrites the change field,
        // so setChange only lasts until the next call.
        change = getValues().get(0).hasChange() ||
                getValues().get(1).hasChange() ||
                getValues().get(2).hasChange() ||
                getValues().get(3).hasChange() ||
                getValues().get(4).hasChange() ||
                getValues().get(5).hasChange() ||
                getValues().get(6).hasChange() ||
                getValues().get(7).hasChange();

        return change;
    }

    public void setChange(Boolean change) {
        this.change = change;
    }
}
