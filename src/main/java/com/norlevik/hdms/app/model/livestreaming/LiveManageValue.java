/*
 * Holds one row of the live settings form: a title, the text shown for it, and flags for whether
 * the row is filled in, whether it is a bottom row and whether it changed. Only the duration row
 * offers choices.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.util.ArrayList;
import java.util.List;

public class LiveManageValue {

    // 预计时长
    public final static String VALUE_TITLE_DURATION = "预计时长";

    // 主持人
    public final static String VALUE_TITLE_TEACHER = "主持人";

    // 参加方式
    public final static String VALUE_TITLE_JOINTYPE = "参加方式";

    // 标题
    private String title;
    // 具体描述
    private String desc;
    // 是否完成设置
    private boolean setup;
    // 是否是当前组件下的最后一个作答
    private boolean bottom;
    // 当前值是否变化
    private boolean change;
    // 选择项
    private List<String> options;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean hasSetup() {
        return setup;
    }

    public void setup(boolean setup) {
        this.setup = setup;
    }

    public boolean hasBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean hasChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public List<String> getOptions() {
        // Any title other than the duration title gets a new empty list on each call; the title
        // must be non-null here.
        if (!title.equalsIgnoreCase("预计时长")) {
            return new ArrayList<>();
        }
        // Options are filled lazily, and filled again if an empty list was set; the five entries
        // match the texts ManageLive.getDurationStr produces for 5, 15, 30, 60 and -1 minutes.
        if (options == null || options.size() <= 0) {
            options = new ArrayList<>();
            options.add("5分钟");
            options.add("15分钟");
            options.add("30分钟");
            options.add("60分钟");
            options.add("未知");
        }
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
