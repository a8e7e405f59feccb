/*
 * Each Builder setter writes straight into one TapConfig, which build() returns, so setter calls
 * made after build() still change it.
 */
package com.tds.common.entities;

import android.content.Context;

/**
 * Stand-in for the TapTap SDK's settings: keeps what the builder is given.
 */
public class TapConfig {
    public Context appContext;
    public String clientId;
    public String clientToken;
    public int regionType;
    public TapDBConfig tapDBConfig;

    public static class Builder {
        private final TapConfig config = new TapConfig();

        public Builder withAppContext(Context context) {
            config.appContext = context;
            return this;
        }

        public Builder withClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder withClientToken(String clientToken) {
            config.clientToken = clientToken;
            return this;
        }

        public Builder withRegionType(int regionType) {
            config.regionType = regionType;
            return this;
        }

        public Builder withTapDBConfig(TapDBConfig tapDBConfig) {
            config.tapDBConfig = tapDBConfig;
            return this;
        }

        public TapConfig build() {
            return config;
        }
    }
}
