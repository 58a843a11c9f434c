/*
 * Shows one nursing service's title, description and total price, and books it in two steps.
 * Tapping the appointment button opens the service agreement as HTML. Only an AgreementEvent that
 * names this class and carries agree moves on to the confirm page. The service read from the
 * "bean" extra in onCreate is the state both steps read.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.WebBean;

import dranodor.R;
import dranodor.net.req.nurse.ReservationServiceReq;
import dranodor.net.res.nurse.NurseServeRes;
import dranodor.ui.event.AgreementEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务介绍(bean: NurseServeRes; arg0 护士 id, 可空): 预约先看服务协议, 同意后确认预约
 */
public class ServiceIntroductionActivity extends MBaseNormalBar {
    /**
     * Set once from the "bean" extra. onCreate dereferences it right away, so the extra must hold
     * a NurseServeRes.
     */
    private NurseServeRes serve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_service_introduction);
        setBarColor();
        setBarBack();
        setBarTvText(1, "服务介绍");
        serve = (NurseServeRes) getObjectExtra("bean");
        ((TextView) findViewById(R.id.serve_title_tv)).setText(serve.serveTitle);
        ((TextView) findViewById(R.id.serve_body_tv)).setText(serve.serveBody);
        ((TextView) findViewById(R.id.serve_price_tv)).setText("￥" + serve.getTotalFee());
        findViewById(R.id.appointment_tv).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so agreement answers reach this page only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.appointment_tv) {
            WebBean bean = new WebBean();
            bean.type = 2;
            bean.title = "服务协议";
            bean.htmlData = serve.agreement;
            ActivityNavigator.openWithData(NurseProtocolActivity.class, bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(AgreementEvent event) {
        // Every registered subscriber to AgreementEvent gets each post. The class check stops an
        // answer meant for another page from starting a booking here, and a refusal ends the flow.
        if (event.targetClass != getClass() || !event.agree) {
            return;
        }
        ReservationServiceReq req = new ReservationServiceReq();
        req.serveId = serve.id;
        // The "arg0" extra may be absent when no nurse was chosen, and the request then carries no
        // nurse id.
        req.docId = getStringExtra("arg0");
        // Same total shown in the price view, so the confirmed amount matches what the user saw.
        req.totalFee = serve.getTotalFee();
        req.chargesBeans = serve.charges;
        ActivityNavigator.openWithData(ConfirmAppointmentActivity.class, req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding and calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
