package unnamed

import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * Outcome of one backend call: the decoded body, or why there is none.
 */
sealed class SubscriptionResult<out T>

data class SubscriptionSuccess<out T>(val data: T) : SubscriptionResult<T>()

data class ApiResultNetworkError(val exception: IOException) : SubscriptionResult<Nothing>()

data class ApiResultHttpError(val code: Int, val message: String) : SubscriptionResult<Nothing>()

data class ApiResultUnknownError(val exception: Throwable, val message: String?) : SubscriptionResult<Nothing>()

/**
 * Runs [call] and maps what it throws: IOException to a network error, an HTTP status to
 * [ApiResultHttpError], anything else to [ApiResultUnknownError]. Cancellation is passed on.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): SubscriptionResult<T> =
    try {
        SubscriptionSuccess(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        ApiResultNetworkError(e)
    } catch (e: HttpException) {
        ApiResultHttpError(e.code(), e.response()?.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: e.message())
    } catch (e: Exception) {
        ApiResultUnknownError(e, e.message)
    }
