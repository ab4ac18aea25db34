/*
 * Wraps a status code and an editable live plan (ManageLive) and turns that plan into a fixed list
 * of LiveManageValue rows for a settings form. getValues builds the rows once and later calls
 * reuse the same list. isEnable and hasChange then read rows by position, so both depend on the
 * row order set in getValues. Calling setLiveplan after the first getValues does not rebuild the
 * rows unless setValues(null) clears them first.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.ui.StateApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveManageModel implements Serializable {

    // 状态码
    private int status;
    // 获取到的直播详情
    private ManageLive liveplan;
    private List<LiveManageValue> values;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ManageLive getLiveplan() {
        // When no plan is set, each call returns a new empty ManageLive that is not stored, so
        // edits made to it are lost.
        return liveplan == null ? new ManageLive() : liveplan;
    }

    public void setLiveplan(ManageLive liveplan) {
        this.liveplan = liveplan;
    }

    public List<LiveManageValue> getValues() {
        // Rows are built only while the list is null, in the order cover, name, intro, start time,
        // duration, host, join type (indexes 0 to 6).
        if (values == null) {

            values = new ArrayList<>();

            LiveManageValue valuePic = new LiveManageValue();
            valuePic.setTitle("封面");
            // A row is marked set up only when its plan value is non-empty; otherwise setup stays
            // false and the row shows a fixed placeholder text.
            if (liveplan != null && liveplan.getImage() != null && liveplan.getImage().length() > 0) {
                valuePic.setDesc(liveplan.getImage());
                valuePic.setup(true);
            } else {
                valuePic.setDesc("icon_v4_live_cover_add");
            }
            values.add(valuePic);

            LiveManageValue valueName = new LiveManageValue();
            valueName.setTitle("名称");
            if (liveplan != null && liveplan.getName() != null && liveplan.getName().length() > 0) {
                valueName.setDesc(liveplan.getName());
                valueName.setup(true);
            } else {
                valueName.setDesc("给您的直播起个名字吧");
            }
            values.add(valueName);

            LiveManageValue valueDesc = new LiveManageValue();
            valueDesc.setTitle("简介");
            valueDesc.setBottom(true);
            if (liveplan != null && liveplan.getDesc() != null && liveplan.getDesc().length() > 0) {
                valueDesc.setDesc(liveplan.getDesc());
                valueDesc.setup(true);
            } else {
                valueDesc.setDesc("简单介绍下您的直播吧");
            }
            values.add(valueDesc);

            LiveManageValue valueDate = new LiveManageValue();
            valueDate.setTitle("开始时间");
            if (liveplan != null && liveplan.getBegin() != null && liveplan.getBegin().length() > 0) {
                valueDate.setDesc(liveplan.getBegin());
                valueDate.setup(true);
            } else {
                valueDate.setDesc("未设置");
            }
            values.add(valueDate);

            LiveManageValue valueDuration = new LiveManageValue();
            valueDuration.setTitle("预计时长");
            valueDuration.setBottom(true);
            // getDurationStr returns an empty string for any duration other than 5, 15, 30, 60 or
            // -1, so a duration of 20, for example, leaves this row unset.
            if (liveplan != null && liveplan.getDurationStr() != null && liveplan.getDurationStr().length() > 0) {
                valueDuration.setDesc(liveplan.getDurationStr());
                valueDuration.setup(true);
            } else {
                valueDuration.setDesc("未设置");
            }
            values.add(valueDuration);

            String teacher = "";
            // The host comes from the local profile stored for the current user's eid, not from
            // the plan's instructor. This row is always marked set up, even when no name is found
            // and the text is empty.
            Profile p = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
            if (p != null && p.getName() != null && p.getName().length() > 0) {
                teacher = p.getName();
            }
            LiveManageValue valueTeacher = new LiveManageValue();
            valueTeacher.setTitle("主持人");
            valueTeacher.setDesc(teacher);
            valueTeacher.setup(true);
            values.add(valueTeacher);

            LiveManageValue valueJoinType = new LiveManageValue();
            valueJoinType.setTitle("参加方式");
            valueJoinType.setDesc("开放");
            valueJoinType.setup(true);
            values.add(valueJoinType);
        }
        return values;
    }

    public void setValues(List<LiveManageValue> values) {
        this.values = values;
    }

    private boolean enable;

    // 是否可以提交保存
    public boolean isEnable() {
        List<LiveManageValue> values = getValues();
        // Saving needs rows 1 to 4 (name, intro, start time, duration) set up; the cover, host and
        // join type rows are not checked. The list must hold at least five rows, or a get call
        // throws IndexOutOfBoundsException.
        enable = values.get(1).hasSetup() && getValues().get(2).hasSetup() && getValues().get(3).hasSetup() && getValues().get(4).hasSetup() && true;
        return enable;
    }

    // 校验值是否改变
    private Boolean change;

    public Boolean hasChange() {
        // True when any of rows 0 to 4 has its change flag set; those flags change only through
        // LiveManageValue.setChange, and each call overwrites the cached field.
        change = getValues().get(0).hasChange() ||
                getValues().get(1).hasChange() ||
                getValues().get(2).hasChange() ||
                getValues().get(3).hasChange() ||
                getValues().get(4).hasChange();
        return change;
    }

    public void setChange(Boolean change) {
        this.change = change;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
