/*
 * Channel name and getName both return the one name set in the constructor. The tracker passed to
 * Y7.a_2.e.d in onInit is the same instance that setEnabled later switches through m, so both
 * calls act on one object.
 */
package app.attribution;

import analytics.tracking.AttributionChannel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Attribution channel that hands its tracker to the SDK on init and toggles it
 * through {@link #setEnabled}.
 */
public final class BytedanceAttribution extends AttributionChannel {

  @NotNull
  public final a8.a_2 tracker = new a8.a_2();

  @NotNull
  public final String name;

  public BytedanceAttribution() {
    this.name = "BytedanceAttribution";
  }

  @NotNull
  public final a8.a_2 getTracker() {
    return this.tracker;
  }

  @NotNull
  public final String getName() {
    return this.name;
  }

  @Override
  @NotNull
  public Map<String, Object> getExtraParams() {
    // A new empty map is built on each call, so a caller that adds entries never changes what
    // later calls return.
    return new LinkedHashMap<>();
  }

  @Override
  @NotNull
  public String getChannelName() {
    return this.name;
  }

  @Override
  public void onInit() {
    Y7.a_2.e.d(getHost().getContext(), this.tracker);
  }

  @Override
  public void setEnabled(boolean bEnable) {
    this.tracker.m(bEnable);
  }
}
