/*
 * Shows one help document, such as the registration agreement, inside the base web screen. The
 * base class calls setContentOther with the WebBean, which creates the detail manager, sets the
 * request type for web type 4 and starts the request. OnBack then loads the reply's content either
 * as a URL or as HTML.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.manager.help.HelpDetailsManager;
import evnelia.net.res.help.HelpDetailsRes;

import modulebase.ui.bean.WebBean;
import modulebase.ui.activity.MBaseWebFlyActivity;

/**
 * 使用条款
 */

public class HelpUseInformActivity extends MBaseWebFlyActivity {

    private HelpDetailsManager managerDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void OnBack(int type, Object object, String error, String code) {
        dialogDismiss();
        switch (type) {
            case 800:
                HelpDetailsRes res = (HelpDetailsRes) object;
                // A null result returns before loadingSucceed and super.OnBack, leaving the
                // loading state as it was.
                if (res == null) {
                    return;
                }
                // Only newsType "URL" treats content as an address; every other type is rendered
                // as HTML.
                if ("URL".equals(res.newsType)) {
                    setLoadingUrl(res.getContent());
                } else {
                    setLoadingHtmlData(res.getContent());
                }
                loadingSucceed();
                break;
            default:
                // Any code other than 800 is treated as a failure.
                loadingFailed();
                break;
        }
        super.OnBack(type, object, error, code);
    }

    @Override
    protected void doRequest() {
        managerDetails.request();
    }

    @Override
    protected void setContentOther(WebBean web) {
        // Created here rather than in onCreate; doRequest relies on it existing.
        managerDetails = new HelpDetailsManager(this);

        // Only web type 4 sets a title and agreement type; other types request with the manager's
        // default settings.
        switch (web.type) {
            case 4:
                setBarTvText(1, "注册协议");
                managerDetails.setAgreementType();
                break;
        }
        doRequest();
    }
}
