/*
 * A single shared instance sends knowledge like and listen requests and handles the answers itself
 * as its own RequestListener. The knowId and action type travel in the callback tag as
 * "knowId&type". OnBack splits that tag, puts the returned count into likes or readNum of a
 * KnowEventMessage, and posts the event on the default EventBus. Any result code other than 300
 * shows msg as a toast and posts nothing.
 */
package dranodor.net.manager.know;

import com.net.request.listener.RequestListener;

import modulebase.nav.ToastUtil;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.MDocKnowDetailActivity;
import dranodor.ui.event.KnowEventMessage;
import dranodor.ui.pages.KnowListPage;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 名医知道的点赞和收听: 结果以 KnowEventMessage(0 点赞, 1 收听) 发给显示知识的页面
 */
public class KnowledgeActionManager extends BaseApiRequest implements RequestListener {
    /**
     * Created lazily by getInstance and then reused, so the req below is shared by every like and
     * listen call.
     */
    private static KnowledgeActionManager instance;
    private DocReq req;

    private KnowledgeActionManager() {
        super(null);
        // Points the inherited listener field at this object, since super(null) gave none and
        // OnBack here handles the results.
        listener = this;
    }

    public static KnowledgeActionManager getInstance() {
        // Builds the instance on the first call only; later calls return that same object.
        if (instance == null) {
            instance = new KnowledgeActionManager();
        }
        return instance;
    }

    @Override
    protected void initRequest() {
        // No service is set here; requestLike and requestListen each write their own service
        // before calling request.
        req = new DocReq();
        setRequest(req);
    }

    public void requestLike(String knowId) {
        req.service = "smarthos.sns.knowledge.like";
        req.knowId = knowId;
        // The tag "0" marks a like; requestListen passes "1", and OnBack reads this value back as
        // event.type.
        request("0");
    }

    public void requestListen(String knowId) {
        req.service = "smarthos.sns.knowledge.listen";
        req.knowId = knowId;
        request("1");
    }

    @Override
    protected void doRequest(Retrofit retrofit, final String tag) {
        // Copies knowId before enqueueing so the tag carries this call's id even if a later call
        // overwrites req.knowId.
        final String knowId = req.knowId;
        // The tag becomes knowId + "&" + tag; for example, knowId "k12" with tag "0" gives
        // "k12&0".
        retrofit.create(DocApi.class).strings(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<String>>(this, req, knowId + "&" + tag) {
            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // Only what 300 counts as a result here; anything else toasts msg and returns without an
        // event.
        if (what != 300) {
            ToastUtil.showToast(msg);
            return;
        }
        // Splits other at "&"; "k12&0" yields knowId "k12" and type 0. A non-numeric type or count
        // makes Integer.parseInt throw NumberFormatException.
        String[] values = other.split("&");
        KnowEventMessage event = new KnowEventMessage();
        event.knowId = values[0];
        event.type = Integer.parseInt(values[1]);
        // The server answers the new count of likes (0) or listens (1).
        int count = obj == null ? 0 : Integer.parseInt(obj.toString());
        // A null obj counts as 0. Type 0 fills likes and any other type fills readNum; for
        // example, "k12&1" with obj "15" sets readNum to 15.
        if (event.type == 0) {
            event.likes = count;
        } else {
            event.readNum = count;
        }
        event.setClasses(MDocKnowDetailActivity.class, MDocCardActivity.class, KnowListPage.class);
        EventBus.getDefault().post(event);
    }
}
