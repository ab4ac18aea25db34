/*
 * Stand-in for the unserved Hawk 1.x library: collects Hawk's settings and hands the storage to
 * Hawk on build(). The encryption method and password are kept but values are stored unencrypted.
 */
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    private Storage storage;
    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private String password;
    private LogLevel logLevel = LogLevel.NONE;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public HawkBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public void build() {
        Hawk.onBuilt(storage != null ? storage : newSqliteStorage(context), logLevel);
    }
}
