/*
 * Base class for fragments whose host activity must implement BackHandlerInterface. onCreate binds
 * that activity and onStart reports the fragment to it as the selected one. Subclasses must say
 * whether they handle a back press, and can set the toolbar title or open another activity through
 * the host.
 */
package ar.com.alrinia.sur

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.alrinia.sur.R
import kotlin.reflect.KClass

abstract class BackHandledFragment : Fragment() {
    /**
     * Set only by updateActivity. It must be bound before onStart or setTitle runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var backHandlerInterface: BackHandlerInterface

    interface BackHandlerInterface {
        fun setSelectedFragment(backHandledFragment: BackHandledFragment)

        fun setTitle(title: String)
    }

    open fun setTitle(title: String) {
        backHandlerInterface.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateActivity(activity)

    }

    override fun onStart() {
        super.onStart()

        backHandlerInterface.setSelectedFragment(this)

    }

    abstract fun onBackPressed(): Boolean


    open fun finish() {

    }

    /**
     * A null activity is ignored and leaves the handler unbound. A non-null host that lacks the
     * interface throws at once.
     */
    open fun updateActivity(activity: FragmentActivity?) {
        if (activity != null) {
            if (activity is BackHandlerInterface) {
                backHandlerInterface = activity
            } else {
                throw ClassCastException("Hosting activity must implement BackHandlerInterface")
            }
        }
    }

    open fun getMyActivity() : FragmentActivity? {
        return activity
    }

    /**
     * Does nothing if the class or the host is null. Otherwise it starts the activity and then
     * swaps in the custom transition animations.
     */
    open fun goToActivity(activity : KClass<FragmentActivity>?) {
        if (activity != null && getMyActivity() != null) {
            startActivity(Intent(getMyActivity(), activity.java))
            getMyActivity()!!.overridePendingTransition(R.anim.slide_out_left, R.anim.scale_out)
        }
    }
}
