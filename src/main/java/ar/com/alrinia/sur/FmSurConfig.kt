/*
 * Shared helpers. One switches fragments with animation, others display remote images, list the
 * weekdays and format times in a fixed zone, and two supply the API settings.
 */
package ar.com.alrinia.sur

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.widget.ImageView
import ar.com.alrinia.sur.models.DayOfWeek
import com.alrinia.sur.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

object FmSurConfig {

    /**
     * Does nothing if the manager or fragment is null. Any exception during the transaction is
     * logged, not rethrown, so the caller cannot tell it failed.
     */
    fun goToFragment(fragment: Fragment?, fragmentManager: FragmentManager?, resource: Int, backStack: String?) {
        if (fragmentManager != null && fragment != null) {
            try {
                val ft = fragmentManager.beginTransaction()
                // The four animations are, in order: enter, exit, pop-enter and pop-exit.
                ft.setCustomAnimations(
                        R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_right
                )

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

                ft.replace(resource, fragment)
                        .addToBackStack(backStack)
                        .commitAllowingStateLoss()
            } catch (e: Exception) {
                Log.d("TAG", e.message)
            }

        }
    }

    fun refreshImage(context: Context, image: String, view: ImageView) {
        // The shared loader is initialised with the default configuration on every call, before
        // the image is displayed.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context))
        ImageLoader.getInstance().displayImage(image, view)
    }

    /**
     * Returns a new list each call, from Monday at index 0 to Sunday at index 6.
     */
    fun getListOfDays(): ArrayList<DayOfWeek> {
        val arrayDay = ArrayList<DayOfWeek>()
        arrayDay.add(DayOfWeek("Lunes", 0))
        arrayDay.add(DayOfWeek("Martes", 1))
        arrayDay.add(DayOfWeek("Miercoles", 2))
        arrayDay.add(DayOfWeek("Jueves", 3))
        arrayDay.add(DayOfWeek("Viernes", 4))
        arrayDay.add(DayOfWeek("Sabado", 5))
        arrayDay.add(DayOfWeek("Domingo", 6))

        return arrayDay
    }

    /**
     * Uses a 24-hour format, so a quarter past two in the afternoon gives "14:15:00". A new
     * formatter is built on each call.
     */
    fun  getHour(date : Date) : String {
        return getFormatHour().format(date)
    }

    private fun getFormatHour() : SimpleDateFormat {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
        // A fixed zone makes the result the same whatever the device's zone.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("America/Argentina/Cordoba")
        return simpleDateFormat
    }

    fun getUrl(): String {
        // The system property "api.url" overrides the built-in default.
        return System.getProperty("api.url", "https://api.example/api/v1/")
    }

    fun getAppForApi(): String {
        return "fmsur"
    }
    }
