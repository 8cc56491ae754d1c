/*
 * Live tab: picks the program on air now from the shared schedule, shows its name and image, and
 * starts the stream through Player. It listens to SharedData.observable only between onStart and
 * onStop, so a schedule that arrives while the tab is started draws the screen. If the schedule is
 * already loaded at start, the tab shows it at once.
 */
package ar.com.alrinia.sur.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.com.alrinia.sur.BackHandledFragment
import ar.com.alrinia.sur.FmSurConfig
import ar.com.alrinia.sur.Player
import ar.com.alrinia.sur.activities.MainActivity
import ar.com.alrinia.sur.activities.SharedData
import com.alrinia.sur.R
import java.util.Calendar
import java.util.Date
import java.util.Observer
import java.util.TimeZone

class FragmentHomeLive : BackHandledFragment() {

    /**
     * The observer is kept in a field so that onStop removes the same instance it added; a fresh
     * lambda would not match in deleteObserver.
     */
    private val observer = Observer { _, _ -> showLive() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_live, container, false)
    }

    override fun onStart() {
        super.onStart()
        setTitle(getString(R.string.menu_live))
        SharedData.observable.addObserver(observer)
        // With an empty list, showLive waits for the load's notification, which also comes when
        // the load fails.
        if (SharedData.programs.isNotEmpty()) {
            showLive()
        }
    }

    override fun onStop() {
        SharedData.observable.deleteObserver(observer)
        super.onStop()
    }

    private fun showLive() {
        val view = view ?: return
        // Calendar's Sunday is 1; the programs' Monday is 0.
        val day = (Calendar.getInstance(TimeZone.getTimeZone("America/Argentina/Cordoba")).get(Calendar.DAY_OF_WEEK) + 5) % 7
        val hour = FmSurConfig.getHour(Date())
        // Times are compared as text against the HH:mm:ss hour, so ordering holds only while every
        // value is zero-padded in that form. The first match wins, and the end time itself is
        // excluded.
        val program = SharedData.programs.firstOrNull { it.day == day && it.start_time <= hour && hour < it.end_time }
        val mediaPlayer = (activity as MainActivity).mediaPlayer
        // With no program on air the stream still plays, just without a name or hours shown.
        if (program == null) {
            Player(mediaPlayer).execute(getString(R.string.stream_url))
        } else {
            view.findViewById<TextView>(R.id.txtName).text = program.name
            FmSurConfig.refreshImage(view.context, program.image, view.findViewById(R.id.imgProgram))
            Player(mediaPlayer, view.findViewById(R.id.txtHours), program).execute(getString(R.string.stream_url))
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
