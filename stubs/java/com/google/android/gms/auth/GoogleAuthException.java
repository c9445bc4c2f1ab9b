// Part of the sign-in stand-in (see GoogleAuthUtil and the README).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
