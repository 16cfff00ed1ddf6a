/*
 * Checks three small engine helpers under Robolectric. LatestVisitStorage measures the time since
 * a saved visit. The experiments provider starts in its default group, with every flag off and
 * empty strings. AssertUtils.checkValue throws only when it is told the value is invalid, and
 * names the value in its message.
 */
package com.vk.im.engine

import android.os.Looper
import com.vk.im.engine.internal.apicalls.AssertUtils
import com.vk.im.engine.models.ImExperimentsProvider
import com.vk.im.ui.fragments.LatestVisitStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EngineBasicsTest {

    @Test
    fun timeSinceLastVisit() {
        // -1 marks a dialog with no saved visit.
        assertEquals(-1L, LatestVisitStorage.INSTANCE.getTimeSinceVisit(7))
        LatestVisitStorage.INSTANCE.saveVisit(7)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The elapsed time equals the 1500 ms the looper clock was moved, so the visit time
        // follows that clock.
        assertEquals(1500L, LatestVisitStorage.INSTANCE.getTimeSinceVisit(7))
    }

    @Test
    fun experimentsDefaultToOff() {
        val experiments = ImExperimentsProvider.instance.getProvider().get()
        assertEquals("default", experiments.groupName)
        assertEquals("", experiments.getString("any"))
        val flags = listOf(experiments.isFeatureA, experiments.isFeatureB, experiments.isFeatureD,
            experiments.isFeatureE, experiments.isFeatureF, experiments.isFeatureG, experiments.isFeatureH,
            experiments.isFeatureI, experiments.isFeatureJ, experiments.isFeatureK)
        assertTrue(flags.none { it })
    }

    @Test
    fun checkValueThrowsNamingTheValue() {
        // The third argument says whether the value is valid, and true passes without throwing.
        AssertUtils.INSTANCE.checkValue("peer", 5, true)
        val error = runCatching { AssertUtils.INSTANCE.checkValue("peer", -5, false) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        assertEquals("Illegal peer value: -5", error!!.message)
    }
}
