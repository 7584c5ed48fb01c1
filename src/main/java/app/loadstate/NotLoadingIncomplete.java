/*
 * Singleton NotLoadingState whose constructor passes false to the parent, while its sibling
 * NotLoadingComplete passes true; INSTANCE is the shared value.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NotLoadingIncomplete extends NotLoadingState {

    public static final int STABLE = 8;

    @NotNull
    public static final NotLoadingIncomplete INSTANCE = new NotLoadingIncomplete();

    public NotLoadingIncomplete() {
        super(false, null);
    }
}
