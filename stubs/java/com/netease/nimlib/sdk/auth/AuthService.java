/* Stand-in for the unserved NetEase NIM SDK: login keeps the account in memory (there is no
 * server to check the token; an empty account is refused), logout forgets it. */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    /** What the server answers for a wrong account or token. */
    private static final int CODE_WRONG_ACCOUNT = 302;

    private static volatile String account;

    /** The account of the current login, or null. */
    public static String currentAccount() {
        return account;
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return new InvocationFuture<>(CODE_WRONG_ACCOUNT, null);
        }
        account = info.getAccount();
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, info);
    }

    public void logout() {
        account = null;
    }
}
