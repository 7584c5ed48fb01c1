/*
 * Singleton Named whose getName returns the constant NAME, "app", through the shared INSTANCE.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class AppInfo implements Named {
  @NotNull
  public static final AppInfo INSTANCE = new AppInfo();
  @NotNull
  public static final String NAME = "app";

  @NotNull
  @Override
  public String getName() {
    return NAME;
  }
}
