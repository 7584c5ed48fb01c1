/*
 * Each instance creates three LiveData holders: a count starting at 0, a mode starting at
 * QueueMode.FastTrack and an empty item list. The PageState getters return these same holders, so
 * an observer of a getter sees any value later set on the matching public field.
 */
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
  @NotNull public final MutableLiveData<Integer> count = new MutableLiveData<>(0);
  @NotNull public final MutableLiveData<QueueMode> mode = new MutableLiveData<>(QueueMode.FastTrack);
  /**
   * Starts as an empty list rather than null, so the first value observers receive is never a null
   * list.
   */
  @NotNull public final MutableLiveData<List<PageItem>> items = new MutableLiveData<>(CollectionsKt.emptyList());

  @NotNull @Override public MutableLiveData<Integer> getPendingCount() { return count; }

  @NotNull @Override public MutableLiveData<QueueMode> getLoadState() { return mode; }

  /**
   * fetchProcessingData and markAssetsAsRead do nothing. resetLoadState falls back to the PageState default.
   */
  @Override public void fetchProcessingData() { }

  @Override public void resetLoadState() {
    PageState.super.resetLoadState();
  }

  @Override public void markAssetsAsRead() { }

  @NotNull @Override public MutableLiveData<List<PageItem>> getProcessingStats() { return items; }
}
