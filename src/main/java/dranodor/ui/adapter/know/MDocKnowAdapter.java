/*
 * Lists Q&A items, each wrapping a knowledge record, with a possibly shortened title and a line of
 * doctor name, likes and listens. A tap opens the detail page by the record id. Three update
 * methods find items by that id, patch likes, listens or both, and redraw the list.
 */
package dranodor.ui.adapter.know;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.activity.BaseApplication;

import dranodor.R;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.know.MDocKnowDetailActivity;
import dranodor.ui.adapter.CardListAdapter;

/**
 * 名医知道列表; 点击打开详情
 */
public class MDocKnowAdapter extends CardListAdapter<DocKnowRes, MDocKnowAdapter.KnowHolder> {
    //标题最多显示的字数
    private int maxLength;
    private BaseApplication application;

    /**
     * A maxLength of 0 or less turns shortening off.
     */
    public MDocKnowAdapter(int maxLength, BaseApplication application) {
        this.maxLength = maxLength;
        this.application = application;
        // Turns on item clicks so onItemViewClick is called.
        setOnItemClickListener(true);
    }

    @Override
    protected KnowHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new KnowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_text, parent, false));
    }

    @Override
    protected void onCreateData(KnowHolder holder, int position) {
        DocKnowRes res = list.get(position);
        DocKnowDateRes know = res.snsKnowledge;
        // A null title shows as empty instead of failing the length check.
        String title = know.knowTitle == null ? "" : know.knowTitle;
        // The cut is at maxLength * 3 characters. With maxLength 10, a 35-character title shows
        // its first 30 plus "...", while a 30-character title stays whole.
        if (maxLength > 0 && title.length() > maxLength * 3) {
            title = title.substring(0, maxLength * 3) + "...";
        }
        holder.titleTv.setText(title);
        holder.msgTv.setText(res.docName + "  " + know.likes + "赞  " + know.readNum + "人听过");
    }

    @Override
    protected void onItemViewClick(View v, int position) {
        // Opens the detail page with only the record id, so every item must have snsKnowledge set.
        ActivityNavigator.startActivity(MDocKnowDetailActivity.class, list.get(position).snsKnowledge.id);
    }

    public void setLikesOrReads(String knowId, int likes, int reads) {
        for (DocKnowRes res : list) {
            // Every item whose record id matches is patched. Each item's id must be non-null, or
            // equals throws.
            if (res.snsKnowledge.id.equals(knowId)) {
                res.snsKnowledge.likes = likes;
                res.snsKnowledge.readNum = reads;
            }
        }
        notifyDataSetChanged();
    }

    public void setitemLikes(String knowId, int likes) {
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(knowId)) {
                // Only likes change here, and the listen count keeps its value.
                res.snsKnowledge.likes = likes;
            }
        }
        notifyDataSetChanged();
    }

    public void setitemReads(String knowId, int reads) {
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(knowId)) {
                // Only the listen count changes here.
                res.snsKnowledge.readNum = reads;
            }
        }
        notifyDataSetChanged();
    }

    class KnowHolder extends BaseRecyclerViewAdapter<KnowHolder>.BaseHolder {
        TextView titleTv, msgTv;

        KnowHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title_tv);
            msgTv = (TextView) view.findViewById(R.id.item_msg_tv);
        }
    }
}
