/* Stand-in for the unserved NetEase NIM IM SDK: no network; the services keep logins, chat rooms
 * and messages in this process's memory and answer through callbacks on the main thread. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** A non-null login is used for an automatic login, as a cached login would be. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    /** One instance of each service class for the whole process. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no such service: " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
