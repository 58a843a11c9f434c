/*
 * Shows a doctor's photos full screen, one PhotoPage per photo in a pager built in code. The pager
 * opens at the photo that was tapped.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.model.DocPhotoGroup;
import dranodor.ui.pages.photo.PhotoPage;

/**
 * 查看医生的照片(bean: DocPhotoGroup), 左右滑动
 */
public class MDocPhotoUpdateActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DocPhotoGroup group = (DocPhotoGroup) getObjectExtra("bean");
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // Pages follow the list order, so page index equals photo index.
        for (MDocPhotosRes photo : group.photos) {
            pages.add(new PhotoPage(this, photo));
        }
        ViewPager pager = new ViewPager(this);
        // A view built in code has no id, and ViewPager saves and restores its state only when it
        // has one.
        pager.setId(android.R.id.list);
        setContentView(pager);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医生相册");
        pager.setAdapter(new MBasePageAdapter(pages));
        // selectedIndex is a position in the flat photo list, so it is used as the pager index
        // unchanged.
        pager.setCurrentItem(group.selectedIndex);
    }
}
