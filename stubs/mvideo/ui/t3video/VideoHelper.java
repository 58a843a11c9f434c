package mvideo.ui.t3video;

import android.app.ActivityThread;
import android.widget.Toast;

/**
 * Stand-in for the video-call library (not served; this machine has no video-call service): the
 * video entry and the video test only tell the user that video calls are not available here, and
 * there is no call to release.
 */
public class VideoHelper {

    public static final String NO_VIDEO = "本机没有视频通话服务";

    public static void openVideo() {
        Toast.makeText(ActivityThread.currentApplication(), NO_VIDEO, Toast.LENGTH_SHORT).show();
    }

    public static void startVideoTest() {
        openVideo();
    }

    public static void release() {
    }
}
