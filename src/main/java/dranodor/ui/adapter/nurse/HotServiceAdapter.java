/*
 * Lists nursing services with name, description and total price. A tap opens the service
 * introduction with the tapped service as its bean and docId as arg0.
 */
package dranodor.ui.adapter.nurse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import modulebase.nav.ActivityNavigator;

import dranodor.R;
import dranodor.net.res.nurse.NurseServeRes;
import dranodor.ui.activity.nurse.ServiceIntroductionActivity;

/**
 * 护理服务: 名称, 介绍, 价格; 点击看服务介绍(预约给 docId 的护士, 可空)
 */
public class HotServiceAdapter extends AbstractRecyclerAdapter<NurseServeRes, HotServiceAdapter.Holder> {
    /**
     * Set by the owner before taps. It is passed on as arg0 and may be null when no nurse is
     * chosen.
     */
    public String docId;

    public class Holder extends BaseRecyclerViewAdapter.BaseHolder {
        TextView titleTv, bodyTv, priceTv;

        public Holder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.serve_title_tv);
            bodyTv = view.findViewById(R.id.serve_body_tv);
            priceTv = view.findViewById(R.id.serve_price_tv);
        }
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_nurse_serve, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        NurseServeRes serve = list.get(position);
        holder.titleTv.setText(serve.serveTitle);
        holder.bodyTv.setText(serve.serveBody);
        // Same price format as the introduction page, so the list and the detail agree.
        holder.priceTv.setText("￥" + serve.getTotalFee());
    }

    @Override
    protected void onItemViewClick(View v, int position) {
        ActivityNavigator.openWithData(ServiceIntroductionActivity.class, list.get(position), docId);
    }
}
