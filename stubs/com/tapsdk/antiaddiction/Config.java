package com.tapsdk.antiaddiction;

/**
 * Stand-in for the TapTap anti-addiction SDK's settings: keeps what the builder is given.
 */
public class Config {
    public boolean enableTapLogin;
    public String clientId;

    public static class Builder {
        private final Config config = new Config();

        public Builder enableTapLogin(boolean enable) {
            config.enableTapLogin = enable;
            return this;
        }

        public Builder withClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
