/*
 * Uploads one file to the upload service as a multipart form and sends the request bean's fields
 * as separate text parts. initRequest creates the UploadingBeanReq, one of the set...Type methods
 * fills in its module and fileType, and setFile supplies the file; doRequest reads the file
 * without a null check. doRequest registers the call with TaskManager under a tag, and isUploading
 * and cancelUploads use that tag to check or cancel work in progress. Results reach the listener
 * through ApiCallback with the fixed codes 800 for success and 801 for failure.
 */
package modulebase.net.upload;

import android.text.TextUtils;

import com.net.request.listener.RequestListener;
import com.network.lib.core.task.TaskManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import modulebase.nav.AppConfig;
import modulebase.nav.SignUtil;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.req.loading.UploadingBeanReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 服务器上传文件类
 */
public class FileUploader extends BaseApiRequest {
	private File file;
    private UploadingBeanReq uploadBean;

    public FileUploader(RequestListener serviceInterface) {
        super(serviceInterface);
    }

    @Override
    protected void initRequest() {
        // A new bean is built on each initRequest, so module and fileType must be set again after
        // it.
        uploadBean = new UploadingBeanReq();
        setRequest(uploadBean);
    }

    public void setPatImageType(){
        uploadBean.module = "PAT";
        uploadBean.fileType = "IMAGE";
    }

    public void setAppointmentImageType(){
        uploadBean.module = "APPOINTMENT";
        uploadBean.fileType = "IMAGE";
    }

    public void setMedicalImageType(){
        uploadBean.module = "MEDICAL";
        uploadBean.fileType = "IMAGE";
    }

    public void setConsultInfoImageType(){
        uploadBean.module = "CONSULT_INFO";
        uploadBean.fileType = "IMAGE";
    }

    public void setConsultInfoAudioType(){
        uploadBean.module = "CONSULT_INFO";
        uploadBean.fileType = "AUDIO";
    }

    /**
     * Sets the same module and file type as setConsultInfoImageType.
     */
    public void setConsultInfoImageTypeAgain(){
        uploadBean.module = "CONSULT_INFO";
        uploadBean.fileType = "IMAGE";
    }

    public void setFile(File file){
		this.file = file;
	}

    public boolean isUploading(String tag){
        if(TextUtils.isEmpty(tag))return false;
        // True only while a task is registered under the tag and has not finished; an empty tag is
        // always false.
        Future future = TaskManager.getInstance().getTask(tag);
        if(future!=null&& !future.isDone()){
            return true;
        }
        return false;
    }

    public void cancelUploads(List<String> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            // Tags with no registered task are skipped; the others are cancelled with interruption
            // allowed.
            Future pendingRequest = TaskManager.getInstance().getTask(tag);
            if (pendingRequest != null) {
                pendingRequest.cancel(true);
            }
        }
    }

	@Override
    protected void doRequest(Retrofit retrofit, String tag) {
        String filename = file.getName();
        // Image names not ending in ".png" or ".jpg" get ".png" appended, so "photo.jpeg" is sent
        // as "photo.jpeg.png"; the check is case-sensitive, so "A.PNG" becomes "A.PNG.png".
        if("IMAGE".equals(uploadBean.fileType)){
            if(!(filename.endsWith(".png") || filename.endsWith(".jpg"))){
                filename = filename + ".png";
            }
        }
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file",filename,RequestBody.create(MediaType.parse("multipart/form-data"),file));
        // The random value is refreshed before signing, so the sign and the random part carry the
        // same value.
        uploadBean.random = getRandom();
        String version = AppConfig.getInstance().getVersionName();

        VersionManager.setVersion(version);

        // A null media type sends each text part without a content type.
        RequestBody service = RequestBody.create(null,uploadBean.service);
        RequestBody versionBean = RequestBody.create(null,uploadBean.version);
        RequestBody module = RequestBody.create(null,uploadBean.module);
        RequestBody fileType = RequestBody.create(null,uploadBean.fileType);
        RequestBody fName = RequestBody.create(null,filename);
        RequestBody spid = RequestBody.create(null,uploadBean.spid);
        RequestBody operId = RequestBody.create(null,uploadBean.oper);
        RequestBody channel = RequestBody.create(null,uploadBean.channel);
        RequestBody random = RequestBody.create(null,uploadBean.random);
        HashMap<String, String> headers;
        headers = new HashMap<>();
        // The sign is a digest over the digest of a fixed app key string joined with spid and the
        // fresh random, and it goes out both as a header and as a form part.
        String sign = SignUtil.digest(SignUtil.digest("YOUR_APP_SECRET") + uploadBean.spid + uploadBean.random);
        headers.put("sign",sign);
        RequestBody signBody = RequestBody.create(null,sign);
        Call<MBaseResultObject<AttaRes>> call = retrofit.create(UploadService.class)
                .upload(headers, service,versionBean,module,fileType,fName,spid,operId,channel,random,signBody,fileBody);
        String localPath = file.getAbsolutePath();
        // Without a tag, the file's absolute path becomes the tag, so callers can pass that path
        // to isUploading or cancelUploads.
        String uploadTag = TextUtils.isEmpty(tag) ? localPath : tag;
        ApiCallback<MBaseResultObject<AttaRes>> callback = new ApiCallback<MBaseResultObject<AttaRes>>(this, uploadBean, uploadTag) {
            // 上传成功与失败使用固定的结果码
            @Override
            public int getSuccessCode(int resultcode) {
                // Whatever result code the server sends, success is reported as 800 and failure as
                // 801.
                return super.getSuccessCode(800);
            }

            @Override
            public int getFailureCode(int resultCode, String resultMsg) {
                return super.getFailureCode(801, resultMsg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<AttaRes>> response) {
                // Only the AttaRes object inside the body is passed on as the result data.
                return response.body().obj;
            }
        };
        // The call is started through TaskManager under uploadTag, not enqueued directly, so it
        // can be looked up by that tag.
        TaskManager.getInstance().start(uploadTag, call, callback);
    }

}
