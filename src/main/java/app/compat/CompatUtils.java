/*
 * Holds a no-op static method tagged with Kotlin's SinceKotlin version annotation.
 */
package app.compat;

import kotlin.SinceKotlin;

public final class CompatUtils {
    @SinceKotlin(version = "1.9")
    public static void runLegacy() {
    }
}
