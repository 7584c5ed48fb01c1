/*
 * Holds one process-wide AppContainer in a mutable static field. It is null until setContainer
 * stores a value, and anyone can replace it later.
 */
package app.container;

import core.AppContainer;

import androidx.annotation.Nullable;

public final class ContainerHolder {
    @Nullable
    public static AppContainer container;

    @Nullable
    public static final AppContainer getContainer() {
        return container;
    }

    public static final void setContainer(@Nullable AppContainer container) {
        ContainerHolder.container = container;
    }
}
