/*
 * Robolectric tests of the whole app. Each test opens MainActivity through StartApp.open,
 * optionally backed by a local HTTP server holding a given schedule JSON, then drives tabs, back
 * presses and the media player and checks what is shown. setUp empties the schedule and its
 * observers, because SharedData is a singleton that outlives each test. It also points the api.url
 * property at port 1 on localhost, where the tests expect no server, so an open without a schedule
 * gets a failed load.
 */
package ar.com.alrinia.sur

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import ar.com.alrinia.sur.StartApp.Companion.open
import ar.com.alrinia.sur.activities.MainActivity
import ar.com.alrinia.sur.activities.SharedData
import ar.com.alrinia.sur.fragments.home.FragmentHomeContact
import com.alrinia.sur.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Before
    fun setUp() {
        SharedData.programs.clear()
        SharedData.observable.deleteObservers()
        System.setProperty("api.url", "http://127.0.0.1:1/api/v1/")
    }

    /**
     * week("a", "b") gives "[a, b]", since joinToString separates with ", "; no arguments give
     * "[]".
     */
    private fun week(vararg programs: String) = "[${programs.joinToString()}]"

    /**
     * Appends seconds, so program("A", 2, "08:00", "12:00") has start_time "08:00:00", the
     * HH:mm:ss form the app compares; image is left out.
     */
    private fun program(name: String, day: Int, start: String, end: String) =
        """{"name": "$name", "day": $day, "start_time": "$start:00", "end_time": "$end:00"}"""

    /**
     * Runs all queued main-looper work, such as posted AsyncTask results and fragment
     * transactions, before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Taps a menu item and returns the first child of home_home, which is the root view of the
     * fragment now shown.
     */
    private fun MainActivity.tap(tab: Int): View {
        findViewById<View>(tab).performClick()
        idle()
        return findViewById<ViewGroup>(R.id.home_home).getChildAt(0)
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the indexes of menu labels drawn white, which the tests treat as the selected tab,
     * plus the toolbar title; [[0], "En vivo"] means only the first tab is highlighted.
     */
    private fun MainActivity.shows(): List<Any> {
        val labels = listOf(R.id.txtMenu01, R.id.txtMenu02, R.id.txtMenu03).map { findViewById<TextView>(it).currentTextColor }
        return listOf((0..2).filter { labels[it] == getColor(R.color.colorWhite) }, text(R.id.toolbar_title))
    }

    @Test
    fun startShowsLiveAndTabsShowTheirScreenAndTitleAndBackStepsBack() {
        val activity = open()
        assertEquals(listOf(listOf(0), "En vivo"), activity.shows())
        // The load failed, so no program is on air: the hours text stays empty while the stream
        // still plays.
        assertEquals(listOf("", true), listOf(activity.text(R.id.txtHours), activity.mediaPlayer!!.isPlaying))
        activity.tap(R.id.menuAccount)
        assertEquals(listOf(listOf(1), "Programación"), activity.shows())
        activity.tap(R.id.menuMovements)
        assertEquals(listOf(listOf(2), "Contacto"), activity.shows())
        activity.tap(R.id.menuHome)
        assertEquals(listOf(listOf(0), "En vivo"), activity.shows())
        // The tab history is Live, Program, Contact, Live, so back shows Contact, Program and
        // Live; the fourth press, on the first screen, keeps the title and finishes the activity.
        val titles = (1..4).map { activity.onBackPressed(); idle(); activity.text(R.id.toolbar_title) }
        assertEquals(listOf("Contacto", "Programación", "En vivo", "En vivo", true), titles + activity.isFinishing)
    }

    @Test
    fun createLoadsTheProgramsAndTellsTheObserversAlsoWhenTheLoadFails() {
        var told = 0
        // told counts notifications; the first comes from the load that open starts.
        SharedData.observable.addObserver { _, _ -> told++ }
        open(week(program("A", 2, "08:00", "12:00")))
        assertEquals(listOf(1, "A"), listOf(told, SharedData.programs.single().name))
        // This create() hits the unreachable URL; it notifies a second time and leaves program A
        // in place.
        System.setProperty("api.url", "http://127.0.0.1:1/api/v1/")
        SharedData.create()
        idle()
        assertEquals(listOf(2, "A"), listOf(told, SharedData.programs.single().name))
    }

    @Test
    fun liveShowsTheProgramOnAirAndPlaysTheStream() {
        // LocalDate counts Monday as 1, so subtracting one gives the app's Monday-0 numbering. B,
        // on tomorrow and listed first, checks that only today's program is picked.
        val today = LocalDate.now(ZoneId.of("America/Argentina/Cordoba")).dayOfWeek.value - 1
        val activity = open(week(program("B", (today + 1) % 7, "00:00", "23:59"), program("A", today, "00:00", "23:59")))
        val player = activity.mediaPlayer!!
        assertEquals(listOf("A", "00:00 a 23:59 hs", true),
            listOf(activity.text(R.id.txtName), activity.text(R.id.txtHours), player.isPlaying))
        // Pins getHour's HH:mm:ss text for one fixed instant.
        assertEquals("12:30:00", FmSurConfig.getHour(Date(55800000)))
        // Recreating destroys the old activity, and its player is expected to end up released, in
        // the END state.
        activity.recreate()
        idle()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun liveDoesNotStartAStreamThatFailsToPrepare() {
        // Setting this data source now throws IOException, and any call in an invalid state fails
        // the test, so the app must leave the player stopped after the failure.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://stream.radio.example/live"), IOException())
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        assertEquals(false, open().mediaPlayer!!.isPlaying)
    }

    @Test
    fun programTabListsEachDayWithOnlyItsOwnProgramsInOrder() {
        // Entries are given out of order. Day 0 is Monday (Lunes) and 6 is Sunday (Domingo), and
        // days without programs still list their name.
        val list = open(week(program("B", 0, "14:00", "18:00"), program("A", 0, "08:00", "12:00"), program("C", 6, "10:00", "12:00")))
            .tap(R.id.menuAccount) as ListView
        assertEquals(listOf("Lunes", "08:00 a 12:00 hs  A", "14:00 a 18:00 hs  B", "Martes", "Miercoles", "Jueves",
            "Viernes", "Sabado", "Domingo", "10:00 a 12:00 hs  C"), (0 until list.count).map { list.getItemAtPosition(it) })
    }

    @Test
    fun contactShowsTappableLines() {
        // The contact screen's root is itself a TextView whose link spans are checked here.
        val lines = open().tap(R.id.menuMovements) as TextView
        assertEquals(listOf("mailto:contacto@radio.example", "https://radio.example"), lines.urls.map { it.url })
    }

    @Test
    fun goToActivityStartsTheActivity() {
        val activity = open()
        (activity.supportFragmentManager.fragments[0] as BackHandledFragment).goToActivity(FragmentActivity::class)
        assertEquals(FragmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun hostWithoutBackHandlerInterfaceFailsInOnCreate() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A plain FragmentActivity lacks the host type that BackHandledFragment casts to, so
        // attaching the fragment throws.
        assertThrows(ClassCastException::class.java) {
            host.supportFragmentManager.beginTransaction().add(FragmentHomeContact(), null).commitNow()
        }
    }
}
