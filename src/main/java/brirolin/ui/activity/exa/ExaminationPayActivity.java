/*
 * Pays for an examination order online. onCreate gives ExamPayTask the id from the arg0 extra and
 * sends the request. OnBack then passes a non-empty result for task id 90031 to setLoadingUrl as
 * the URL to load.
 */
package brirolin.ui.activity.exa;

import android.os.Bundle;
import android.text.TextUtils;

import brirolin.net.exam.ExamPayTask;

import modulebase.ui.activity.MBasePayActivity;

public class ExaminationPayActivity extends MBasePayActivity {

    private ExamPayTask mExaPayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "在线支付");
        mExaPayManager = new ExamPayTask(this);
        String id = getStringExtra("arg0");
        mExaPayManager.setIdForAlipay(id);
        doRequest();
    }

    @Override
    protected void paySucceed() {
        super.paySucceed();
        // Closes this screen after the base class has handled the successful payment.
        finish();
    }

    @Override
    public void OnBack(int taskId, Object result, String error, String orderId) {
        switch (taskId) {
            case 90031:
                String url = (String) result;
                if (!TextUtils.isEmpty(url))
                    setLoadingUrl(url);
                break;
        }
        dialogDismiss();
        // The base class receives every result, with an empty order id in place of the one passed
        // in.
        super.OnBack(taskId, result, error, "");
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        mExaPayManager.request();
    }
}
