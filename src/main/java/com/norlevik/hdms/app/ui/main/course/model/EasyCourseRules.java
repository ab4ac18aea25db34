/*
 * Serializable wrapper for a list of EasyCourseRule; getRules returns a new empty list, not
 * stored, when none was set.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单课程规则列表
 */
public class EasyCourseRules implements Serializable {

    private List<EasyCourseRule> rules;

    public List<EasyCourseRule> getRules() {
        return rules == null ? new ArrayList<EasyCourseRule>() : rules;
    }

    public void setRules(List<EasyCourseRule> rules) {
        this.rules = rules;
    }
}
