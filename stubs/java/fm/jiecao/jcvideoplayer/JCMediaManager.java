// Stand-in for the early JieCao video player (fm.jiecao.jcvideoplayer), written for this project
// from the app's call sites; it is not the library's source.
package fm.jiecao.jcvideoplayer;

import android.media.MediaPlayer;

/**
 * Owns the one MediaPlayer all JCVideoPlayer views share: starting a video in one view releases
 * whatever another view was playing. The owner is tracked by reference, so setUuid is a no-op.
 */
public class JCMediaManager {

    private static final JCMediaManager INSTANCE = new JCMediaManager();

    private MediaPlayer mediaPlayer;
    private JCVideoPlayer owner;

    private JCMediaManager() {
    }

    public static JCMediaManager intance() {
        return INSTANCE;
    }

    public void setUuid(String uuid) {
    }

    /** Releases the current media and hands a new MediaPlayer to player. */
    MediaPlayer open(JCVideoPlayer player) {
        release();
        owner = player;
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    boolean owns(JCVideoPlayer player, MediaPlayer mp) {
        return owner == player && mediaPlayer == mp && mp != null;
    }

    MediaPlayer playerOf(JCVideoPlayer player) {
        return owner == player ? mediaPlayer : null;
    }

    /** Stops and releases the media; its view goes back to the normal (idle) state. */
    void release() {
        MediaPlayer mp = mediaPlayer;
        JCVideoPlayer old = owner;
        mediaPlayer = null;
        owner = null;
        if (mp != null) {
            try {
                mp.release();
            } catch (RuntimeException e) {
                // already released or never prepared
            }
        }
        if (old != null) {
            old.onMediaReleased();
        }
    }
}
