/*
 * Plain JVM tests of three domain models. CustomDomain parsing strips the URL parts and rejects
 * input without a dot. Subscription rounds its remaining days up and is active only with a future
 * end. TurboMode allows an extension only close to its end and formats the time left in minutes.
 */
package com.brinefen.app.domain.model

import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DomainModelTest {

    @Test
    fun customDomainIsNormalisedAndRejectedWithoutADot() {
        assertEquals("example.org", CustomDomain.fromInput("  https://www.Example.org:8443/path?q=1 ").getOrThrow().value)
        assertEquals("example.org", CustomDomain.fromInput("Www.example.org").getOrThrow().value)
        assertTrue(CustomDomain.fromInput("localhost").isFailure)
        assertTrue(CustomDomain.fromInput("   ").isFailure)
    }

    @Test
    fun subscriptionDaysRoundUpAndExpiryNeedsAFutureEnd() {
        val now = Instant.now()
        // 1442 minutes is one day and two minutes, which rounds up to 2 days.
        val active = Subscription(Subscription.Status.ACTIVE, Subscription.Type.PAID, now, now.plus(Duration.ofMinutes(1442)))
        assertEquals(2L, active.daysRemaining)
        assertTrue(active.isActive)
        // An end 5 s in the past gives 0 days and inactive, and a null end is inactive too.
        val ended = active.copy(endsAt = now.minusSeconds(5))
        assertEquals(0L, ended.daysRemaining)
        assertFalse(ended.isActive)
        assertFalse(active.copy(endsAt = null).isActive)
    }

    @Test
    fun turboModeExtendsOnlyWithinTheHour() {
        val now = 1_000_000L
        // With 58 minutes left the extension is refused, while with 50 it is allowed.
        val turbo = TurboMode(isActive = true, endTimeMillis = now + 58 * 60_000L)
        assertFalse(turbo.canExtend(now))
        assertTrue(TurboMode(true, now + 50 * 60_000L).canExtend(now))
        // 65 minutes is shown as "65:00", with the minutes not carried into hours.
        assertEquals("65:00", TurboMode(true, now + 65 * 60_000L).formatRemaining(now))
        assertFalse(TurboMode.Inactive.isExpired(now))
    }
}
