package modulebase.net.req;

import java.io.Serializable;

/**
 * The body every request posts: the service field picks the server's operation.
 */
public class MBaseReq implements Serializable {
    private static final long serialVersionUID = 1L;
    public String service;
}
