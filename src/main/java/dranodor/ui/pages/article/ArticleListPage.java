/*
 * Builds an article list page whose ArticleListManager filters either by doctor or by department,
 * chosen from artType, and then hands the manager and adapter to the base page through its
 * inherited fields.
 */
package dranodor.ui.pages.article;

import android.app.Activity;
import android.content.Context;

import dranodor.net.manager.article.ArticleListManager;
import dranodor.ui.adapter.article.ArtPlateAdapter1;
import dranodor.ui.pages.RecyclerListPage;

/**
 * 文章列表: artType NEW 最新, HOT 最热, DOC 某医生的(id 医生), 其余为某科室的(id 科室)
 */
public class ArticleListPage extends RecyclerListPage {

    public ArticleListPage(Context context, String id, String artType) {
        super(context);
        ArticleListManager articleManager = new ArticleListManager(this);
        // Only the exact string DOC uses the doctor filter. Any other artType, null included, goes
        // to setDept together with the id.
        if ("DOC".equals(artType)) {
            articleManager.setDocId(id);
        } else {
            articleManager.setDept(id, artType);
        }
        manager = articleManager;
        // The cast means the context passed in must be an Activity.
        adapter = new ArtPlateAdapter1((Activity) context);
    }
}
