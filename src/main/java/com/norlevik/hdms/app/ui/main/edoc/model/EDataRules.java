/*
 * Wraps a list of document publishing rules and returns a new empty list, not null, when none was
 * set.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档发布规则列表
 */
public class EDataRules implements Serializable {

    private List<EDataRule> rules;

    public List<EDataRule> getRules() {
        return rules == null ? new ArrayList<EDataRule>() : rules;
    }

    public void setRules(List<EDataRule> rules) {
        this.rules = rules;
    }
}
