/*
 * Groups three integer constants, 16, 15 and 0, under named fields.
 */
package com.norlevik.hdms.app.ui.main.exam;

public interface CpaperType {

    public final int UnSubmit = 16;
    public final int Writing = 15;
    public final int Default = 0;

}
