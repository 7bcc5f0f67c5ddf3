package app.common;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Holds one MediaPlayer at a time and prepares it asynchronously. The prepared listener is
 * attached to every new player created here, and the completion listener to every player loaded.
 */
public class SoundPlayer {

    public MediaPlayer player;// 播放器
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;

    public SoundPlayer(MediaPlayer.OnPreparedListener preListener) {
        preparedListener = preListener;

        player = new MediaPlayer();

        if (preparedListener != null) {
            player.setOnPreparedListener(preparedListener);
        }
    }

    /**
     * Does nothing once release() has run.
     */
    public void play() {
        if (player == null) return;
        player.start();
    }

    /**
     * After a 160 ms pause, releases the current player, builds a fresh one and prepares url
     * again. An IOException from setDataSource goes to the caller.
     */
    public void retryLoad(String url) throws IOException {

        Log.i("SoundPlayer", "rescue");
        try {
            Thread.sleep(160);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        player.release();
        player = new MediaPlayer();
        if (preparedListener != null) {
            player.setOnPreparedListener(preparedListener);
        }
        if (completionListener != null) {
            player.setOnCompletionListener(completionListener);
        }

        player.reset();

        player.setDataSource(url);
        player.prepareAsync();
    }


    /**
     * Reuses the current player or creates one after release(). reset() returns it to idle so
     * setDataSource is allowed. Any failure falls back to a single retryLoad.
     */
    public void loadSource(String url) {
        if (player == null) {
            player = new MediaPlayer();
            if (preparedListener != null) {
                player.setOnPreparedListener(preparedListener);
            }
        }

        try {
            player.reset();

            player.setDataSource(url);
            player.prepareAsync();
            if (completionListener != null) {
                player.setOnCompletionListener(completionListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                retryLoad(url);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Sets player to null, so a later loadSource creates a new player.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Attached on the next loadSource call, not to a player that is already prepared.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

}
