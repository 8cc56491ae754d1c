// Stand-in for FFmpegMediaPlayer, which no registry serves: the platform's MediaPlayer does the work.
package wseemann.media;

public class FFmpegMediaPlayer extends android.media.MediaPlayer {
}
