/*
 * Drives GenericUploader with a video subclass whose steps give fixed answers, and records each
 * progress value, always out of 1000. Without conversion, progress goes 0, 0, 50, 980, 1000. With
 * conversion, 100 and 150 come in place of 50, and the converted Uri gives save info 2. A failing
 * conversion falls back to the source file, while an interruption propagates.
 */
package com.vk.im.engine.internal.upload

import android.net.Uri
import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.attaches.Attach
import com.vk.im.engine.models.attaches.AttachVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GenericUploaderTest {
    private val engine = ImEngine(RuntimeEnvironment.getApplication(), ImConfig(), null)
    private val source = Uri.parse("file:///video.mp4")
    private val converted = Uri.parse("file:///video-small.mp4")

    private inner class VideoUploader(val conversion: Boolean, val convert: () -> Uri) :
        GenericUploader<AttachVideo, String, Uri, Int>(engine, AttachVideo(1)) {
        override fun getSourceUri() = source
        override fun needsConversion() = conversion
        override fun convertUri() = convert()
        override fun createUploadServer() = "upload-server"
        override fun uploadFile(server: String, file: Uri) = file
        // Save info records which file was uploaded: 2 for the converted Uri and 1 otherwise. It
        // becomes the AttachVideo argument of the result.
        override fun buildSaveInfo(file: Uri) = if (file == converted) 2 else 1
        override fun createAttach(saveInfo: Int): Attach = AttachVideo(saveInfo)
        override fun canUpload(attach: Attach) = attach is AttachVideo
    }

    private fun upload(uploader: VideoUploader): Pair<List<Int>, Attach> {
        val reported = mutableListOf<Int>()
        // Every callback must report 1000 as the total, and the current values are kept in order.
        val result = uploader.startUpload(AttachVideo(1)) { current, total -> reported += current; assertEquals(1000, total) }
        return reported to result.attach
    }

    @Test
    fun uploadsWithProgress() {
        assertEquals(listOf(0, 0, 50, 980, 1000) to AttachVideo(1), upload(VideoUploader(false) { converted }))
        assertEquals(listOf(0, 0, 100, 150, 980, 1000) to AttachVideo(2), upload(VideoUploader(true) { converted }))
        // A conversion error other than an interruption still gives AttachVideo(1), so the source
        // file was uploaded.
        assertEquals(AttachVideo(1), upload(VideoUploader(true) { throw IllegalStateException("codec") }).second)
        assertThrows(InterruptedException::class.java) { upload(VideoUploader(true) { throw InterruptedException() }) }
        // The manager counts all four uploads as finished, the interrupted one included.
        assertEquals(4, engine.getUploadManager().finishedCount.get())
    }
}
