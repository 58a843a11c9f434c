/*
 * Loads a doctor's photos through a manager that answers in OnBack. It packs the photos into rows
 * of four for the list adapter and keeps the flat list, so a preview can open the full-screen
 * viewer at the same photo.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.card.DocPhotosManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photo.PhotoAdapter;
import dranodor.ui.model.DocPhotoGroup;

/**
 * 医生相册(arg0 医生 id), 每行 4 张; 点击查看大图
 */
public class MDocPhotosActivity extends MBaseNormalBar {
    private DocPhotosManager manager;
    private PhotoAdapter adapter;
    /**
     * Flat list from the last successful load. onOptionPreview passes it whole, with the given
     * position as the start photo.
     */
    private List<MDocPhotosRes> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医生相册");
        adapter = new PhotoAdapter(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        manager = new DocPhotosManager(this);
        // The doctor id from arg0 must be set before the first request.
        manager.setDocId(getStringExtra("arg0"));
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // A result of 300 is taken as success, and any other result counts as a failed load.
        if (what == 300) {
            photos = (List<MDocPhotosRes>) obj;
            List<ArrayList<MDocPhotosRes>> rows = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                // A new row starts at every fourth photo. For example, 9 photos give rows of 4, 4
                // and 1.
                if (i % 4 == 0) {
                    rows.add(new ArrayList<MDocPhotosRes>());
                }
                rows.get(rows.size() - 1).add(photos.get(i));
            }
            adapter.setData(rows);
            // An empty result shows the 暂无照片 hint instead of an empty list.
            loadingSucceed(photos.size() == 0, 0, "暂无照片", false);
        } else {
            loadingFailed();
        }
        // The base handler runs last, after the success or failure branch.
        super.OnBack(what, obj, msg, other);
    }

    public void onOptionPreview(int position) {
        DocPhotoGroup group = new DocPhotoGroup();
        group.photos = photos;
        group.selectedIndex = position;
        ActivityNavigator.openWithData(MDocPhotoUpdateActivity.class, group);
    }
}
