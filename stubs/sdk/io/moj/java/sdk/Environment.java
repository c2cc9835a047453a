// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

/** Base URLs of one deployment of the platform. */
public interface Environment {

    String getAccountsUrl();

    String getPasswordRecoveryUrl();

    String getApiUrl();

    /** Version 1 gives the v1 API URL, any other version the v2 one. */
    String getApiUrl(int version);

    String getPushUrl();

    String getPushUrl(int version);

    String getWsUrl();

    String getWsUrl(int version);

    String getPrefix();
}
