package com.mocr.ui.event;

/**
 * Stand-in for the maker's id-card camera (not served): the event its screen posts with the photo
 * taken (filePath) for the screen named target. No screen posts it here.
 */
public class UploadFileEvent {
    public String filePath;
    public String target;

    public boolean isTarget(String name) {
        return name.equals(target);
    }
}
