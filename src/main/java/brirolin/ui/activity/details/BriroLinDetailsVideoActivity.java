/*
 * Same consult detail screen as its parent; only the bar title is replaced, after the parent's
 * onCreate has set its own.
 */
package brirolin.ui.activity.details;

import android.os.Bundle;

/**
 * 视频咨询详情（arg0 咨询 id）
 */
public class BriroLinDetailsVideoActivity extends BriroLinDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "视频咨询详情");
    }
}
