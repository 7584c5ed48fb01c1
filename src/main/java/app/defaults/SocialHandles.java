/*
 * Holds fixed social media handle strings as constants. appHandle and appHandleSecondary share one
 * value, as do officialHandle and officialHandleAlt, so changing one constant of a pair leaves the
 * other unchanged.
 */
package app.defaults;

import org.jetbrains.annotations.NotNull;

public final class SocialHandles {

    @NotNull
    public static final String appHandle = "@Example_App";

    @NotNull
    public static final String appHandleSecondary = "@Example_App";

    @NotNull
    public static final String studioHandle = "@Exampleapp_Studio";

    @NotNull
    public static final String officialHandle = "@exampleapp_official";

    @NotNull
    public static final String officialHandleAlt = "@exampleapp_official";

    @NotNull
    public static final String companyHandle = "@ExampleStudio";
}
