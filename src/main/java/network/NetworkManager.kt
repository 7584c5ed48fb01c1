package network

import com.google.gson.Gson
import logging.Logger
import net.dravetec.SignInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The app's way to its backend: the HTTP interface for the base URL, the Gson that parses the
 * answers, the logger for failed answers and the report for requests that threw. The callers
 * reach the same members by property, getter or function and under the names listed here.
 */
object NetworkManager {

    private const val TAG = "NetworkManager"

    /**
     * The backend's address, without a trailing slash. It starts from the system property
     * `moss.baseUrl`; the start command or a test sets it to the server it runs, and the app's
     * EnvConfig reads it.
     */
    @Volatile
    var baseUrl: String = System.getProperty("moss.baseUrl", "http://127.0.0.1").trimEnd('/')
        set(value) {
            field = value.trimEnd('/')
        }

    private val client = OkHttpClient.Builder().addInterceptor(SignInterceptor()).build()
    private var built: Pair<String, HttpInterface>? = null

    @get:JvmName("httpInterfaceValue")
    val httpInterface: HttpInterface
        @Synchronized get() {
            val url = baseUrl
            built?.let { (builtFor, api) -> if (builtFor == url) return api }
            val retrofit = Retrofit.Builder()
                .baseUrl("$url/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
            return HttpInterface(retrofit.create(HttpInterface.HttpService::class.java)).also { built = url to it }
        }

    @get:JvmName("jsonParserValue")
    val jsonParser: Gson = Gson()
    val gson: Gson get() = jsonParser
    val converter: Gson get() = jsonParser

    val apiLogger = ApiLogger()
    val apiErrorReporter: ApiLogger get() = apiLogger

    fun baseUrl(): String = baseUrl
    fun httpInterface(): HttpInterface = httpInterface
    fun getHttpInterface(): HttpInterface = httpInterface
    fun jsonParser(): Gson = jsonParser
    fun getJsonParser(): Gson = jsonParser
    fun gson(): Gson = jsonParser
    fun apiLogger(): ApiLogger = apiLogger
    fun getErrorReporter(): ApiLogger = apiLogger

    /** A request to [path] threw before its answer was parsed. */
    fun reportException(e: Throwable, path: String, requestBody: Any?) {
        Logger.e(TAG) { "$path threw $e" + if (requestBody != null) " (body: $requestBody)" else "" }
    }

    fun logException(e: Throwable, path: String, requestBody: Any?) = reportException(e, path, requestBody)
    fun onRequestException(e: Throwable, path: String, requestBody: Any?) = reportException(e, path, requestBody)
    fun handleRequestException(e: Throwable, path: String, requestBody: Any?) = reportException(e, path, requestBody)
    fun logRequestError(e: Throwable, path: String, requestBody: Any?) = reportException(e, path, requestBody)
    fun handleRequestError(exception: Throwable, endpoint: String, requestBody: Any?) =
        reportException(exception, endpoint, requestBody)
}
