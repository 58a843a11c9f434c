/*
 * Lists paid invoices with their category, department, date and total, and shows up to three
 * action buttons per row depending on the invoice type. Every tap, on a button or on the row, goes
 * to the owning PrescriptionDistributionPage as an action code with the invoice, so that page
 * decides what happens.
 */
package mroom.ui.adapter.prescription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import lorrizo.net.req.express.InvoiceInfo;
import mroom.R;
import mroom.ui.prescription.PrescriptionDistributionPage;

/**
 * 已支付的处方和检查：按类型给出到院检查（2）、到院取药（3）、送药到家（4），点一行看详情（5）
 */
public class PrescriptionAdapter extends AbstractBaseAdapter<InvoiceInfo> {

    private final PrescriptionDistributionPage page;

    public PrescriptionAdapter(PrescriptionDistributionPage page) {
        this.page = page;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mroom_item_prescription, parent, false);
        }
        InvoiceInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(info.getInvoiceCateDesc() + "  " + info.admLoc);
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText(info.invDate + "    ￥" + info.totalAmount);
        // Buttons by type: 1 shows only examine (action 2); 2 shows hospital pickup (3) and home
        // delivery (4); 3 and -10 show all three; any other type shows none. For example, type 2
        // gives pickup and home delivery but hides examine.
        int type = info.getType();
        setAction(convertView, R.id.prescription_examine_tv, type == 1 || type == 3 || type == -10, 2, info);
        setAction(convertView, R.id.prescription_hos_tv, type == 2 || type == 3 || type == -10, 3, info);
        setAction(convertView, R.id.prescription_home_tv, type == 2 || type == 3 || type == -10, 4, info);
        // A tap on the row itself carries action 5, which is distinct from the button codes 2 to
        // 4.
        convertView.setOnClickListener(new ActionClick(5, info));
        return convertView;
    }

    /**
     * Sets both visibility and listener on every bind, since recycled rows still carry the
     * previous invoice's state. A hidden button still gets a listener, but a GONE view receives no
     * taps.
     */
    private void setAction(View row, int id, boolean show, int action, InvoiceInfo info) {
        View v = row.findViewById(id);
        v.setVisibility(show ? View.VISIBLE : View.GONE);
        v.setOnClickListener(new ActionClick(action, info));
    }

    /**
     * Binds one action code to one invoice, so the page callback knows both which row and which
     * action was tapped.
     */
    class ActionClick implements View.OnClickListener {
        private final int action;
        private final InvoiceInfo info;

        ActionClick(int action, InvoiceInfo info) {
            this.action = action;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            page.handleAction(action, info);
        }
    }
}
