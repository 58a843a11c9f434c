/*
 * Sends delivery details for a prescription order. initRequest creates one OrderDeliverReq and
 * registers it with setRequest. One of the two setters then copies the address, contact and option
 * values into that object. doRequest posts the same object through PrescriptionApi.deliverOrder
 * and passes the body's RecipeOrderRes payload back through an ApiCallback. Both setters write
 * into the object from initRequest, so they must run after it, or they throw on a null field.
 */
package evnelia.net.prescription.order;

import com.net.request.listener.RequestListener;

import evnelia.net.req.prescriptions.my.OrderDeliverReq;
import evnelia.net.res.prescriptions.RecipeOrderRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方订单配送
 */
public class OrderDeliverTask extends BaseApiRequest {

    private OrderDeliverReq orderDeliverReq;

    public OrderDeliverTask(RequestListener net) {
        super(net);
    }

    /**
     * 设置 送货 信息
     *
     * @param orderId 订单ID
     * @param areaid  地址Code
     * @param address 地址
     * @param name    名字
     * @param phone   电话
     */
    public void setDeliveryInfo(String orderId, String areaid,
                                String address, String name, String phone, boolean isSandJuice) {
        // Each argument is copied straight into the request without checks, so null or empty
        // values are sent as given.
        orderDeliverReq.orderId = orderId;
        orderDeliverReq.areaCode = areaid;
        orderDeliverReq.address = address;
        orderDeliverReq.name = name;
        orderDeliverReq.mobile = phone;
        // The isSandJuice argument is stored in the request's decocting flag.
        orderDeliverReq.decocting = isSandJuice;
    }

    /**
     * 设置 送货 信息 - 加了物流
     *
     * @param orderId 订单ID
     * @param areaid  地址Code
     * @param address 地址
     * @param name    名字
     * @param phone   电话
     * @param logistics    物流公司
     */
    public void setDeliveryInfoWithLogistics(String orderId, String areaid,
                                String address, String name, String phone, boolean isSandJuice,
                                String logistics, String logisticsPrice) {
        // This writes the same six fields as setDeliveryInfo, then adds the two logistics fields.
        orderDeliverReq.orderId = orderId;
        orderDeliverReq.areaCode = areaid;
        orderDeliverReq.address = address;
        orderDeliverReq.name = name;
        orderDeliverReq.mobile = phone;
        orderDeliverReq.decocting = isSandJuice;
        // setDeliveryInfo never clears these two fields. If it is called after this method, the
        // request still carries the earlier logistics and logisticsPrice.
        orderDeliverReq.logistics = logistics;
        orderDeliverReq.logisticsPrice = logisticsPrice;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<RecipeOrderRes>> call = api.deliverOrder(getHeaders(), orderDeliverReq);
        call.enqueue(new ApiCallback<MBaseResultObject<RecipeOrderRes>>(this, orderDeliverReq) {
            @Override
            public int getSuccessCode(int code) {
                // Success and failure are reported as the fixed 127 and 128, replacing whatever
                // code arrives.
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(128, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<RecipeOrderRes>> response) {
                // Only obj is returned, read from the body, which must be present.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // One request object per task; every setter call and the later send all use this instance.
        orderDeliverReq = new OrderDeliverReq();
        setRequest(orderDeliverReq);
    }

}
