/*
 * Paging request whose setters keep two field pairs in step: setPage(3) sets both page and pageNum
 * to 3, and setLimit("30") sets both limit and pageSize to "30".
 */
package modulebase.net.req;

/**
 * 页面类请求
 */
public class MBasePageReq extends MBaseReq {
    private static final long serialVersionUID = 1L;
    private int page = 1;
    private String limit = "20";
    public int pageNum = 1;
    public String pageSize = "10";

    public int getPage() {
        return page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
        pageSize = limit;
    }

    public void setPage(int page) {
        this.page = page;
        pageNum = page;
    }
}
