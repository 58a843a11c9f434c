package modulebase.net.req.push;

import modulebase.net.req.MBaseReq;

/**
 * The device id that pushes reach this phone under.
 */
public class PushIdReq extends MBaseReq {
    public String deviceId;

    public PushIdReq() {
        service = "smarthos.system.push.device.upload";
    }
}
