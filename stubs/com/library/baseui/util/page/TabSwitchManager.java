package com.library.baseui.util.page;

import com.library.baseui.utils.media.MediaPlayerManager;

/**
 * Stand-in for the maker's UI library (not served): what a tab switch ends; the audio that the
 * left tab started stops.
 */
public class TabSwitchManager {

    private static final TabSwitchManager INSTANCE = new TabSwitchManager();

    public static TabSwitchManager getInstance() {
        return INSTANCE;
    }

    public void onTabSwitch() {
        MediaPlayerManager.getInstance().stop();
    }
}
