/*
 * Builds Retrofit clients for one server address, with Gson parsing the JSON. The money API adds
 * the driver's credentials to every request, and the track API sends plain requests.
 */
package ru.aldera.hivetaxidriverapp.data.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi

/** The server's REST APIs at [baseUrl]. */
class ApiProvider(private val baseUrl: String) {

    /** Every call of the returned API carries the driver's [identity] and [secret]. */
    fun getMoneyApi(identity: String, secret: String): MoneyApi = retrofit(
        OkHttpClient.Builder().addInterceptor {
            // The interceptor rewrites each outgoing request with both headers, replacing any
            // header of the same name.
            it.proceed(it.request().newBuilder().header("identity", identity).header("secret", secret).build())
        }.build()
    ).create(MoneyApi::class.java)

    /**
     * Every call builds a new OkHttp client and Retrofit instance.
     */
    fun getTrackApi(): TrackApi = retrofit(OkHttpClient()).create(TrackApi::class.java)

    /**
     * Retrofit needs baseUrl to end with a slash; relative paths such as money/balance are
     * resolved against it.
     */
    private fun retrofit(client: OkHttpClient) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
