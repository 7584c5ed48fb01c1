package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

@X_2(parameters = 0)
public final class NotLoadingComplete extends NotLoadingState {

    public static final int STABLE = 8;

    @NotNull
    public static final NotLoadingComplete INSTANCE = new NotLoadingComplete();

    public NotLoadingComplete() {
        // Passes true where NotLoadingIncomplete passes false; otherwise the two are alike.
        super(true, null);
    }
}
