/*
 * Shared base for the express-address screens: it creates an ExpressAddress manager, queries the
 * address list on create, and routes results to an onBack(code, msg, object) hook that subclasses
 * override. Network replies with whar 300 carry a code and message packed into urlNet; address
 * events from the bus are turned into the same hook. EventBus registration lasts from onCreate to
 * onDestroy, so events only reach live screens.
 */
package lorrizo.ui.activity.express;

import android.os.Bundle;

import com.library.baseui.utils.number.NumberParser;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import lorrizo.net.express.ExpressAddress;
import lorrizo.ui.event.ExpressAddEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseExpressAddrActivity extends MBaseNormalBar {

    protected ExpressAddress manager;

    @Override
    public void OnBack(int whar, Object object, String error, String urlNet) {

        switch (whar) {
            case 300: {
                // urlNet packs "code-msg": for "2-15", code is 2 and msg is "15"; with no dash msg
                // becomes "".
                String[] strs = urlNet.split("-");
                int code= NumberParser.parseInt(strs[0]);
                String msg= strs.length>1?strs[1] :"";
                onBack(code,msg,object);
                loadingSucceed();
            }
            break;
            default:{
                loadingFailed();
            }
            break;
        }
        dialogDismiss();
        // The real urlNet is swapped for "" before it reaches the parent.
        super.OnBack(whar, object, error, "");
    }


    @Override
    protected void doRequest() {
        manager.queryList();
    }


    protected void onBack(int code,String msg,Object object){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExpressAddEvent event) {
        // Events are addressed by class name, so screens that are not listed as targets ignore
        // them.
        if (!event.isTarget(getClass().getName())) return;
        int code=0;
        // Only event types 1 and 2 pass through, as hook codes 1 and 4; any other type returns
        // without calling the hook.
        switch (event.type){
            case 1:{
                code=1;
            }
            break;
            case 2:{
                code=4;
            }
            break;
            default:{
                return;
            }
        }
        onBack(code,"",event.data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new ExpressAddress(this);
        // manager must be built before this query and before doRequest, which uses it.
        manager.queryList();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void option() {
        ActivityNavigator.startActivity(ExpressAddrCreateActivity.class);
    }
}
