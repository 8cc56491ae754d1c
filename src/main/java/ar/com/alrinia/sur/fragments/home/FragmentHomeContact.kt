/*
 * Contact tab: inflates a fixed layout with no further logic and, each time it starts, sets the
 * screen title to the contact menu label.
 */
package ar.com.alrinia.sur.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.alrinia.sur.BackHandledFragment
import com.alrinia.sur.R

class FragmentHomeContact : BackHandledFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_contact, container, false)
    }

    override fun onStart() {
        super.onStart()
        setTitle(getString(R.string.menu_contact))
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
