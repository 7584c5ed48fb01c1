package creator;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app.business.creator.impl";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3001;
    public static final String REVISION = "38febf02";
    public static final boolean ENABLED = true;
    public static final boolean USE_MOCK_DATA = false;
    public static final boolean SKIP_AUTH = false;
    public static final int APP_VERSION_CODE = 20500;
    public static final String VERSION_NAME = "2.5.0";
}
