package unnamed

import kotlinx.serialization.Serializable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Support-log upload in two steps: init names the file, then the zip is sent under that name.
 */
interface SupportApi {
    @POST("/api/support/logs")
    suspend fun initLogUpload(@Query("device_id") deviceId: String): LogUploadInit

    @PUT("/api/support/logs/{filename}")
    suspend fun uploadLog(
        @Path("filename") filename: String,
        @Query("device_id") deviceId: String,
        @Body body: RequestBody,
    )
}

@Serializable
data class LogUploadInit(val filename: String)
