/*
 * Schedule tab: builds one flat text list of the week, with each day's name followed by that day's
 * programs by start time, and shows it in a ListView. It redraws on start and on each load
 * notification while started, so an empty schedule shows just the day names.
 */
package ar.com.alrinia.sur.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import ar.com.alrinia.sur.BackHandledFragment
import ar.com.alrinia.sur.FmSurConfig
import ar.com.alrinia.sur.activities.SharedData
import com.alrinia.sur.R
import java.util.Observer

class FragmentHomeProgram : BackHandledFragment() {

    /**
     * The observer is held in a field so that deleteObserver in onStop removes the instance added
     * in onStart.
     */
    private val observer = Observer { _, _ -> showWeek() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_program, container, false)
    }

    override fun onStart() {
        super.onStart()
        setTitle(getString(R.string.menu_program))
        SharedData.observable.addObserver(observer)
        showWeek()
    }

    override fun onStop() {
        SharedData.observable.deleteObserver(observer)
        super.onStop()
    }

    private fun showWeek() {
        val lines = ArrayList<String>()
        for (day in FmSurConfig.getListOfDays()) {
            lines.add(day.name)
            // A program whose day matches no entry from getListOfDays is not listed. The sort
            // compares start_time as text, so "08:00:00" precedes "14:00:00" because both are
            // zero-padded.
            for (program in SharedData.programs.filter { it.day == day.number }.sortedBy { it.start_time }) {
                // substring(0, 5) keeps HH:mm, so "08:00:00" becomes "08:00"; a time shorter than
                // five characters throws here.
                lines.add(String.format("%s a %s hs  %s", program.start_time.substring(0, 5), program.end_time.substring(0, 5), program.name))
            }
        }
        view?.findViewById<ListView>(R.id.listProgram)?.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, lines)
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
