package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

@X_2(parameters = 0)
public final class NotLoadingIncomplete extends NotLoadingState {

    public static final int STABLE = 8;

    @NotNull
    public static final NotLoadingIncomplete INSTANCE = new NotLoadingIncomplete();

    public NotLoadingIncomplete() {
        // Passes false where NotLoadingComplete passes true; otherwise the two are alike.
        super(false, null);
    }
}
