package app.http;

import eq.y_2;

import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

// 请求处理器
public interface HttpRequestHandler {

    /**
     * Returns a result directly or delivers it later through the given continuation.
     */
    @Nullable
    Object execute(
        @NotNull y_2 request,
        @NotNull Continuation<? super Qp.f_2> continuation);
}
