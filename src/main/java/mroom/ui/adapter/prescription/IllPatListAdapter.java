/*
 * Lists the unpaid prescription invoices of one patient at one hospital. Each row shows the
 * department and doctor, then the visit date and the sum due. Tapping a row writes the patient
 * into the invoice and opens the awaiting-payment details screen with the invoice and the hospital
 * id.
 */
package mroom.ui.adapter.prescription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import mroom.R;
import mroom.net.res.prescription.InvoiceUnpaidInfo;
import mroom.ui.activity.prescription.PrescriptionDetailsAwaitActivity;

/**
 * 待支付的处方：科室医生，就诊日期和金额；点一行看明细并支付
 */
public class IllPatListAdapter extends AbstractBaseAdapter<InvoiceUnpaidInfo> {

    /**
     * The patient and hospital are fixed at construction and passed along with every invoice that
     * is tapped.
     */
    private final IllPatRes pat;
    private final String hosId;

    public IllPatListAdapter(IllPatRes pat, String hosId) {
        this.pat = pat;
        this.hosId = hosId;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false);
        }
        final InvoiceUnpaidInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(info.admLoc + "  " + info.admDoctor);
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText(info.admDate + "    待支付 ￥" + info.amtSum);
        // A new listener is set on every bind, so a recycled row always opens the invoice now
        // shown at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient is written into the invoice object just before navigation, so the
                // details screen receives it inside the same bean.
                info.patRes = pat;
                ActivityNavigator.openWithData(PrescriptionDetailsAwaitActivity.class, info, hosId);
            }
        });
        return convertView;
    }
}
