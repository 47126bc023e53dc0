/*
 * Declares a Retrofit multipart POST that uploads a report archive with its text fields, and
 * passes the device id as a query parameter.
 */
package unnamed

import com.brinefen.app.data.api.ReportApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ReportApi {
    @Multipart
    @POST("/api/reports")
    suspend fun uploadReport(
        @Query("device_id") deviceId: String,
        @Part file: MultipartBody.Part,
        @Part("message") message: RequestBody,
        @Part("password") password: RequestBody,
        @Part("app_version") appVersion: RequestBody,
        @Part("os_version") osVersion: RequestBody,
        @Part("contact") contact: RequestBody?,
    ): ReportApiResponse
}
