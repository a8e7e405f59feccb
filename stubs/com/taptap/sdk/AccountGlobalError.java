package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's error: keeps its message.
 */
public class AccountGlobalError {
    public final String error;

    public AccountGlobalError(String error) {
        this.error = error;
    }
}
