/*
 * Outbound channel for analytics: sendEvent posts a named event with optional parameters, and
 * sendToProvider suspends until one Provider answers with a TrackingResult.
 */
package analytics.tracking;

import java.util.Map;

import kotlin.coroutines.Continuation;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import result.TrackingResult;

public interface EventSender {
    void sendEvent(@NotNull String eventName, @Nullable Map<String, ? extends Object> params);

    @Nullable
    Object sendToProvider(@NotNull Provider provider, @Nullable Map<String, ? extends Object> params, @NotNull Continuation<? super TrackingResult> continuation);
}
