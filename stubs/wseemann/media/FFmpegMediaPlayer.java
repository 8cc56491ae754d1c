// Stand-in for FFmpegMediaPlayer, which no registry here serves: the platform's MediaPlayer does
// all the work that the app asks of it.
package wseemann.media;

public class FFmpegMediaPlayer extends android.media.MediaPlayer {
}
