package ultron.settings;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app.ultron";
    public static final String BUILD_TYPE = "release";
}
