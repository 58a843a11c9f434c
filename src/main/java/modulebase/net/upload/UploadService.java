/*
 * Retrofit interface that posts one file to the base URL as a multipart form. Each text field
 * travels as its own named part, and the file travels as a prebuilt part that carries its own
 * headers.
 */
package modulebase.net.upload;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads one file as multipart form data with its form fields.
 */
public interface UploadService {

    @Multipart
    @POST("./")
    Call<MBaseResultObject<AttaRes>> upload(@HeaderMap Map<String, String> headers,
                                            @Part("service") RequestBody service,
                                            @Part("version") RequestBody version,
                                            @Part("module") RequestBody module,
                                            @Part("fileType") RequestBody fileType,
                                            @Part("fileName") RequestBody fileName,
                                            @Part("spid") RequestBody spid,
                                            @Part("oper") RequestBody oper,
                                            @Part("channel") RequestBody channel,
                                            @Part("random") RequestBody random,
                                            @Part("sign") RequestBody sign,
                                            @Part MultipartBody.Part file);
}
