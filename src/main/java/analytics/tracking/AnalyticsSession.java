/*
 * Contract for an analytics session: it receives tracking events together with attribution data
 * and tracking config, exposes a property map, and can be started, enabled or disabled, and given
 * an EventSender. getAttributionData takes a Continuation, so Kotlin callers see it as a suspend
 * function. The nested helper supplies default behaviour for two of the methods.
 */
package analytics.tracking;

import attribution.AttributionData;
import attribution.TrackingConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsSession {
    @Nullable
    Object getAttributionData(
            @NotNull Continuation<? super Map<String, ? extends Object>> continuation);

    @NotNull
    Map<String, Object> getProperties();

    void handleEvent(@NotNull TrackingEvent trackingEvent, @NotNull AttributionData attributionData, @NotNull TrackingConfig trackingConfig);

    void onStart();

    void setEnabled(boolean enabled);

    void setSender(@NotNull EventSender eventSender);

    final class AnalyticsSessionDefaults {
        /**
         * The default start does nothing, so implementers without setup work need not override it.
         */
        public static void onStart(@NotNull AnalyticsSession this_) {
        }
        @Nullable
        public static Object getAttributionData(@NotNull AnalyticsSession this_, @NotNull Continuation<? super Map<String, ? extends Object>> continuation) {
            // Returns a fresh empty map directly instead of suspending, so a caller gets no
            // attribution entries and resumes at once.
            return new LinkedHashMap();
        }
    }
}
