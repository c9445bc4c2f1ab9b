// Stand-in for Google sign-in's token service (see the README): not the real service, which needs
// Google's servers. It signs in any Google account that is on the device's AccountManager: the token
// names the account, and the stub server's Drive and Sheets keep each account's files apart by it.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    static final String TOKEN_PREFIX = "stub-token.";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                return TOKEN_PREFIX + accountName;
            }
        }
        throw new GoogleAuthException("BadUsername");
    }

    public static void clearToken(Context context, String token) {
        // Tokens are made afresh for each request: nothing is kept to clear.
    }
}
