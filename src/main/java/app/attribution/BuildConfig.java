package app.attribution;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minimax.usergrowth.bytedance";
  public static final String BUILD_TYPE = "release";
}
