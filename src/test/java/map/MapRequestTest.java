/*
 * Sends map requests directly with one shared listener that records the callback's what code,
 * object and message into result. Each send polls until the what slot is filled. The tests then
 * check the codes and parsed fields of a reverse geocode with and without a location, and of a
 * nurse id that has no point.
 */
package map;

import com.net.request.listener.RequestListener;

import org.junit.Test;

import hospital.patient.AppTest;
import map.track.request.LatestPointRequest;
import map.track.request.ReverseGeocodeRequest;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.area.CodeResult;
import modulebase.ui.activity.BaseApplication;

import static org.junit.Assert.assertEquals;

/**
 * C4: the map requests other screens send (reverse geocode, a nurse's latest point; the point
 * of a known nurse is shown by dranodor's NurseTest).
 */
public class MapRequestTest extends AppTest {

    /**
     * Slots 0 to 2 hold what, obj and msg from the last callback, and slot 0 staying null means
     * there is no answer yet.
     */
    private final Object[] result = new Object[3];
    private final RequestListener listener = (what, obj, msg, other) -> {
        result[0] = what;
        result[1] = obj;
        result[2] = msg;
    };

    private void send(BaseApiRequest request) {
        // Each test sends once, because result is not cleared, so a second answer would overwrite
        // the first.
        request.request();
        waitFor(() -> result[0] != null);
    }

    @Test
    public void reverseGeocodeAnswersTheAreaOfTheNearestPlace() {
        ReverseGeocodeRequest request = new ReverseGeocodeRequest(BaseApplication.appContext, listener);
        // The coordinates are passed as decimal strings, not numbers.
        request.setLocation("30.2801", "120.1349");
        send(request);
        assertEquals(779, result[0]);
        CodeResult res = (CodeResult) result[1];
        assertEquals("330106", res.result.addressComponent.adcode);
        assertEquals("西湖区", res.result.addressComponent.district);
    }

    @Test
    public void reverseGeocodeWithoutALocationFails() {
        ReverseGeocodeRequest request = new ReverseGeocodeRequest(BaseApplication.appContext, listener);
        send(request);
        assertEquals(780, result[0]);
        // Without setLocation the answer still arrives as a CodeResult, with status 2 and a
        // different what code.
        assertEquals("2", ((CodeResult) result[1]).status);
    }

    @Test
    public void latestPointOfAnUnknownNurseFails() {
        LatestPointRequest request = new LatestPointRequest(listener);
        request.requestLatestPoint("nobody");
        send(request);
        assertEquals(101, result[0]);
        // The failure message is read from the msg slot, because this answer carries no CodeResult
        // to check.
        assertEquals("暂无护士的位置", result[2]);
    }
}
