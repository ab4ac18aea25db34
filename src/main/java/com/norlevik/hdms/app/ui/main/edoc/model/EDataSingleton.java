/*
 * Eagerly created, process-wide single instance that holds shared state for the edoc screens: a
 * department directory list, the central and department root folders, and a collector. Each getter
 * returns whatever was last set, or null until something sets it.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import com.norlevik.hdms.app.model.edoc.EdocFolder;

import java.util.List;

public class EDataSingleton {

    private static final EDataSingleton ourInstance = new EDataSingleton();

    public static EDataSingleton getInstance() {
        return ourInstance;
    }

    // 部门目录
    private List<EDataDeptDirectory> deptDirectory;

    // 中央资料根目录
    private EdocFolder centerRoot;

    // 部门资料根目录
    private EdocFolder deptRoot;

    /**
     * Public field with no accessor, read and written directly by callers; it is null until
     * assigned.
     */
    public EDataTypeCollector centerCollector;

    private EDataSingleton() {
    }

    public List<EDataDeptDirectory> getDeptDirectory() {
        return deptDirectory;
    }

    public void setDeptDirectory(List<EDataDeptDirectory> deptDirectory) {
        this.deptDirectory = deptDirectory;
    }

    public EdocFolder getCenterRoot() {
        return centerRoot;
    }

    public void setCenterRoot(EdocFolder centerRoot) {
        this.centerRoot = centerRoot;
    }

    public EdocFolder getDeptRoot() {
        return deptRoot;
    }

    public void setDeptRoot(EdocFolder deptRoot) {
        this.deptRoot = deptRoot;
    }
}
