/*
 * Prepares the given FFmpegMediaPlayer on a background thread from the first URL passed to
 * execute. Back on the UI thread, it writes the program's time range into the TextView and starts
 * playback only if preparation succeeded.
 */
package ar.com.alrinia.sur

import android.os.AsyncTask
import android.util.Log
import android.widget.TextView
import ar.com.alrinia.sur.models.Program
import wseemann.media.FFmpegMediaPlayer

class Player  (private var mediaPlayer: FFmpegMediaPlayer? = null, private var txtView: TextView? = null, private var program: Program? = null) : AsyncTask<String, Void, Boolean>() {

    private var initialStage: Boolean = true


    /**
     * Any exception, including an empty URL list, is caught and turns into false.
     */
    override fun doInBackground(vararg urls: String): Boolean? {
        var prepared = false
        try {
            mediaPlayer?.setDataSource(urls[0])
            // Stopping and resetting on completion returns the player to its idle state, so it can
            // take a new data source.
            mediaPlayer?.setOnCompletionListener { mp ->
                mp.stop()
                mp.reset()
            }
            mediaPlayer?.prepare()
            prepared = true
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("MyAudioStreamingApp", e.message)
            }
            prepared = false
        }


        return prepared
    }

    override fun onPostExecute(prepared: Boolean?) {
        super.onPostExecute(prepared)
        if (txtView != null) {
            // Keeps "HH:mm" from a time such as "20:00:00", giving "20:00 a 22:00 hs". A null
            // program formats as "null a null hs".
            val start = program?.start_time?.substring(0, 5)
            val end = program?.end_time?.substring(0, 5)
            txtView!!.setText(
                String.format(
                    "%s a %s hs",
                    start,
                    end
                )
            )
        }
        if (prepared == true) mediaPlayer?.start()
        initialStage = false
    }


}
