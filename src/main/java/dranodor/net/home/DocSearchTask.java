/*
 * Builds and runs a paged doctor search. The setters turn UI tab, filter and sort positions into
 * fields of one SearchDocListReq, and doRequest posts that request through HomeDocApi. initRequest
 * keeps an existing request, so filters build up until they are changed. Filter, keyword,
 * department and sort changes each call resetPage, and each response stores its page data with
 * setPage before the doctor list is returned.
 */
package dranodor.net.home;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;

import dranodor.net.req.home.SearchDocListReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocSearchTask extends BasePageApiRequest {
    private SearchDocListReq searchReq;

    public DocSearchTask(RequestListener context) {
        super(context);
    }

    //////////////////////////////////////////////////////初始化请求数据////////////////////////////////////////////////////////////////
    public void initDocList() {
        // Sets the list service and limits results to the DOC type; searchReq must already exist,
        // which it does only after initRequest.
        searchReq.service = "smarthos.activity.user.doc.list";
        searchReq.docType = "DOC";
    }

    //////////////////////////////////////////////////////顶部导航的分类专家筛选////////////////////////////////////////////////////////////////
    /**
     * 根据ＵＩ筛选医生分类
     */
    public void filterSubDocType(int uiIndex) {
        // Index 1 selects NURSE; every other index stores an empty string, not null.
        searchReq.subDocType = uiIndex == 1 ? "NURSE" : "";
    }


    /**
     * 专家类型
     */
    public void filterConsultType(int uiIndex, int type) {
        // In layout 0, index 3 sets both consultType and subDocType to NURSE. Indices outside 0 to
        // 4 leave consultType as it was.
        if (type == 0) {
            switch (uiIndex) {
                case 0:
                    searchReq.consultType = null;
                    break;
                case 1:
                    searchReq.consultType = "CONSULT_PIC";
                    break;
                case 2:
                    searchReq.consultType = "CONSULT_VIDEO";
                    break;
                case 3://护士
                    searchReq.consultType = "NURSE";
                    searchReq.subDocType = "NURSE";
                    break;
                case 4:
                    searchReq.consultType = "CONSULT_CONTINUATION";
                    break;
            }

        }

        // Layout 1 orders the tabs differently: index 1 is NURSE here and only consultType
        // changes, so filterConsultType(1, 1) leaves subDocType untouched.
        if (type == 1) {
            switch (uiIndex) {
                case 0:
                    searchReq.consultType = null;
                    break;
                case 1://护士
                    searchReq.consultType = "NURSE";
                    break;
                case 2:
                    searchReq.consultType = "CONSULT_PIC";
                    break;
                case 3:
                    searchReq.consultType = "CONSULT_VIDEO";
                    break;

            }
        }
        // Layout 2 ignores uiIndex and always selects continuation consults. Any type other than
        // 0, 1 or 2 changes nothing but still resets the page.
        if (type == 2) {
            searchReq.consultType = "CONSULT_CONTINUATION";
        }
        resetPage();
    }

    //////////////////////////////////////////////////////顶部搜索的条件////////////////////////////////////////////////////////////////

    /**
     * 搜索关键字
     */
    public void setKeyWord(String docTitle) {
        searchReq.keyWord = docTitle;
        resetPage();
    }

    /**
     * 科室分类
     */
    public void setDeptId(String deptId) {
        searchReq.deptId = deptId;
        resetPage();
    }


    /**
     * 有规则，每次设置都会重新刷新
     */
    public void sortBy(int uiIndex) {
        // Keeps at most one of the three order flags true and the others null; index 2, for
        // example, sets only orderByNum. Indices above 3 leave the flags unchanged, yet the page
        // is still reset.
        switch (uiIndex) {
            case 0:
                searchReq.orderByNum = null;
                searchReq.orderByScore = null;
                searchReq.orderByDocTitle = null;
                break;
            case 1:
                searchReq.orderByNum = null;
                searchReq.orderByScore = true;
                searchReq.orderByDocTitle = null;
                break;
            case 2:
                searchReq.orderByNum = true;
                searchReq.orderByScore = null;
                searchReq.orderByDocTitle = null;
                break;
            case 3:
                searchReq.orderByNum = null;
                searchReq.orderByScore = null;
                searchReq.orderByDocTitle = true;
                break;
        }
        resetPage();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HomeDocApi.class).searchDocs(getHeaders(), searchReq).enqueue(new ApiCallback<MBaseResultObject<DocRes>>(this, searchReq) {
            // Success and failure codes are fixed values that do not depend on the arguments.
            @Override
            public int getSuccessCode(int cedes) {
                return 54647;
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return 54648;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocRes>> response) {
                MBaseResultObject<DocRes> resultObject = response.body();
                List<DocRes> docResList = resultObject.list;
                // Page data is saved on the task before the list is returned.
                DocSearchTask.this.setPage(resultObject.page);
                return docResList;
            }
        });
    }

    @Override
    protected void initRequest() {
        // Reuses an existing request, keeping earlier filters, and registers it again.
        if (searchReq == null)
            searchReq = new SearchDocListReq();
        setRequest(searchReq);
    }
}
