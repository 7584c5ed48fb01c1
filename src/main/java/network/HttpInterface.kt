package network

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The app's two request forms: a GET with string query values and a POST of a JSON body. Each
 * returns the raw answer text, which the caller parses into its ApiResponse. A null map sends
 * nothing; `extra` rides along as the request's tag.
 */
class HttpInterface internal constructor(private val service: HttpService) {

    fun get(path: String, queries: Map<String, String>?, headers: Map<String, String>?, extra: Any?): Call<String> =
        service.get(path, queries.orEmpty(), headers.orEmpty(), extra)

    fun postJson(
        path: String,
        queries: Map<String, String>?,
        body: JsonObject,
        headers: Map<String, String>?,
        extra: Any?
    ): Call<String> = service.postJson(path, queries.orEmpty(), body.toString().toRequestBody(JSON), headers.orEmpty(), extra)

    internal interface HttpService {
        @GET
        fun get(
            @Url path: String,
            @QueryMap queries: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Tag extra: Any?
        ): Call<String>

        @POST
        fun postJson(
            @Url path: String,
            @QueryMap queries: Map<String, String>,
            @Body body: RequestBody,
            @HeaderMap headers: Map<String, String>,
            @Tag extra: Any?
        ): Call<String>
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
