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
     * 添加一项。
     */
    void insert(@NotNull T item);

    /**
     * 批量插入项目。
     */
    void insertAll(@NotNull List<? extends T> items);

    /**
     * 移除项目。
     */
    void delete(@NotNull T item);

    /**
     * 获取指定 ID 的项目位置。
     */
    int indexOfId(long id);

    /**
     * 判断是否包含指定项目。
     */
    boolean containsId(long id);

    /**
     * 根据 ID 移除项目。
     */
    boolean deleteById(long id);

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
