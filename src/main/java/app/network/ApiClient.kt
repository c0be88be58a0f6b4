/*
 * Caches one ApiService and rebuilds it only when the base-URL property changes between calls.
 * apiService is synchronized, so concurrent callers never build two services at once.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit on the backend's base URL. The URL is a setting, the system property mapper.base.url;
 * without it the backend is looked for on this machine.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "mapper.base.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"

    private var baseUrl: String? = null
    private var service: ApiService? = null

    @JvmStatic
    @Synchronized
    fun apiService(): ApiService {
        // Read on every call, so a later change of the property takes effect on the next call;
        // Retrofit requires this URL to end in a slash.
        val url = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
        service?.let { if (url == baseUrl) return it }
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { baseUrl = url; service = it }
    }
}
