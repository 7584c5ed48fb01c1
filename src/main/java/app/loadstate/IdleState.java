package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 空闲
 *
 * 用于表示分页加载空闲状态
 */
@X_2(parameters = 0)
public final class IdleState extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        // The label passed is "Idle", not the class name "IdleState".
        super("Idle", null);
    }
}
