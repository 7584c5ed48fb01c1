package app.state;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import queue.QueueMode;

/**
 * Default {@link PageState} implementation that keeps its values in memory.
 */
public final class DefaultPageState implements PageState {
  /**
   * Each instance owns its own holders. count starts at 0 and mode at FastTrack.
   */
  @NotNull public final MutableLiveData<Integer> count = new MutableLiveData<>(0);
  @NotNull public final MutableLiveData<QueueMode> mode = new MutableLiveData<>(QueueMode.FastTrack);
  @NotNull public final MutableLiveData<List<PageItem>> items = new MutableLiveData<>(CollectionsKt.emptyList());

  @NotNull @Override public MutableLiveData<Integer> getCount() { return count; }

  @NotNull @Override public MutableLiveData<QueueMode> getMode() { return mode; }

  /**
   * refresh and release do nothing. reset falls back to the PageState default.
   */
  @Override public void refresh() { }

  @Override public void reset() {
    PageState.super.reset();
  }

  @Override public void release() { }

  @NotNull @Override public MutableLiveData<List<PageItem>> getItems() { return items; }
}
