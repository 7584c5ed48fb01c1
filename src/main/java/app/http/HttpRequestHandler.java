/*
 * Declares a request executor as the Java form of a Kotlin suspend function. It takes request data
 * and a continuation, and returns either the response or the suspension marker.
 */
package app.http;

import io.ktor.client.request.HttpRequestData;
import io.ktor.client.request.HttpResponseData;

import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

// 请求处理器
public interface HttpRequestHandler {

    @Nullable
    Object execute(
        @NotNull HttpRequestData request,
        @NotNull Continuation<? super HttpResponseData> continuation);
}
