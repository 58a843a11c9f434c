package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the map SDK's location service (not served): the device's location is a setting,
 * the string resource mmap_location ("latitude,longitude,city,address"). start() hands it to the
 * listener on the main thread, as a fix arrives; after stop() none is handed on.
 */
public class LocationClient {

    public interface Listener {
        void onReceiveLocation(BDLocation location);
    }

    private final Context context;
    private Listener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        int id = context.getResources().getIdentifier("mmap_location", "string", context.getPackageName());
        final String[] setting = context.getString(id).split(",");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveLocation(new BDLocation(Double.parseDouble(setting[0]),
                            Double.parseDouble(setting[1]), setting[2], setting[3]));
                }
            }
        });
    }

    public void stop() {
        listener = null;
    }
}
