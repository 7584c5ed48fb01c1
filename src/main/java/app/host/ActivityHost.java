package app.host;

import routing.RouteNavigator;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;

/**
 * Host interface that exposes its context and related state to components.
 */
public interface ActivityHost extends CoroutineScope {
  @NotNull
  String getTag();

  /**
   * setLoading is the only member that takes input. Every getter is declared non-null.
   */
  void setLoading(boolean bEnable);

  @NotNull
  List<String> getPermissions();

  @NotNull
  Context getContext();

  @NotNull
  RouteNavigator getNavigator();
}
