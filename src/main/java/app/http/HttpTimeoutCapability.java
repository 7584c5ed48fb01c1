package app.http;

import androidx.annotation.Nullable;

import Sp.g_2;

import org.jetbrains.annotations.NotNull;

// Timeout 插件能力
public final class HttpTimeoutCapability implements g_2<TimeoutSettings> {

    @NotNull
    public static final HttpTimeoutCapability INSTANCE = new HttpTimeoutCapability();

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HttpTimeoutCapability)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every HttpTimeoutCapability equals every other one, so a fixed hash keeps hashCode
        // consistent with equals for all instances.
        return 2058496954;
    }

    @NotNull
    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }
}
