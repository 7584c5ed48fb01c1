/*
 * Groups build and feature flags as static final compile-time constants. Java inlines such values
 * into the code that reads them, so a change here takes effect only after that code is recompiled.
 */
package app.home;

public final class HomeBuildConfig {
    public static final boolean DEBUG_MODE = false;
    public static final String APPLICATION_ID = "com.example.app.business.home.api";
    public static final String BUILD_TYPE = "release";
    public static final int BUILD_NUMBER = 3001;
    public static final String GIT_COMMIT = "38febf02";
    public static final boolean FEATURE_ENABLED = true;
    public static final boolean FEATURE_BETA = false;
    public static final boolean FEATURE_DEBUG_TOOLS = false;
    public static final int VERSION_CODE = 20500;
    public static final String VERSION_NAME = "2.5.0";
}
