/*
 * Fires requests through CommentRequest and CaptchaRequest and records what one shared listener
 * receives. Each test waits until result[0] is set, then checks the code, data and message.
 */
package modulebase.net;

import com.net.request.listener.RequestListener;

import org.junit.Test;

import hospital.patient.AppTest;
import modulebase.net.code.CaptchaRequest;
import modulebase.net.code.CommentRequest;
import modulebase.net.config.NetConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The request base against the server stand-in: a success, a failure the server reports, and no
 * connection at all.
 */
public class RequestTest extends AppTest {

    /**
     * Index 0 holds the what code, 1 the data object and 2 the message; other is dropped. A null
     * at index 0 means no callback yet.
     */
    private final Object[] result = new Object[3];
    private final RequestListener listener = (what, obj, msg, other) -> {
        result[0] = what;
        result[1] = obj;
        result[2] = msg;
    };

    @Test
    public void successReportsTheTasksCodeAndData() {
        CommentRequest request = new CommentRequest(listener);
        request.setTelNumKey();
        request.request();
        waitFor(() -> result[0] != null);
        // On success, what is the task's code 6200 and the data arrives as a plain string.
        assertEquals(6200, result[0]);
        assertEquals("0571-87000000", result[1]);
    }

    @Test
    public void serverFailureReportsTheFailureCodeAndMessage() {
        CaptchaRequest request = new CaptchaRequest(listener);
        request.requestCaptcha("123", "3");
        request.request();
        waitFor(() -> result[0] != null);
        assertEquals(601, result[0]);
        // When the server reports a failure, the data is null and the server's message comes
        // through in msg.
        assertNull(result[1]);
        assertEquals("手机号码格式不正确", result[2]);
    }

    @Test
    public void noConnectionIsAFailure() {
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        CommentRequest request = new CommentRequest(listener);
        request.setTelNumKey();
        request.request();
        waitFor(() -> result[0] != null);
        assertEquals(6301, result[0]);
        assertEquals("网络连接失败，请稍后重试", result[2]);
    }
}
