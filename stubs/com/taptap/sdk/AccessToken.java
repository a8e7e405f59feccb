package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's token: the stand-in signs in without a server, so it
 * carries nothing.
 */
public class AccessToken {
}
