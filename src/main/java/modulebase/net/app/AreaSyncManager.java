/*
 * Keeps the local province, city and county table in line with the server. checkAreaUpdate starts
 * a version request when the table is empty or today's date is not stored. AreaResultListener then
 * compares the returned version with the stored one and, if they differ, requests the full list.
 * SaveProvincesTask writes that list on the thread pool before ReloadHandler reports back. Every
 * success path ends in dispatch(777), which stores today's date and the version; a failure of
 * either request ends in 778.
 */
package modulebase.net.app;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.List;

import com.library.baseui.util.date.DateFormatter;
import com.net.request.listener.RequestListener;
import com.network.core.base.thread.ThreadPoolManager;
import modulebase.db.dao.AreaDb;
import modulebase.nav.ArrayUtil;
import modulebase.net.res.area.ProvinceRes;

/**
 * 同步省市县数据
 */
public class AreaSyncManager {

    private AreaResultListener resultCallback = new AreaResultListener();

    private RequestListener listener;

    private ReloadHandler reloadHandler = new ReloadHandler();

    private AreaListRequest areaRequest;

    private AreaVersionRequest versionRequest;

    /**
     * Server version from the last version response; it is written to storage only when dispatch
     * sends 777.
     */
    private String areaVersion;

    public AreaSyncManager(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Code 777 persists the date and version before notifying, so the next check on the same day
     * short-circuits; the listener may be null.
     */
    private void dispatch(int code, Object obj, String msg, String key) {
        if (code == 777) {
            String today = DateFormatter.format(new Date(), DateFormatter.DATE_PATTERN);
            ArrayUtil.save(today, ArrayUtil.KEY_DATE);
            ArrayUtil.save(areaVersion, ArrayUtil.KEY_AREA_VERSION);
        }
        if (listener == null) {
            return;
        }
        listener.OnBack(code, obj, msg, key);
    }

    private void requestAreaVersion() {
        if (versionRequest == null) {
            versionRequest = new AreaVersionRequest(resultCallback);
        }
        versionRequest.request();
    }

    private void requestAreaList() {
        if (areaRequest == null) {
            areaRequest = new AreaListRequest(resultCallback);
        }
        areaRequest.request();
    }

    public void checkAreaUpdate() {
        // An empty table forces a version check even if today was already recorded.
        boolean shouldRequest = AreaDb.getAreaCount() == 0;
        if (shouldRequest) {
            requestAreaVersion();
            return;
        }
        String date = (String) ArrayUtil.load(ArrayUtil.KEY_DATE);
        String today = DateFormatter.format(new Date(), DateFormatter.DATE_PATTERN);
        // 当天已检查过则不再请求
        if (today.equals(date)) {
            dispatch(777, null, "", "");
            return;
        }
        requestAreaVersion();
    }

    /**
     * Cancels only the network requests; a save already running on the pool still posts to
     * ReloadHandler and dispatches 777.
     */
    public void cancel() {
        if (versionRequest != null) {
            versionRequest.cancel();
        }
        if (areaRequest != null) {
            areaRequest.cancel();
        }

    }


    class AreaResultListener implements RequestListener {

        @Override
        public void OnBack(int code, Object obj, String msg, String key) {
            switch (code) {

                case 122:
                    List<ProvinceRes> provinceResList = (List<ProvinceRes>) obj;
                    ThreadPoolManager.getInstance().execute(new SaveProvincesTask(provinceResList));
                    break;
                case 132:
                    // A null version becomes "" so equals cannot throw. For example, stored "3"
                    // and server "4" differ and trigger a list download, while equal versions
                    // dispatch 777 at once.
                    areaVersion = (String) obj;
                    if (areaVersion == null) {
                        areaVersion = "";
                    }
                    String originVersion = (String) ArrayUtil.load(ArrayUtil.KEY_AREA_VERSION);

                    if(!areaVersion.equals(originVersion)){
                        requestAreaList();
                        return;
                    }
                    dispatch(777, null, "", "");
                    break;
                case 123:
                case 133:
                    dispatch(778, null, msg, key);

                    break;
            }
        }
    }

    class SaveProvincesTask implements Runnable {

        List<ProvinceRes> provinces;

        public SaveProvincesTask(List<ProvinceRes> provinces) {
            this.provinces = provinces;
        }

        @Override
        public void run() {
            // A null or empty list skips the write but still signals completion.
            if (provinces != null && provinces.size() > 0) {
                AreaDb.saveProvinces(provinces);
            }
            reloadHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the manager, bringing dispatch back there after the background save.
     */
    class ReloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            dispatch(777, null, "", "");
        }
    }

}
