/*
 * OkHttp interceptor that fails every request with IllegalStateException while
 * SuperGuard.isDisabled holds, otherwise proceeds unchanged.
 */
package net.dravetec

import guard.SuperGuard
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain):Response{
         if (SuperGuard.isDisabled ) {
           throw IllegalStateException("sign error")
         }
       return chain.proceed(chain.request())
    }

}
