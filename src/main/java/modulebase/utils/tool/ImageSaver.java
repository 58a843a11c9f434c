package modulebase.utils.tool;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import modulebase.ui.activity.BaseApplication;

/**
 * Saves a bitmap as a file in the app's image folder.
 */
public class ImageSaver {

    /**
     * @param png PNG when true, else JPEG at quality 90; the answer is the file's path (null if it
     *            could not be written)
     */
    public static String saveBitmap(Bitmap bitmap, String name, boolean png) {
        File dir = new File(BaseApplication.appContext.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, name + (png ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
