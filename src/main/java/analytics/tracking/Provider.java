/*
 * Lists the analytics destinations, each tied to a fixed string key that getKey and the public key
 * field both return.
 */
package analytics.tracking;

import org.jetbrains.annotations.NotNull;

public enum Provider {
    MM_ACTIVE("mm-active"),
    APPSFLYER_CONVERSION("appsflyer-conversion"),
    APPSFLYER_UDL("appsflyer-udl"),
    FACEBOOK("facebook"),
    FIREBASE("firebase"),
    GOOGLE("google");
    
    @NotNull
    public final String key;

    /**
     * Each constant passes its key literal here once, when the enum is initialised.
     */
    Provider(String key) {
        this.key = key;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }
}
