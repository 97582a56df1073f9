// Stand-in for play-services-auth GoogleAuthException (used by the served GoogleAccountCredential): a plain stand-in.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException() {
    }

    public GoogleAuthException(String message) {
        super(message);
    }
}
