/*
 * Holds the program schedule that the screens share. create() fetches it from the API in the
 * background and replaces the list on success. It then notifies the observers of observable on the
 * main thread.
 */
package ar.com.alrinia.sur.activities

import android.os.AsyncTask
import android.util.Log
import ar.com.alrinia.sur.CustomObservable
import ar.com.alrinia.sur.FmSurConfig
import ar.com.alrinia.sur.models.Program
import com.google.gson.Gson
import java.net.URL

object SharedData {
    val programs = ArrayList<Program>()
    val observable = CustomObservable()

    fun create() {
        Load().execute(FmSurConfig.getUrl() + "programs?app=" + FmSurConfig.getAppForApi())
    }

    private class Load : AsyncTask<String, Void, Array<Program>?>() {
        override fun doInBackground(vararg urls: String): Array<Program>? {
            // Any exception, whether from the request or from JSON parsing, is logged and becomes
            // null, which leaves the previous list in place.
            try {
                return Gson().fromJson(URL(urls[0]).readText(), Array<Program>::class.java)
            } catch (e: Exception) {
                Log.e("SharedData", e.toString())
                return null
            }
        }

        override fun onPostExecute(result: Array<Program>?) {
            if (result != null) {
                programs.clear()
                programs.addAll(result)
            }
            // This also runs after a failed load, so observers still hear back, in that case with
            // the unchanged list.
            observable.notifyObservers(programs)
        }
    }
}
