/*
 * Checks the hospital guide screens: the hospital picker, a hospital's introduction page, and its
 * blocks and floors. The picker opened from the functions screen leads to the introduction, while
 * the one opened from the home tab's floor button leads to the blocks. The floors list puts each
 * floor's header row before its rooms.
 */
package dranodor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;

import dranodor.ui.activity.MDocFunsActivity;
import dranodor.ui.activity.hos.HospitaBlocksActivity;
import dranodor.ui.activity.hos.HospitaDetailsActivity;
import dranodor.ui.activity.hos.HospitaFloorsActivity;
import dranodor.ui.activity.hos.HospitaOptionlActivity;
import hospital.patient.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HospitalGuideTest extends DranodorTest {

    @Test
    public void hospitalPickerOpensTheGuideOrTheBlocks() {
        MDocFunsActivity funs = open(MDocFunsActivity.class);
        funs.findViewById(R.id.mdoc_home_fun6_tv).performClick();
        HospitaOptionlActivity guide = (HospitaOptionlActivity) next(funs);
        ListView lv = (ListView) guide.findViewById(R.id.lv);
        // Opened from this entry, the picker lists two hospitals, and a row shows its phone
        // number. Clicking the first passes its code as `arg0`.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertTrue(shows(layout(lv).getChildAt(0), "电话: 0571-87000001"));
        lv.performItemClick(null, 0, 0);
        Activity details = next(guide);
        assertTrue(details instanceof HospitaDetailsActivity);
        assertEquals("051801", details.getIntent().getStringExtra("arg0"));

        // any other type keeps only the hospital of the special supplier: the home tab's floor navigation
        MainActivity main = open(MainActivity.class);
        // Here the picker holds a single hospital, and clicking it opens the blocks screen instead
        // of the introduction.
        main.findViewById(hospital.patient.R.id.home_floor_tv).performClick();
        HospitaOptionlActivity blocks = (HospitaOptionlActivity) next(main);
        ListView one = (ListView) blocks.findViewById(R.id.lv);
        waitFor(() -> one.getAdapter().getCount() == 1);
        one.performItemClick(null, 0, 0);
        assertTrue(next(blocks) instanceof HospitaBlocksActivity);
    }

    @Test
    public void guidePageShowsTheIntroductionAndAsksForServicesFirst() {
        HospitaDetailsActivity screen = open(HospitaDetailsActivity.class, "051801");
        // Waits for the introduction to load; its floor row then opens a web screen with the same
        // hospital code.
        waitFor(() -> text(screen, R.id.hos_msg_tv).contains("三级甲等"));
        screen.findViewById(R.id.hos_floor_rl).performClick();
        Activity web = next(screen);
        assertEquals("051801", web.getIntent().getStringExtra("arg0"));

        // For an unknown code the text area still shows, and the bar's right button answers with a
        // no-service toast.
        HospitaDetailsActivity unknown = open(HospitaDetailsActivity.class, "none");
        waitFor(() -> unknown.findViewById(R.id.hos_msg_tv).getVisibility() == android.view.View.VISIBLE);
        unknown.findViewById(com.library.baseui.activity.BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        assertEquals("暂无服务", toast());
    }

    @Test
    public void blocksLeadToTheirFloorsGroupedUnderHeaders() {
        HospitaBlocksActivity blocks = open(HospitaBlocksActivity.class, "051801");
        ListView lv = (ListView) blocks.findViewById(R.id.lv);
        // Two blocks load, and the first one opens its floors.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, 0, 0);
        Activity floors = next(blocks);
        assertTrue(floors instanceof HospitaFloorsActivity);
        RecyclerView rv = rows(floors.findViewById(android.R.id.content), R.id.lv);
        // 1F with its two rooms, then 2F with one
        assertEquals(5, rv.getAdapter().getItemCount());
        // In the flat list, header rows sit at positions 0 and 3 and rooms at 1, 2 and 4, so
        // position 2 is the second room of 1F.
        assertTrue(shows(rv.getChildAt(0), "1F"));
        assertTrue(shows(rv.getChildAt(2), "药房"));
        assertTrue(shows(rv.getChildAt(3), "2F"));
    }
}
