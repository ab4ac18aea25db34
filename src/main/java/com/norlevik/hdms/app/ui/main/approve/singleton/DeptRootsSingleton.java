package com.norlevik.hdms.app.ui.main.approve.singleton;

import com.norlevik.hdms.app.ui.main.approve.model.Dept;

import java.util.List;

/**
 * Caches the department roots loaded by ApiManager.getDeptRoots; it stays null until setDepts is
 * called.
 */
public class DeptRootsSingleton {

    private static final DeptRootsSingleton ourInstance = new DeptRootsSingleton();

    public static DeptRootsSingleton getInstance() {
        return ourInstance;
    }

    private DeptRootsSingleton() {
    }

    private List<Dept> depts;

    public List<Dept> getDepts() {
        return depts;
    }

    public void setDepts(List<Dept> depts) {
        this.depts = depts;
    }
}
