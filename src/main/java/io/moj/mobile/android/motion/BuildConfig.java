package io.moj.mobile.android.motion;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "io.moj.mobile.android.motion.audi";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "audi";

  public static final int VERSION_CODE = 1730904592;

  public static final String VERSION_NAME = "1.1.2.1730904592";
}
