/*
 * Saves changes to the user's profile. The update setters fill single fields of one UserInfoReq on
 * the modify service, and doRequest posts it through MineService.updateUser. The callback always
 * reports 3010 with the body's obj, or 3011, whatever code it is given.
 */
package mmine.net.manager.user;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.req.user.UserInfoReq;
import mmine.net.req.user.UserPatDTO;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改用户信息 3010 (UserPatDTO) / 3011; the head flag comes back as OnBack's last argument
 */
public class UserInfoManager extends BaseApiRequest {

    /**
     * Values set here stay on this object for later requests from this instance, since no method
     * here clears them.
     */
    private UserInfoReq req;

    public UserInfoManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new UserInfoReq();
        req.service = "smarthos.user.pat.info.modify";
        setRequest(req);
    }

    public void updateName(String name) {
        req.patName = name;
    }

    public void updateIdCard(String idCard) {
        req.patIdcard = idCard;
    }

    public void updateAddress(String areaCode) {
        req.areaCode = areaCode;
    }

    public void updateHeadUrl(String url) {
        req.patAvatar = url;
    }

    public void setHeadFlag(String flag) {
        req.headFlag = flag;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // req.headFlag takes the place of the tag argument and is read when doRequest runs, so
        // setHeadFlag must come before the request.
        retrofit.create(MineService.class).updateUser(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<UserPatDTO>>(this, req, req.headFlag) {
            @Override
            public int getSuccessCode(int code) {
                return 3010;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 3011;
            }

            @Override
            public Object getData(Response<MBaseResultObject<UserPatDTO>> response) {
                return response.body().obj;
            }
        });
    }
}
