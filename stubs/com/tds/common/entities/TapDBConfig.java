package com.tds.common.entities;

/**
 * Stand-in for the TapTap SDK's TapDB settings: keeps what it is given.
 */
public class TapDBConfig {
    public boolean enable;
    public String channel;
    public String gameVersion;
}
