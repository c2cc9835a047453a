// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

/**
 * The platform's deployments. Each host name starts with the prefix and a dash (none for production), e.g.
 * https://staging-api.platform.example/v2. CUSTOM must stay last: the app reads its URLs from preferences and hides
 * it from the picker outside debug builds.
 */
public enum MojioEnvironment implements Environment {
    PRODUCTION(""),
    STAGING("staging"),
    DEVELOP("develop"),
    TEST("test"),
    CUSTOM("custom");

    private static final String DOMAIN = "platform.example";

    private final String prefix;

    MojioEnvironment(String prefix) {
        this.prefix = prefix;
    }

    private String url(String scheme, String host, String path) {
        return scheme + (prefix.isEmpty() ? "" : prefix + "-") + host + "." + DOMAIN + path;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getAccountsUrl() {
        return url("https://", "identity", "");
    }

    @Override
    public String getPasswordRecoveryUrl() {
        return getAccountsUrl() + "/account/forgot-password";
    }

    @Override
    public String getApiUrl() {
        return getApiUrl(2);
    }

    @Override
    public String getApiUrl(int version) {
        return url("https://", "api", version == 1 ? "/v1" : "/v2");
    }

    @Override
    public String getPushUrl() {
        return getPushUrl(2);
    }

    @Override
    public String getPushUrl(int version) {
        return url("https://", "push", version == 1 ? "/v1" : "/v2");
    }

    @Override
    public String getWsUrl() {
        return getWsUrl(2);
    }

    @Override
    public String getWsUrl(int version) {
        return url("wss://", "api", version == 1 ? "/v1" : "/v2");
    }
}
