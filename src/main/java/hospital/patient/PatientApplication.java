package hospital.patient;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import modulebase.ui.activity.BaseApplication;

/**
 * The program's Application: it answers the screens' lookups by name (findClass("X")) with the
 * screen registered in the manifest whose class is named X.
 */
public class PatientApplication extends BaseApplication {

    private Map<String, Class<?>> screens;

    @Override
    public Class<?> findClass(String className) {
        if (screens == null) {
            screens = new HashMap<>();
            try {
                ActivityInfo[] activities = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities) {
                    Class<?> cls = Class.forName(info.name);
                    screens.putIfAbsent(cls.getSimpleName(), cls);
                }
            } catch (Exception e) {
                throw new IllegalStateException("manifest screens", e);
            }
        }
        return screens.get(className);
    }
}
