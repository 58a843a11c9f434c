package com.library.baseui.utils.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the maker's UI library (not served): one audio player for the app on
 * android.media.MediaPlayer. States told to the listener: 100 playing, 101 finished, 102 failed,
 * 103 stopped, 104 each second of play.
 */
public class MediaPlayerManager {

    public interface OnMediaListener {
        void onBufferingUpdate(MediaPlayer player, int percent);

        void onVideoSizeChanged(MediaPlayer player, int width, int height);

        void onInfo(MediaPlayer player, int what, int extra);

        void onPlayerState(MediaPlayer player, int type, String msg);
    }

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private OnMediaListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            state(104, "");
            handler.postDelayed(this, 1000);
        }
    };

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setMediaListener(OnMediaListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the file at path when one is given, else the url.
     */
    public void startPlay(String url, String path) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                if (listener != null) listener.onBufferingUpdate(p, percent);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                if (listener != null) listener.onVideoSizeChanged(p, width, height);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (listener != null) listener.onInfo(p, what, extra);
                return false;
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                resume();
                state(100, "");
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                state(101, "");
                release();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                state(102, "播放失败");
                release();
                return true;
            }
        });
        try {
            mp.setDataSource(TextUtils.isEmpty(path) ? url : path);
            mp.prepareAsync();
        } catch (Exception e) {
            state(102, "播放失败");
            release();
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        if (player != null) {
            state(103, "");
            release();
        }
    }

    /**
     * Moves to the given percent of the length.
     */
    public void seekTo(int percent) {
        if (player != null) {
            player.seekTo(player.getDuration() * percent / 100);
        }
    }

    private void state(int type, String msg) {
        if (listener != null && player != null) {
            listener.onPlayerState(player, type, msg);
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
