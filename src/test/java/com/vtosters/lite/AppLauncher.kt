/*
 * Builds the chosen activity in a Robolectric sandbox and lets pending main-looper work run. It
 * then prints the view hierarchy, and measures, lays out and draws the decor view into an ARGB
 * bitmap sized to the display.
 */
package com.vtosters.lite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not part of the test run: starts the app under Robolectric with
 * MainActivity, or FragmentWrapperActivity showing -Dfragment=<class> with -Dargs=key=value,...,
 * prints the view tree and writes the screen to -Dpng (target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val fragment = System.getProperty("fragment")
        val controller = if (fragment.isNullOrEmpty()) {
            Robolectric.buildActivity(MainActivity::class.java)
        } else {
            val args = Bundle()
            // Pairs are split at the first '=' only, and pairs without '=' are dropped. Numeric
            // values go in as Int and the rest as String, so "uid=42,t=a=b" gives uid 42 and t
            // "a=b".
            System.getProperty("args").orEmpty().split(',').filter { it.contains('=') }.forEach {
                val (key, value) = it.split('=', limit = 2)
                value.toIntOrNull()?.let { number -> args.putInt(key, number) } ?: args.putString(key, value)
            }
            // Under Robolectric the started intent is only recorded. nextStartedActivity hands it,
            // with fragment class and arguments, to the wrapper activity built below.
            Navigator(Class.forName(fragment).asSubclass(FragmentImpl::class.java), args).open(app)
            Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity)
        }
        val root = controller.setup().get().window.decorView
        // Lets work posted during setup run, so the printed tree includes the fragment's views.
        shadowOf(Looper.getMainLooper()).idle()
        printTree(root, "")
        val width = app.resources.displayMetrics.widthPixels
        val height = app.resources.displayMetrics.heightPixels
        // Exact specs at display size give the view the same bounds as the bitmap it is drawn
        // into.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("png", "target/screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }

    private fun printTree(view: View, indent: String) {
        // Walks the tree depth first, adding two spaces of indent per level and the quoted text of
        // each TextView.
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.name}$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
        }
    }
}
