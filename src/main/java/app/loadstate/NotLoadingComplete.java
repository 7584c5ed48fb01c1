/*
 * Singleton NotLoadingState whose constructor passes true to the parent, while its sibling
 * NotLoadingIncomplete passes false.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NotLoadingComplete extends NotLoadingState {

    public static final int STABLE = 8;

    @NotNull
    public static final NotLoadingComplete INSTANCE = new NotLoadingComplete();

    public NotLoadingComplete() {
        super(true, null);
    }
}
