/*
 * The single host activity. It owns the media player, shows fragment titles in a custom toolbar
 * view, and drives a three-tab bottom menu. Each tab click highlights that tab and swaps its
 * fragment into R.id.home_home. The first tab's fragment is loaded at startup.
 */
package ar.com.alrinia.sur.activities

import android.media.AudioManager
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ar.com.alrinia.sur.BackHandledFragment
import ar.com.alrinia.sur.FmSurConfig
import ar.com.alrinia.sur.fragments.home.FragmentHomeContact
import ar.com.alrinia.sur.fragments.home.FragmentHomeLive
import ar.com.alrinia.sur.fragments.home.FragmentHomeProgram
import com.alrinia.sur.R
import wseemann.media.FFmpegMediaPlayer

class MainActivity : AppCompatActivity(), BackHandledFragment.BackHandlerInterface{

    private var toolBar: Toolbar? = null
    private var bottomMenuBar: ConstraintLayout? = null

    /**
     * Created in onCreate and released in onDestroy. Other classes can read it but not replace it.
     */
    var mediaPlayer : FFmpegMediaPlayer? = null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Clearing the translucent status flag keeps the layout from drawing under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        toolBar = findViewById(R.id.toolbar)
        setSupportActionBar(toolBar)


        val actionBar = supportActionBar
        if (actionBar != null) {
            //centrar el titulo
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.elevation = 0F
        }

        mediaPlayer = FFmpegMediaPlayer()
        // The audio stream type is set right after creation, before any data source is given.
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)

        prepareBottomMenu()

    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player can no longer be used, though the property still references it.
        mediaPlayer?.release()
    }

    /**
     * Fragments call this from onStart. The fragment passed in is not stored.
     */
    override fun setSelectedFragment(backHandledFragment: BackHandledFragment) {

    }

    override fun setTitle(title: String) {
        // The view is looked up on each call. A missing toolbar or title view makes this a no-op.
        val toolbarTitle = toolBar?.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle?.text = title
    }

    private fun prepareBottomMenu() {
        bottomMenuBar = findViewById(R.id.bottomMenuBar)

        // If the menu item is missing, the lookup yields null and no listener is attached.
        bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuHome).let {
            it?.setOnClickListener {
                changeMenu(1)
                val fragment = FragmentHomeLive()
                // A null back-stack name still adds the change to the back stack, so Back returns
                // to the previous tab's fragment.
                FmSurConfig.goToFragment(fragment, supportFragmentManager, R.id.home_home, null)
            }

        }

        bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuAccount).let {
            it?.setOnClickListener {
                changeMenu(2)
                val fragment = FragmentHomeProgram()
                FmSurConfig.goToFragment(fragment, supportFragmentManager, R.id.home_home, null)
            }
        }

        bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuMovements).let {
            it?.setOnClickListener {
                changeMenu(3)
                val fragment = FragmentHomeContact()
                FmSurConfig.goToFragment(fragment, supportFragmentManager, R.id.home_home, null)
            }
        }

        changeMenu(1)
        val fragment = FragmentHomeLive()
        // The first fragment is added with a plain commit, no animation and no back-stack entry,
        // so it sits at the bottom of the stack.
        supportFragmentManager.beginTransaction().replace(R.id.home_home, fragment).commit()

        SharedData.create()
    }

    /**
     * Resets all three tabs to the inactive color, then highlights the one for value 1, 2 or 3.
     * Any other value leaves all three inactive. All six image and text views must exist, or the
     * !! operators throw a NullPointerException.
     */
    private fun changeMenu(value : Int) {
        var img = bottomMenuBar?.findViewById<ImageView>(R.id.imgMenu01)
        var txt = bottomMenuBar?.findViewById<TextView>(R.id.txtMenu01)
        clearActiveColor(img!!, txt!!)

        img = bottomMenuBar?.findViewById<ImageView>(R.id.imgMenu02)
        txt = bottomMenuBar?.findViewById<TextView>(R.id.txtMenu02)
        clearActiveColor(img!!, txt!!)

        img = bottomMenuBar?.findViewById<ImageView>(R.id.imgMenu03)
        txt = bottomMenuBar?.findViewById<TextView>(R.id.txtMenu03)
        clearActiveColor(img!!, txt!!)


        when (value) {
            1 -> {
                img = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuHome)?.findViewById(R.id.imgMenu01)
                txt = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuHome)?.findViewById(R.id.txtMenu01)
                changeActiveColor(img!!, txt!!)
            }
            2 -> {
                // The lookup is scoped to the tab's container. For example, value 2 finds
                // imgMenu02 inside menuAccount.
                img = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuAccount)?.findViewById(R.id.imgMenu02)
                txt = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuAccount)?.findViewById(R.id.txtMenu02)
                changeActiveColor(img!!, txt!!)
            }
            3 -> {
                img = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuMovements)?.findViewById(R.id.imgMenu03)
                txt = bottomMenuBar?.findViewById<RelativeLayout>(R.id.menuMovements)?.findViewById(R.id.txtMenu03)
                changeActiveColor(img!!, txt!!)
            }
        }

    }

    /**
     * Active tab: accent-tinted icon and white label.
     */
    private fun changeActiveColor(imageView: ImageView, textView: TextView) {
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccentPrimary))
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
    }

    /**
     * Inactive tab: the icon and label share the menu item color.
     */
    private fun clearActiveColor(imageView: ImageView, textView: TextView) {
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorItemMenu))
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorItemMenu))
    }

}
