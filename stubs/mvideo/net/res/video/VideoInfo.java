package mvideo.net.res.video;

/**
 * Stand-in for the video-call library's room answer (not served; this machine has no video-call
 * service): the room to join.
 */
public class VideoInfo {
    public Room room;

    public static class Room {
        public String roomNo;
    }
}
