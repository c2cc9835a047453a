package io.moj.motion.base;

/**
 * Build constants of the base module. The literal "null" means a key that this build does not
 * carry; the keys provider treats it as absent.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "io.moj.motion.base";

  public static final String BUILD_TYPE = "release";

  public static final String INTERCOM_CLIENT_ID = "intercom-client-id";

  public static final String INTERCOM_CLIENT_SECRET = "intercom-client-secret";
}
