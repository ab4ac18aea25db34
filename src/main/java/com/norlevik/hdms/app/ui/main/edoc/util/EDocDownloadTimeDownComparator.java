/*
 * Orders Edoc items by download time, ascending: the smaller time compares as less, and equal
 * times compare as 0.
 */
package com.norlevik.hdms.app.ui.main.edoc.util;

import com.norlevik.hdms.app.model.edoc.Edoc;

import java.util.Comparator;

public class EDocDownloadTimeDownComparator implements Comparator<Edoc> {
    @Override
    public int compare(Edoc lhs, Edoc rhs) {
        if (lhs.getDownloadTime() == rhs.getDownloadTime()) {
            return 0;
        } else {
            return lhs.getDownloadTime() > rhs.getDownloadTime() ? 1 : -1;
        }
    }
}
