/*
 * Checks VideoAddApiCmd against the in-process server as user 31. Adding the known video 5 of
 * owner -10 succeeds once and lands in the user's list. A repeat returns false, and so does the
 * unknown video 6.
 */
package com.vk.im.engine.internal.apicalls.video

import apiserver.ApiServer
import apiserver.signIn
import com.vk.api.base.ApiRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoAddApiCmdTest {
    private val server = ApiServer.instance
    private val manager = ApiRequest.manager

    @Test
    fun addVideo() {
        signIn(31)
        server.videos += -10 to 5
        assertTrue(VideoAddApiCmd(5, -10, false).onExecute(manager))
        assertEquals(listOf(-10 to 5), server.userVideos[31])
        assertFalse(VideoAddApiCmd(5, -10, false).onExecute(manager))
        assertFalse(VideoAddApiCmd(6, -10, false).onExecute(manager))
    }
}
