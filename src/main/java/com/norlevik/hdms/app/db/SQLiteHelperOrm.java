/*
 * Creates and migrates the app's SQLite database through ORMLite's open helper. On a fresh install
 * onCreate builds each table from its model class. When the version changes, onUpgrade adds
 * columns and tables step by step, based on the installed version. Schema errors are caught and
 * printed rather than thrown.
 */
package com.norlevik.hdms.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norlevik.hdms.app.model.BasicCustomerServiceType;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.Site;
import com.norlevik.hdms.app.model.SystemConfigs;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.center.CourseCenterFolder;
import com.norlevik.hdms.app.model.center.CourseCenterSummary;
import com.norlevik.hdms.app.model.course.CourseHistory;
import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.model.course.PersonHistory;
import com.norlevik.hdms.app.model.course.ProviderHistory;
import com.norlevik.hdms.app.model.course.Record;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.History;
import com.norlevik.hdms.app.model.store.StoreCourseType;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.ui.StateApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "SQLiteHelperOrm";

    private static final String DATABASE_NAME = "cobo.db";
    /**
     * Raising this number makes Android call onUpgrade with the installed version as oldVersion,
     * so onUpgrade has to handle the new number as well.
     */
    private static final int DATABASE_VERSION = 30;

    /**
     * Takes the application context from StateApplication, so the helper can be built where no
     * Context is at hand. The null argument selects the default cursor factory.
     */
    public SQLiteHelperOrm(){
        super(StateApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }
    public SQLiteHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Site.class);
            TableUtils.createTableIfNotExists(connectionSource, Profile.class);
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, SystemConfigs.class);
            TableUtils.createTableIfNotExists(connectionSource, BroadCast.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseCenterFolder.class);
            TableUtils.createTableIfNotExists(connectionSource, StoreCourseType.class);
            TableUtils.createTableIfNotExists(connectionSource, ThemeConfigs.class);
            TableUtils.createTableIfNotExists(connectionSource, BasicCustomerServiceType.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalData.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseCenterSummary.class);
            TableUtils.createTableIfNotExists(connectionSource, OfflineCourse.class);
            TableUtils.createTableIfNotExists(connectionSource, OfflineCourseResource.class);
            TableUtils.createTableIfNotExists(connectionSource, Record.class);
            TableUtils.createTableIfNotExists(connectionSource, History.class);
            TableUtils.createTableIfNotExists(connectionSource, CourseHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, Edoc.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainStudent.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, ProviderHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(TAG, "Create Table SQLException");
        }
    }

    /**
     * The upgrade steps can be repeated: addColumn swallows the error for a column that already
     * exists, and createTableIfNotExists leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // From 30, only the table step at the end runs. From 20, the switch and the
        // m3u8FileName column are skipped, but the Profile, ThemeConfigs, OfflineCourse and
        // CourseHistory changes still run.
        if (oldVersion != 30) {
            if (oldVersion != 20) {
                // Versions 2..10 fall through step by step; any other version is left untouched
                switch (oldVersion) {
                    // Example: oldVersion 5 enters at case 5, runs cases 5 through 9 by
                    // fall-through and breaks. It then adds m3u8FileName and goes on to the
                    // Profile columns and the table steps.
                    case 2:
                        // There is no break between these cases, so entering at an older version
                        // also applies every later step.
                        addColumn(db, "themeconfigs", "title", "text");
                    case 3:
                        addColumn(db, "coursecenterfolder", "deep", "Integer");
                        addColumn(db, "storecoursetype", "deep", "Integer");
                        try {
                            // Each table creation has its own try, so a failure there does not
                            // skip the column additions that follow.
                            TableUtils.createTableIfNotExists(connectionSource, BasicCustomerServiceType.class);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    case 4:
                        try {
                            TableUtils.createTableIfNotExists(connectionSource, LocalData.class);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    case 5:
                        addColumn(db, "storecoursetype", "image", "text");
                        addColumn(db, "storecoursetype", "parentId", "text");
                    case 6:
                        try {
                            TableUtils.createTableIfNotExists(connectionSource, CourseCenterSummary.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    case 7:
                        addColumn(db, "CourseCenterSummary", "color", "text");
                        addColumn(db, "CourseCenterSummary", "bgcolor", "text");
                    case 8:
                        try {
                            TableUtils.createTableIfNotExists(connectionSource, OfflineCourse.class);
                            TableUtils.createTableIfNotExists(connectionSource, OfflineCourseResource.class);
                            TableUtils.createTableIfNotExists(connectionSource, Record.class);
                            TableUtils.createTableIfNotExists(connectionSource, History.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    case 9:
                        addColumn(db, "OfflineCourseResource", "type", "text");
                        addColumn(db, "OfflineCourseResource", "duration", "Integer");
                        // This break ends the fall-through chain. Version 10 enters below it and
                        // needs only the steps after the switch.
                        break;
                    case 10:
                        break;
                    default:
                        // This return leaves onUpgrade entirely, so for such versions the table
                        // step at the end does not run either.
                        return;
                }
                // Reached only from versions 2 through 10.
                addColumn(db, "OfflineCourseResource", "m3u8FileName", "text");
            }
            // Reached from version 20 and from versions 2 through 10; version 30 and versions that
            // hit the default return never get here.
            addColumn(db, "Profile", "email_changeable", "NUMERIC");
            addColumn(db, "Profile", "empserial_changeable", "NUMERIC");
            addColumn(db, "Profile", "gender_changeable", "NUMERIC");
            addColumn(db, "Profile", "mobile_changeable", "NUMERIC");
            addColumn(db, "Profile", "name_changeable", "NUMERIC");
            addColumn(db, "Profile", "nickname_changeable", "NUMERIC");
            addColumn(db, "Profile", "phone_changeable", "NUMERIC");
            addColumn(db, "ThemeConfigs", "start_bg", "text");
            addColumn(db, "ThemeConfigs", "logon_bg", "text");
            addColumn(db, "ThemeConfigs", "offlineLearning", "text");
            addColumn(db, "OfflineCourse", "userId", "text");
            try {
                // 添加课程观看历史表
                TableUtils.createTableIfNotExists(connectionSource, CourseHistory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Runs for every version that reaches this point, including 30. One try covers all four
        // calls, so the first failure skips the rest.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Edoc.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainStudent.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, ProviderHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ALTER TABLE statement from the given strings, with the table name in backticks.
     * SQLite refuses to add a column that already exists. That error, like any other, is printed
     * and ignored, which lets the upgrade steps run over a schema that already has the column.
     */
    private void addColumn(SQLiteDatabase db, String table, String columnName, String columnType) {
        try {
            db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + columnName + " " + columnType + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
