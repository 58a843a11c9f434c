/*
 * Shows a tappable body image chosen by sex and by front or rear side, and passes taps on body
 * regions to the hosting HosGuideActivity as symptom lookups. refreshImage picks the image and
 * hotspot xml from the two state fields, and showImage loads them and attaches a new PartHandler,
 * which receives a HotInfo for each tapped region. The rollback and sex buttons change that state
 * and reload the image. Both the sex toggle and the handler cast context to HosGuideActivity, so
 * the page only works inside that activity.
 */
package mhos.ui.guide.parts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.library.baseui.utils.number.NumberParser;

import mhos.R;
import mhos.net.res.guide.PartsRes;
import mhos.ui.activity.guide.HosGuideActivity;
import mhos.ui.view.hot.HotInfo;
import mhos.ui.view.hot.HotView;

import modulebase.ui.pages.MBaseViewPage;

public class GuideBodyPage extends MBaseViewPage implements View.OnClickListener {

    public GuideBodyPage(Context context) {
        super(context);
    }

    private boolean frontView = true;
    private Animation fadeInAnim;
    private HotView bodyView;
    /**
     * "1" selects the male images and "2" the female ones; the page starts on "1".
     */
    private String sex = "1";

    private void refreshImage() {
        String imageName = "";
        String xmlName = "";
        // Each of the four sex and side combinations picks its own image and xml pair; any other
        // sex value leaves both names empty.
        if ("2".equals(sex) && frontView) {
            imageName = "women_fore.png";
            xmlName = "women_fore.xml";
        }
        if ("2".equals(sex) && !frontView) {
            imageName = "women_rear.png";
            xmlName = "women_rear.xml";
        }
        if ("1".equals(sex) && frontView) {
            imageName = "male_fore.png";
            xmlName = "male_fore.xml";
        }
        if ("1".equals(sex) && !frontView) {
            imageName = "male_rear.png";
            xmlName = "male_rear.xml";
        }
        showImage(imageName, xmlName);
    }

    private void showImage(String file, String xml) {
        bodyView.loadImage(file, xml, (short) 3);
        // A new PartHandler is attached after every load, so region taps keep reaching the
        // activity whichever image is showing.
        bodyView.setHandler(new PartHandler(), 1);
    }

    public void setSex(String sex) {
        // Unlike the toggle in onClick, this does not report the change back to HosGuideActivity.
        this.sex = sex;
        refreshImage();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pat_rollback_tv) {
            frontView = !frontView;
            refreshImage();
            bodyView.startAnimation(fadeInAnim);
        } else if (id == R.id.pat_sex_iv) {
            // Any value other than "1" becomes "1", so the toggle always ends on one of the two
            // known sexes.
            sex = "1".equals(sex) ? "2" : "1";
            refreshImage();
            HosGuideActivity activity = (HosGuideActivity) context;
            // The new sex is passed to the hosting activity after the image is reloaded.
            activity.sexChange(sex);
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_guide_pat_image);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.font_in);
        bodyView = (HotView) findViewById(R.id.pat_image_view);
        findViewById(R.id.pat_rollback_tv).setOnClickListener(this);
        findViewById(R.id.pat_sex_iv).setOnClickListener(this);
        refreshImage();
    }

    class PartHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            HotInfo hotInfo = (HotInfo) msg.obj;
            // A message without a HotInfo is ignored.
            if (hotInfo == null) return;
            String partName = hotInfo.getName();
            String partIdStr = hotInfo.getId();

            PartsRes res = new PartsRes();
            // The region's id string is converted with NumberParser, with 1L as the second
            // argument, and is sent with the region name to the activity's symptom details.
            res.id = NumberParser.parseLong(partIdStr, 1L);
            res.partName = partName;
            HosGuideActivity activity = (HosGuideActivity) context;
            activity.symptomDetails(res, false);
        }
    }

}
