/*
 * Fetches the organization list via HosApi.organizations with the smarthos.system.hos.list
 * service, reporting 300 or 301. The request has no caller-set fields, so it needs no setup beyond
 * initRequest.
 */
package mhos.net.manager.organization;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.organiztion.OrganizationReq;
import retrofit2.Retrofit;

/**
 * 机构列表: 300, 301 失败
 */
public class OrganizationListManager extends HosTask {

    private OrganizationReq req;

    public OrganizationListManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new OrganizationReq();
        req.service = "smarthos.system.hos.list";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).organizations(getHeaders(), req), req, tag);
    }
}
