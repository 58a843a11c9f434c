/*
 * Retrofit interface for the pharmacy step of an order: list pharmacies, fetch one pharmacy's
 * delivery details, and confirm self-pickup. Each call posts to the base URL ("./"), so the
 * service name in the request body alone picks the server action.
 */
package evnelia.net.request.pharmacy;

import java.util.Map;

import evnelia.net.req.pharmacy.PharmacyDetailsReq;
import evnelia.net.req.pharmacy.PharmacySelftakeReq;
import evnelia.net.req.pharmacy.PharmacysReq;
import evnelia.net.res.pharmacy.PharmacyDetailsVo;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.net.res.prescriptions.SysHos;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PharmacyApi {
    @POST("./")
    Call<MBaseResultObject<SysHos>> fetchPharmacys(@HeaderMap Map<String, String> headers, @Body PharmacysReq request);

    @POST("./")
    Call<MBaseResultObject<PharmacyDetailsVo>> fetchPharmacyDetails(@HeaderMap Map<String, String> headers, @Body PharmacyDetailsReq request);

    /**
     * Self-pickup confirmation answers with the order as a RecipeOrderRes.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderRes>> confirmSelftake(@HeaderMap Map<String, String> headers, @Body PharmacySelftakeReq request);
}
