/*
 * Lists doctors or nurses in a RecyclerView. Each row shows avatar, name, score, hospital,
 * department and title, skills, and average reply time, plus a nested three-column grid of offered
 * services filled by MDocQueryDocItemAdapter. docType is set at construction and picks both the
 * row layout and what a click opens, so it stays fixed for the adapter's life. allRemove empties
 * the list and refreshes the view.
 */
package dranodor.ui.adapter.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.view.text.TextViewDrawableUtil;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.net.res.doc.DocRes;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.button.CommonButton;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;

import dranodor.R;
import dranodor.ui.activity.card.MDocCardActivity;

public class MDocQueryDocAdapter extends AbstractRecyclerAdapter<DocRes, MDocQueryDocAdapter.ViewHodler> {

    private Context context;
    /**
     * Values 0, 2 and 3 use the doctor layout and any other value uses the nurse layout; 3 also
     * changes what a click opens.
     */
    private int docType;
    /**
     * This field is replaced on every bind, so it only refers to the inner adapter of the most
     * recently bound row.
     */
    private MDocQueryDocItemAdapter docItemAdapter;

    public MDocQueryDocAdapter(Context context, int docType) {
        this.context = context;
        this.docType = docType;
    }

    public class ViewHodler extends BaseRecyclerViewAdapter.BaseHolder {
        ImageView docIv;
        TextView docNameTv;
        TextView docTagMemberTv;
        TextView docTagGradeTv;
        TextView docHosTv;
        TextView docMsgTv;
        TextView docGoodTv;
        CommonButton averageReplyTimeCb;
        RecyclerView recyclerView;

        public ViewHodler(View view) {
            super(view);
            docIv = view.findViewById(R.id.doc_iv);
            docNameTv =  view.findViewById(R.id.doc_name_tv);
            docTagMemberTv = view.findViewById(R.id.doc_tag_member_tv);
            docTagGradeTv = view.findViewById(R.id.doc_tag_grade_tv);
            docMsgTv = view.findViewById(R.id.doc_msg_tv);
            docHosTv = view.findViewById(R.id.doc_hos_tv);
            docGoodTv = view.findViewById(R.id.doc_good_tv);
            averageReplyTimeCb = view.findViewById(R.id.average_reply_time_cb);
            recyclerView = view.findViewById(R.id.service_rv);
            // Auto-measure lets the inner grid take the height of its content inside the outer
            // row, with three service chips per line.
            GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
        }
    }

    public void allRemove() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("")
    protected void onCreateData(ViewHodler hodler, int position) {
        DocRes docRes = list.get(position);
        // The placeholder avatar is chosen by docGender.
        ImageLoader.loadImage(context, docRes.docAvatar, GenderUtil.getDefaultAvatar(docRes.docGender), hodler.docIv);
        hodler.docNameTv.setText(docRes.docName);
        // The member tag is always hidden in this adapter.
        hodler.docTagMemberTv.setVisibility(View.GONE);

        // The score is parsed with 0.0 as the default. "4.5" shows 4.5 beside the doc_score
        // drawable, while a score of 0, including the default, clears both the text and the
        // drawable (format 0).
        double score = NumberParser.parseDouble(docRes.docScoure, 0.0D);
        String scoreStr = String.valueOf(score);
        int format = R.drawable.doc_score;
        if (score == 0) {
            scoreStr = "";
            format = 0;
        }
        TextViewDrawableUtil.setTextDrawable(context, hodler.docTagGradeTv, format, scoreStr, 0);

        hodler.docHosTv.setText(docRes.hosName);
        // Department and title share one line, separated by four spaces.
        hodler.docMsgTv.setText(docRes.deptName + "    " + docRes.docTitle);
        hodler.docGoodTv.setText(docRes.docSkill);

        // For a null or empty service list the grid is hidden, but it still gets a new adapter
        // with that list below.
        if (docRes.userDocServes != null && docRes.userDocServes.size() != 0) {
            hodler.recyclerView.setVisibility(View.VISIBLE);
        } else {
            hodler.recyclerView.setVisibility(View.GONE);
        }

        // A fresh inner adapter on each bind keeps a recycled row from keeping the previous
        // doctor's services.
        docItemAdapter = new MDocQueryDocItemAdapter(context);
        hodler.recyclerView.setAdapter(docItemAdapter);
        docItemAdapter.setData(docRes.userDocServes);
        // A null or empty averageReplyTime hides the button; otherwise its text is the label
        // followed by the raw value.
        if (TextUtils.isEmpty(docRes.averageReplyTime)) {
            hodler.averageReplyTimeCb.setVisibility(View.GONE);
        } else {
            hodler.averageReplyTimeCb.setVisibility(View.VISIBLE);
            hodler.averageReplyTimeCb.setText("平均响应时间：" + docRes.averageReplyTime);
        }

    }

    @Override
    protected ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = null;
        if (docType == 0 || docType == 2 || docType == 3) {
            view =  from.inflate(R.layout.item_doc1, parent, false);
        } else {
            view = from.inflate(R.layout.item_nurse, parent, false);
        }
        return new ViewHodler(view);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        DocRes docRes = list.get(position);
        if (docType != 3) {
            // For any docType other than 3, this opens the card activity with the doctor id and a
            // flag of "1" or "0", chosen by comparing subDocType with a fixed string.
            ActivityNavigator.startActivity(MDocCardActivity.class, docRes.id, "".equals(docRes.subDocType) ? "1" : "0");
        } else {
            // docType 3 opens an activity looked up by name through the application and hands it
            // the whole DocRes.
            ActivityNavigator.openWithData(BaseApplication.instance.findClass("BriroLinScreeningFromActivity"), docRes);
        }
    }
}
