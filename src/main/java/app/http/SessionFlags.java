/*
 * Mutable holder for two flags, marked as a Ktor DSL scope. Enabled starts true and active starts
 * false, and the public fields can be set without the accessors.
 */
package app.http;

import io.ktor.utils.io.KtorDsl;

@KtorDsl
public final class SessionFlags {

    public boolean enabled = true;

    public boolean active;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
