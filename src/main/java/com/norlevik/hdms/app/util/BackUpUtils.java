/*
 * Stores local tables per user as JSON strings in Hawk, keyed by a table name plus the current
 * user's eid. backUp stores one table's JSON under that key. restore reads seven fixed keys back,
 * parses each into its model list with fastjson and passes it to the matching DAO's sync. Both
 * sides build the key from StateApplication.getUserEid() at call time, so restore finds data only
 * when the same eid is current as when it was saved. Callers of backUp must use the same Hawk_
 * prefixes that restore reads.
 */
package com.norlevik.hdms.app.util;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.db.BroadCastDaoImpl;
import com.norlevik.hdms.app.db.CourseCenterFolderDaoImpl;
import com.norlevik.hdms.app.db.CourseHistoryDaoImpl;
import com.norlevik.hdms.app.db.CoursePersonHistoryDaoImpl;
import com.norlevik.hdms.app.db.CourseProviderHistoryDaoImpl;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.db.OfflineCourseResourceDaoImpl;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.center.CourseCenterFolder;
import com.norlevik.hdms.app.model.course.CourseHistory;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.model.course.PersonHistory;
import com.norlevik.hdms.app.model.course.ProviderHistory;
import com.norlevik.hdms.app.ui.StateApplication;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 退出登录时把本地表按用户备份到 Hawk，下次该用户登录后恢复
 */
public class BackUpUtils {

    //key 加上当前用户 eid 存储 json
    public static void backUp(String key, String json) {
        Hawk.put(key + StateApplication.getUserEid(), json);
    }

    /**
     * Returns null for a missing or empty entry, which restore treats as nothing to restore;
     * otherwise the stored text must be a JSON array of clazz objects.
     */
    private static <T> List<T> read(String key, Class<T> clazz) {
        String json = Hawk.get(key + StateApplication.getUserEid());
        if (json == null || json.length() == 0) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    //恢复当前用户备份的各表
    public static void restore() {
        // Each table is restored on its own: a missing backup for one leaves its DAO untouched and
        // does not stop the later ones.
        List<CourseCenterFolder> folders = read("Hawk_CourseCenterFolder", CourseCenterFolder.class);
        if (folders != null) {
            CourseCenterFolderDaoImpl.getInstance().sync(folders);
        }
        List<BroadCast> broadCasts = read("Hawk_BroadCast", BroadCast.class);
        if (broadCasts != null) {
            BroadCastDaoImpl.getInstance().sync(broadCasts);
        }
        List<LocalData> localData = read("Hawk_LocalData", LocalData.class);
        if (localData != null) {
            LocalDataDaoImpl.getInstance().sync(localData);
        }
        List<CourseHistory> courseHistories = read("Hawk_CourseHistory", CourseHistory.class);
        if (courseHistories != null) {
            CourseHistoryDaoImpl.getInstance().sync(courseHistories);
        }
        List<PersonHistory> personHistories = read("Hawk_PersonHistory", PersonHistory.class);
        if (personHistories != null) {
            CoursePersonHistoryDaoImpl.getInstance().sync(personHistories);
        }
        List<ProviderHistory> providerHistories = read("Hawk_ProviderHistory", ProviderHistory.class);
        if (providerHistories != null) {
            CourseProviderHistoryDaoImpl.getInstance().sync(providerHistories);
        }
        List<OfflineCourseResource> resources = read("Hawk_OfflineCourseResource", OfflineCourseResource.class);
        if (resources != null) {
            OfflineCourseResourceDaoImpl.getInstance().sync(resources);
        }
    }
}
