/*
 * Contract for objects that report a non-null name string, as AppInfo does.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface Named {
  @NotNull
  String getName();
}
