package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

/**
 * Asks for the newest published version of the app with this bundle id.
 */
public class AppUpdateReq extends MBaseReq {
    public String bundleId;

    public AppUpdateReq() {
        service = "smarthos.system.app.version.get";
    }
}
