/*
 * Shows an asset picture stretched over the whole view and maps taps to the parts listed in an
 * asset XML file. loadImage replaces both the picture and the part list. onTouchEvent turns each
 * finished tap into fractions of the view size and sends the first part containing it to the
 * handler set with setHandler.
 */
package mhos.ui.view.hot;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 可点部位的人体图: 图片与部位表（&lt;part id name left top right bottom/&gt;, 比例）都来自 assets;
 * 点中一个部位时把它的 HotInfo 发给 handler。
 */
public class HotView extends ImageView {

    private final List<HotInfo> parts = new ArrayList<>();
    private Handler handler;
    private int what;

    public HotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretching the picture to the view keeps the part fractions aligned with both the
        // picture and the touch fractions.
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * mode is kept for the caller's form; the image always fills the view.
     */
    public void loadImage(String image, String xml, short mode) {
        parts.clear();
        try (InputStream in = getContext().getAssets().open(image)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            // A missing or unreadable picture clears the image but still lets the parts load.
            setImageBitmap(null);
        }
        try (InputStream in = getContext().getAssets().open(xml)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "part".equals(parser.getName())) {
                    parts.add(new HotInfo(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "name"),
                            Float.parseFloat(parser.getAttributeValue(null, "left")), Float.parseFloat(parser.getAttributeValue(null, "top")),
                            Float.parseFloat(parser.getAttributeValue(null, "right")), Float.parseFloat(parser.getAttributeValue(null, "bottom"))));
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing attribute or a bad number, empties the list, so a
            // partly parsed file yields no hit areas.
            parts.clear();
        }
    }

    public void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the view keeps getting the stream through ACTION_UP. A view
        // not yet laid out is skipped so that no division by a zero width or height takes place.
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        // Example: a tap at (100, 200) in a 400 by 800 view gives 0.25 and 0.25, which falls
        // inside a part spanning 0.2 to 0.3 on both axes.
        float x = event.getX() / getWidth(), y = event.getY() / getHeight();
        for (HotInfo part : parts) {
            if (x >= part.left && x < part.right && y >= part.top && y < part.bottom && handler != null) {
                handler.sendMessage(handler.obtainMessage(what, part));
                // Parts may overlap, and the first one in file order wins.
                break;
            }
        }
        return true;
    }
}
