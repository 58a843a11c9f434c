package com.app.picker.bean;

import java.io.Serializable;

/**
 * Stand-in for the maker's image picker (not served): a picked image (path) and where the app
 * saved its compressed copy (savedPath).
 */
public class ImageItem implements Serializable {
    public String path;
    public String savedPath;
}
