/*
 * Retrofit calls one of the two methods when the upload ends; only a 2xx answer clears the zip and
 * the progress table.
 */
package tracking

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Once the server has the track [file], the zip and the taximeter's progress are dropped; otherwise the zip waits for the next upload. */
class UploadCallback(private val recorder: TrackRecorder, private val file: File) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 4xx or 5xx answer keeps both the zip and the rows.
        if (!response.isSuccessful) return
        file.delete()
        // With a null where clause and null arguments, every row is deleted.
        TrackRecorder.getDatabase(recorder).getDb().delete("tablProgressTaximetr", null, null)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
}
