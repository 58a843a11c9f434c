package mvideo.ui.t3video.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import mvideo.ui.t3video.VideoHelper;

/**
 * Stand-in for the video-call library's room launcher (not served; this machine has no video-call
 * service): joining a room only tells the user that video calls are not available here.
 */
public class VideoLauncher {

    private static VideoLauncher instance;

    public static VideoLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new VideoLauncher();
        }
        return instance;
    }

    public void launch(Activity activity, String roomNo, String code) {
        Toast.makeText(activity, VideoHelper.NO_VIDEO, Toast.LENGTH_SHORT).show();
    }
}
