package io.vov.vitamio;

/**
 * Part of the Vitamio MediaPlayer stand-in: passes the events of the android.media.MediaPlayer
 * that does the work on to the Vitamio listeners set on the stand-in.
 */
class PlayerEventBridge implements android.media.MediaPlayer.OnPreparedListener,
        android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnBufferingUpdateListener,
        android.media.MediaPlayer.OnSeekCompleteListener,
        android.media.MediaPlayer.OnErrorListener,
        android.media.MediaPlayer.OnInfoListener {

    final MediaPlayer player;

    PlayerEventBridge(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        if (player.preparedListener != null) {
            player.preparedListener.onPrepared(player);
        }
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        if (player.completionListener != null) {
            player.completionListener.onCompletion(player);
        }
    }

    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        if (player.bufferingListener != null) {
            player.bufferingListener.onBufferingUpdate(player, percent);
        }
    }

    @Override
    public void onSeekComplete(android.media.MediaPlayer mp) {
        if (player.seekCompleteListener != null) {
            player.seekCompleteListener.onSeekComplete(player);
        }
    }

    @Override
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        return player.errorListener != null && player.errorListener.onError(player, what, extra);
    }

    @Override
    public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
        return player.infoListener != null && player.infoListener.onInfo(player, what, extra);
    }
}
