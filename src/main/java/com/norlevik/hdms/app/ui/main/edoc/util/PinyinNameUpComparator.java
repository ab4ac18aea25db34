/*
 * Orders Edoc items in ascending order by the pinyin of each title's first uppercased character,
 * so titles with the same first character compare equal.
 */
package com.norlevik.hdms.app.ui.main.edoc.util;

import com.norlevik.hdms.app.model.edoc.Edoc;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Comparator;

public class PinyinNameUpComparator implements Comparator<Edoc>{
    @Override
    public int compare(Edoc lhs, Edoc rhs) {
        return Pinyin.toPinyin(lhs.getTitle().toUpperCase().charAt(0)).
                compareTo(Pinyin.toPinyin(rhs.getTitle().toUpperCase().charAt(0)));
    }
}
