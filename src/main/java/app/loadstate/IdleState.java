/*
 * Singleton paging state with INSTANCE as the shared value. It hands PagingState the label "Idle"
 * rather than its class name.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 空闲
 *
 * 用于表示分页加载空闲状态
 */
@StabilityInferred(parameters = 0)
public final class IdleState extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super("Idle", null);
    }
}
