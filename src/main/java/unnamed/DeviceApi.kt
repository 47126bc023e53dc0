package unnamed

import com.brinefen.app.data.api.dto.DeviceAccessRequest
import com.brinefen.app.data.api.dto.DeviceAccessResponse
import com.brinefen.app.data.api.dto.DeviceActivateRequest

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Device API for subscription management.
 *
 * Subscription access (v2):
 * - /api/v2/devices/access — get/create subscription
 *
 * Device management:
 * - /api/devices/unlink — revoke device
 * - /api/v2/devices/activate — activate device
 */
interface DeviceApi {

    // === Subscription ===

    /**
     * Requests access for the device and returns its subscription.
     */
    @POST("/api/v2/devices/access")
    suspend fun requestAccess(
        @Header("User-Agent") userAgent: String,
        @Body request: DeviceAccessRequest
    ): DeviceAccessResponse

    /**
     * Unlink (revoke) a device by device ID.
     */
    @POST("/api/devices/unlink")
    suspend fun unlinkDevice(
        @Query("device_id") deviceId: String
    )

    /**
     * Activate device subscription.
     */
    @POST("/api/v2/devices/activate")
    suspend fun activateDevice(
        @Header("User-Agent") userAgent: String,
        @Body request: DeviceActivateRequest
    ): DeviceAccessResponse
}
