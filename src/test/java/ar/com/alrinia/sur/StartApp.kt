/*
 * Launch helper shared by the tests, plus one run that renders the live screen to a PNG. open()
 * optionally starts a local schedule server and registers the stream with the shadow media player.
 * It makes AsyncTask work run inline, builds MainActivity through setup and drains the main
 * looper, so the returned activity has already received its schedule notification.
 */
package ar.com.alrinia.sur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import api.ProgramApi
import ar.com.alrinia.sur.activities.MainActivity
import com.alrinia.sur.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.util.DataSource
import java.io.File

// The start: prints the Live screen and saves it as target/screen.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = open(File("stubs/fmsur.json").readText())
        println(listOf(R.id.toolbar_title, R.id.txtName, R.id.txtHours).map { activity.findViewById<TextView>(it).text })
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        fun open(programs: String? = null): MainActivity {
            // Without programs, api.url keeps whatever was set before, such as the unreachable URL
            // from AppTest's setUp.
            if (programs != null) System.setProperty("api.url", ProgramApi.start("fmsur", programs))
            val stream = RuntimeEnvironment.getApplication().getString(R.string.stream_url)
            // Without media info registered for the stream, the shadow player cannot use that data
            // source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), ShadowMediaPlayer.MediaInfo())
            // Background work runs inline on the calling thread, but its result is still posted to
            // the main looper, hence the idle below.
            ShadowPausedAsyncTask.overrideExecutor { it.run() }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }
    }
}
