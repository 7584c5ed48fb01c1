/*
 * Holds the string keys of five home tabs as compile-time constants that are inlined at each use.
 * It also exposes a shared INSTANCE for callers that need an object.
 */
package app.home;

import org.jetbrains.annotations.NotNull;

/**
 * Tab 标识常量。
 */
public final class HomeTab {

    @NotNull
    public static final String TAB_HOME = "home";

    @NotNull
    public static final String TAB_INSPIRATION = "inspiration";

    @NotNull
    public static final String TAB_SUBSCRIPTION = "subscription";

    @NotNull
    public static final String TAB_ASSETS = "assets";

    @NotNull
    public static final String TAB_ME = "me";

    @NotNull
    public static final HomeTab INSTANCE = new HomeTab();
}
