/*
 * Binds news items to recycler rows that show a title, an optional tag, a view count and a source,
 * with a divider between rows. onUpdate takes a help-detail result, writes its view count into the
 * matching stored item and redraws the list.
 */
package dranodor.ui.adapter.hos;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import dranodor.R;
import dranodor.net.res.home.DocNews;
import evnelia.net.res.help.HelpDetailsRes;

public class MDocHosNewsAdapter extends AbstractRecyclerAdapter<DocNews,MDocHosNewsAdapter.NewsHolder> {

    @Override
    protected void onCreateData(NewsHolder holder, int position) {
        DocNews docNews = list.get(position);
        holder.titleView.setText(docNews.title);
        holder.tagView.setText(docNews.tagName);
        // INVISIBLE rather than GONE keeps the space of an empty tag in the layout.
        int tagVisibility = TextUtils.isEmpty(docNews.tagName) ? View.INVISIBLE : View.VISIBLE;
        holder.tagView.setVisibility(tagVisibility);
        String readCount = docNews.viewCount + "阅读";
        holder.readCountView.setText(readCount);
        holder.sourceView.setText(docNews.getSourceName());
        // The last row hides its divider. With three items, position 2 gets GONE and positions 0
        // and 1 get VISIBLE.
        int lineVisibility = position == list.size()-1 ? View.GONE : View.VISIBLE;
        holder.lineView.setVisibility(lineVisibility);
    }

    @Override
    protected NewsHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new, parent, false);
        return new NewsHolder(view);
    }

    /**
     * Every item whose id equals help.id gets the parsed count, so duplicate ids all update. 0 is
     * passed as NumberParser's fallback value. help.id must not be null, since equals is called on
     * it.
     */
    public void onUpdate(HelpDetailsRes help){
        String id = help.id;
        for (int i = 0; i < list.size(); i++) {
            DocNews docNews = list.get(i);
            if(id.equals(docNews.id)){
                docNews.viewCount = NumberParser.parseInt(help.viewCount, 0);
            }
        }
        notifyDataSetChanged();
    }

    class NewsHolder extends BaseRecyclerViewAdapter<NewsHolder>.BaseHolder {
        private TextView tagView;
        private TextView titleView;
        private TextView sourceView;
        private TextView readCountView;
        private View lineView;

        public NewsHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.new_tag_tv);
            titleView = (TextView) itemView.findViewById(R.id.new_title_tv);
            sourceView = (TextView) itemView.findViewById(R.id.new_msg_tv);
            readCountView = (TextView) itemView.findViewById(R.id.new_read_tv);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
