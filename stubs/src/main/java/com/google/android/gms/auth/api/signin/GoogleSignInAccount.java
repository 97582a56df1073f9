// Stand-in for Google Sign-In (play-services-auth) GoogleSignInAccount: a plain stand-in (no account is ever signed in).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
