package us.valtelor.down.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "us.valtelor.down.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.5";
  public static final String YANDEX_KEY = "YOUR_YANDEX_API_KEY";
  public static final int PID = 190337;
  public static final String INSTANCE_PACKAGE_NAME = "com.termalvisioncam.filtercam";
  public static final String DOMAIN = "pushserver.example";
  public static final long SENDER_ID = 0L;
}
