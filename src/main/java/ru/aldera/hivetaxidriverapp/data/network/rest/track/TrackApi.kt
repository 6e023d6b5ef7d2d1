/*
 * Uploads a track as one multipart part, with the app, device and order sent as query parameters;
 * the caller must run the returned Call.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.track

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TrackApi {
    @Multipart
    @POST("track/upload")
    fun uploadTrack(
        @Query("app") app: String,
        @Query("device") device: String?,
        @Query("orderId") orderId: Long,
        @Part track: MultipartBody.Part
    ): Call<ResponseBody>
}
