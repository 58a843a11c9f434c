/*
 * Binds a doctor's service entries as icon chips. Each entry's moduleId selects a drawable, which
 * is set on the chip's text view together with a fixed text. MDocQueryDocAdapter creates one of
 * these adapters per doctor row and gives it that doctor's service list.
 */
package dranodor.ui.adapter.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.net.res.doc.UserDocServe;
import dranodor.R;

public class MDocQueryDocItemAdapter extends AbstractRecyclerAdapter<UserDocServe, MDocQueryDocItemAdapter.ViewHodler> {
    private Context context;

    public MDocQueryDocItemAdapter(Context context) {
        this.context = context;
    }

    public class ViewHodler extends BaseRecyclerViewAdapter.BaseHolder {

        TextView serviceTv;

        public ViewHodler(View view) {
            super(view);
            serviceTv = view.findViewById(R.id.service_tv);
        }
    }

    @Override
    @SuppressLint("")
    protected void onCreateData(ViewHodler hodler, int position) {
        // getItem's result is cast back to UserDocServe before moduleId is read.
        final UserDocServe userDocServe = (UserDocServe) getItem(position);
        String ids = userDocServe.moduleId;
        int format = 0;
        String str = "";
        // The appointment, picture and video modules each have their own icon;
        // CONSULT_CONTINUATION reuses the video icon.
        if ("APPOINTMENT_OUTPATIENT".equals(ids)) {
            format = R.drawable.doc_consult_plus;
        } else if ("CONSULT_PIC".equals(ids)) {
            format = R.drawable.doc_consult_image;
        } else if ("CONSULT_VIDEO".equals(ids)) {
            format = R.drawable.doc_consult_video;
        } else if ("CONSULT_CONTINUATION".equals(ids)) {
            format = R.drawable.doc_consult_video;
        } else {
            // An unknown or null moduleId returns before setTextDrawable, so the chip stays as it
            // was inflated or last bound.
            return;
        }
        TextViewDrawableUtil.setTextDrawable(context, hodler.serviceTv, format, str, 0);
    }

    @Override
    protected MDocQueryDocItemAdapter.ViewHodler onCreateHolder(ViewGroup parent, int viewType) {

        LayoutInflater from = LayoutInflater.from(parent.getContext());

        // Because the item is inflated with a null parent, the layout parameters on its XML root
        // are not applied.
        View view = from.inflate(R.layout.mdoc_item_module, null);

        return new MDocQueryDocItemAdapter.ViewHodler(view);
    }
}
