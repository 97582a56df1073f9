// Stand-in for play-services-auth GoogleAuthUtil (used by the served GoogleAccountCredential): a plain stand-in; no account is signed in, so no token is ever issued.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        throw new GoogleAuthException("No Google account is signed in");
    }

    public static void clearToken(Context context, String token) {
    }
}
