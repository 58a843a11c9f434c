/*
 * Lists a doctor's articles with title and date, adding a read count outside the doctor card. A
 * tap opens the detail page with the article's HTML. The detail bean's filter fields carry the
 * title, the formatted date and the read count as text.
 */
package dranodor.ui.adapter.article;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.nav.ActivityNavigator;

import dranodor.R;
import dranodor.net.res.article.DocArticleRes;
import dranodor.ui.activity.hos.MDocHosNewDetailsActivity;
import dranodor.ui.adapter.CardListAdapter;
import dranodor.ui.model.DocFilterItem;

/**
 * 医生文章; 点击打开文章详情
 */
public class ArtPlateAdapter1 extends CardListAdapter<DocArticleRes, ArtPlateAdapter1.ArticleHolder> {
    /**
     * Used to inflate rows.
     */
    private Activity activity;
    //医生卡片上不显示阅读数
    private boolean isDocCard;

    public ArtPlateAdapter1(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call before binding. Rows already drawn keep their old text until they are bound again.
     */
    public void setIsDocCard(boolean isDocCard) {
        this.isDocCard = isDocCard;
    }

    @Override
    protected ArticleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(activity).inflate(R.layout.mdoc_item_text, parent, false));
    }

    @Override
    protected void onCreateData(ArticleHolder holder, int position) {
        DocArticleRes res = list.get(position);
        holder.titleTv.setText(res.title);
        String msg = DateFormatter.format(res.createTime, DateFormatter.DATE_PATTERN);
        // On a list page, readNum 12 gives the date, two spaces and "12阅读". On a doctor card only
        // the date is shown.
        holder.msgTv.setText(isDocCard ? msg : msg + "  " + res.readNum + "阅读");
    }

    @Override
    protected void onItemViewClick(View v, int position) {
        DocArticleRes res = list.get(position);
        DocFilterItem bean = new DocFilterItem();
        bean.title = "文章详情";
        bean.type = 2;
        bean.htmlData = res.content;
        // filterKey, filterName and filterCode carry the title, the date in the same format as the
        // row, and the read count.
        bean.filterKey = res.title;
        bean.filterName = DateFormatter.format(res.createTime, DateFormatter.DATE_PATTERN);
        bean.filterCode = String.valueOf(res.readNum);
        ActivityNavigator.openWithData(MDocHosNewDetailsActivity.class, bean);
    }

    /**
     * Holds the two text views of mdoc_item_text so binding does no lookups.
     */
    class ArticleHolder extends BaseRecyclerViewAdapter<ArticleHolder>.BaseHolder {
        TextView titleTv, msgTv;

        ArticleHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title_tv);
            msgTv = (TextView) view.findViewById(R.id.item_msg_tv);
        }
    }
}
