/*
 * Obtains Play Integrity standard tokens bound to a caller's nonce. Construction starts a warm-up
 * whose success listener stores the provider in standardTokenProvider. getIntegrityToken repeats
 * that warm-up on demand while the field is still null, then hands off to requestTokenWithRetry.
 * The retry loop waits with doubling delays only on throttled failures, and each outcome is
 * returned as a TokenResult rather than thrown.
 */
package unnamed

import android.content.Context
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

class PlayIntegrityTokenProvider @Inject constructor(
    @ApplicationContext context: Context
) : DeviceIntegrityChecker {

    private val integrityManager: StandardIntegrityManager =
        IntegrityManagerFactory.createStandard(context)

    /**
     * Volatile because the warm-up listener writes it and coroutines read it, possibly on
     * different threads.
     */
    @Volatile
    private var standardTokenProvider: StandardIntegrityTokenProvider? = null

    /**
     * The warm-up is not awaited, so a request made soon after construction can still find the
     * provider null.
     */
    init {
        AppLog.e("Warming up Play Integrity Standard API...")
        integrityManager.prepareIntegrityToken(
            PrepareIntegrityTokenRequest.builder()
                .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
                .build()
        )
            .addOnSuccessListener { provider ->
                standardTokenProvider = provider
                AppLog.e("Play Integrity Standard API ready")
            }
            .addOnFailureListener { e ->
                AppLog.w("Play Integrity Standard API warm-up failed: ${e.message}")
            }
    }

    companion object {
        private const val CLOUD_PROJECT_NUMBER = 123456789012L
        /**
         * Counts retries, not attempts: 2 allows three requests in total.
         */
        private const val MAX_RETRIES = 2
        private const val BASE_RETRY_DELAY_MS = 2000L
    }

    override suspend fun getIntegrityToken(nonce: String): TokenResult {
        if (standardTokenProvider == null) {
            AppLog.e("Token provider not ready, attempting warm-up...")
            try {
                // await() suspends until the Task finishes and rethrows its failure, which the
                // catch turns into Failed.
                val provider = integrityManager.prepareIntegrityToken(
                    PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
                        .build()
                ).await()
                standardTokenProvider = provider
            } catch (e: Exception) {
                AppLog.d(e, "On-demand warm-up failed")
                return TokenResult.Failed(e.message ?: "Integrity provider warm-up failed")
            }
        }
        return requestTokenWithRetry(nonce)
    }

    private suspend fun requestTokenWithRetry(nonce: String): TokenResult {
        var lastException: Exception? = null
        for (attempt in 0..MAX_RETRIES) {
            try {
                val provider = standardTokenProvider
                    ?: return TokenResult.Failed("Token provider not available")

                val tokenHolder = provider.request(
                    StandardIntegrityTokenRequest.builder()
                        .setRequestHash(nonce)
                        .build()
                ).await()

                val token = tokenHolder.token()
                AppLog.e("Integrity token received (${token.length} chars)")
                return TokenResult.Passed(token)
            } catch (e: Exception) {
                lastException = e
                // Throttling is recognised only from text in the exception message, matching
                // either marker.
                val isThrottled = e.message?.contains("TOO_MANY_REQUESTS") == true ||
                    e.message?.contains("-8") == true
                // Throttled with attempts left waits and loops; any other failure stops at once;
                // throttled on the last attempt leaves the loop with lastException kept.
                if (isThrottled && attempt < MAX_RETRIES) {
                    // Attempt 0 waits 2000 ms and attempt 1 waits 4000 ms.
                    val delayMs = BASE_RETRY_DELAY_MS * (1L shl attempt)
                    AppLog.w("Integrity API throttled (attempt ${attempt + 1}/${MAX_RETRIES + 1}), retrying in ${delayMs}ms")
                    delay(delayMs)
                } else if (!isThrottled) {
                    break
                }
            }
        }
        val finalException = lastException ?: return TokenResult.Failed("Unknown error")
        AppLog.d(finalException, "Integrity token request failed after retries")
        // The message of the last exception is reported, or a fixed text when it has none.
        return TokenResult.Failed(
            finalException.message ?: "Integrity verification failed"
        )
    }
}
