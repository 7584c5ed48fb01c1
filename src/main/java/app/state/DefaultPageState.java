package app.state;

import androidx.lifecycle.d0_2;

import java.util.List;

import kotlin.collections.H_2;

import org.jetbrains.annotations.NotNull;

import queue.QueueMode;

/**
 * Default {@link PageState} implementation that keeps its values in memory.
 */
public final class DefaultPageState implements PageState {
  /**
   * Each instance owns its own holders. count starts at 0 and mode at FastTrack.
   */
  @NotNull public final d0_2<Integer> count = new d0_2<>(0);
  @NotNull public final d0_2<QueueMode> mode = new d0_2<>(QueueMode.FastTrack);
  @NotNull public final d0_2<List<PageItem>> items = new d0_2<>(H_2.J());

  @NotNull @Override public d0_2<Integer> getCount() { return count; }

  @NotNull @Override public d0_2<QueueMode> getMode() { return mode; }

  /**
   * refresh and release do nothing. reset falls back to the PageState default.
   */
  @Override public void refresh() { }

  @Override public void reset() {
    PageState.super.reset();
  }

  @Override public void release() { }

  @NotNull @Override public d0_2<List<PageItem>> getItems() { return items; }
}
