package network

/** Something that contributes an interceptor to the app's HTTP client. */
interface InterceptorProvider
