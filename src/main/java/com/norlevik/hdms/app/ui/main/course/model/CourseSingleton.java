/*
 * Keeps an in-memory cache of video study records in one eagerly created instance. The records sit
 * in a list of single-entry maps, each keyed by the record's eid. insert appends a new map, qurey
 * scans for the first map holding the eid, and delete removes that first map. Nothing checks for
 * duplicates, so inserting the same eid twice leaves two entries: qurey returns the older one, and
 * each delete removes one.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.model.store.CourseTypeCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程学习数据缓存
 */
public class CourseSingleton {

    private static final CourseSingleton ourInstance = new CourseSingleton();
    /**
     * This field is public and may be null; getRecordMaps covers the null case.
     */
    public List<Map<String, CourseVideoRecord>> recordMaps;
    public CourseTypeCollector deptCollector, centerCollector;

    public static CourseSingleton getInstance() {
        return ourInstance;
    }

    private CourseSingleton() {
    }

    /**
     * 查询某视频的学习状态
     * @param eid   视频eid
     * @return 学习状态数据
     */
    public CourseVideoRecord qurey(String eid){
        if (eid == null){
            return null;
        }
        CourseVideoRecord videoRecord = null;
        if (getRecordMaps().size() > 0) {
            for (Map<String, CourseVideoRecord> map : getRecordMaps()) {
                if (map.get(eid) != null) {
                    videoRecord = map.get(eid);
                    break;
                }
            }
        }

        return videoRecord;
    }

    /**
     * 删除某个视频录播的学习状态缓存
     * @param eid   视频eid
     */
    public void delete(String eid) {
        if (eid == null) {
            return;
        }
        if (getInstance().getRecordMaps().size() > 0) {
            for (Map<String, CourseVideoRecord> map : getInstance().getRecordMaps()) {
                if (map.get(eid) != null) {
                    getInstance().getRecordMaps().remove(map);
                    return;
                }
            }
        }
    }

    /**
     * 插入一个某视频录播的学习状态缓存
     * @param vc   视频录播状态数据
     */
    public void insert(CourseVideoRecord vc) {
        if (vc == null) {
            return;
        }
        Map<String, CourseVideoRecord> recordMap = new HashMap<>();
        recordMap.put(vc.getEid(), vc);
        // While the field is null, getRecordMaps returns a new list that is not kept. Writing the
        // list back with setRecordMaps is what keeps the first insert.
        List<Map<String, CourseVideoRecord>> maps = getInstance().getRecordMaps();
        maps.add(recordMap);
        getInstance().setRecordMaps(maps);
    }

    public List<Map<String, CourseVideoRecord>> getRecordMaps() {
        return recordMaps == null ? new ArrayList<Map<String, CourseVideoRecord>>() : recordMaps;
    }

    public void setRecordMaps(List<Map<String, CourseVideoRecord>> recordMaps) {
        this.recordMaps = recordMaps;
    }
}
