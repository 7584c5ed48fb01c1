package network

import okhttp3.Interceptor

/** An OkHttp interceptor offered to the app's HTTP client. */
interface AppInterceptor : InterceptorProvider, Interceptor
