package app.paging;

import listitem.ClickableItem;

import app.loadstate.PagingLoadStates;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 项目存储层接口。
 *
 * @param <T> 项目类型
 */
public interface ItemStore<T extends ClickableItem> {
    /**
     * 按 ID 移除项目。
     */
    void remove(@NotNull T item);

    /**
     * 以给定列表替换全部项目。
     */
    void setInitialItems(@NotNull List<? extends T> items);

    /**
     * 切换项目：已选中则移除，否则在允许时添加。
     */
    void toggleSelect(@NotNull T item);

    /**
     * 获取指定 ID 的项目位置。
     */
    int indexOfId(long id);

    /**
     * 未选中指定项目且已选满时为真。
     */
    boolean isFullWithout(long id);

    /**
     * 判断指定 ID 的项目是否已选中。
     */
    boolean isSelected(long id);

    /**
     * 项目列表数据流。
     */
    @NotNull
    MutableLiveData<List<T>> getItems();

    /**
     * 是否正在刷新。
     */
    @NotNull
    LiveData<Boolean> isRefreshing();

    /**
     * 错误信息
     */
    @NotNull
    LiveData<String> getErrorMessage();

    /// 对外获取分页状态。
    @NotNull PagingLoadStates getLoadStates();
}
