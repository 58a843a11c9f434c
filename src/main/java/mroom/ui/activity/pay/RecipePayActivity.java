/*
 * Pays a prescription fee. The record number, patient, hospital, person and amount arrive as the
 * arg0 to arg5 extras, the price is shown, and an Alipay order (mode "1") is requested on open.
 * Choosing WeChat requests mode "2" through the same RecipePayTask. OnBack then passes the
 * returned keyword to the loading view. On success it notifies the prescription screens through
 * EventBus and closes.
 */
package mroom.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.pay.wx.WxPayManager;

import modulebase.nav.ToastUtil;
import modulebase.nav.WxShareManager;
import modulebase.ui.activity.MBasePayActivity;

import mroom.net.pay.RecipePayTask;
import mroom.net.res.pay.PayRes;
import mroom.ui.activity.prescription.PrescriptionDetailsAwaitActivity;
import mroom.ui.activity.prescription.PrescriptionsActivity;
import mroom.ui.items.ItemIndex;

import org.greenrobot.eventbus.EventBus;

public class RecipePayActivity extends MBasePayActivity {

    private RecipePayTask recipePayManager;
    private String zfid, wxZfid; //支付宝的订单id，微信的订单id
    private String compatRecordNumber, compatId, patId, hosId, perId, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarBack();
        setBarColor();
        setBarTvText(1, "支付费用");

        compatRecordNumber = getStringExtra("arg0");
        compatId = getStringExtra("arg1");
        patId = getStringExtra("arg2");
        hosId = getStringExtra("arg3");
        perId = getStringExtra("arg4");
        price = getStringExtra("arg5");

        setPrice(price);
        recipePayManager = new RecipePayTask(this);
        recipePayManager.setRecipeParams(compatRecordNumber, compatId, patId, hosId, perId);
        recipePayManager.setPaymode("1");
        recipePayManager.request("1");
        dialogShow();
    }

    @Override
    protected void optionPay(boolean isAlipayType) {
        // The pay type is set on the task before either branch, so any request made next carries
        // the method the user just picked.
        recipePayManager.setPayType(isAlipayType);
        if (isAlipayType) {
            if (TextUtils.isEmpty(zfid)) {
                dialogShow();
                recipePayManager.setPaymode("1");
                recipePayManager.request("1");
            } else payAlipay(zfid);
        } else onPayWx();
    }

    @Override
    protected void paySucceed() {
        ToastUtil.showToast("支付成功");
        ItemIndex index = new ItemIndex();
        index.position = 1;
        index.setTargets(PrescriptionsActivity.class, PrescriptionDetailsAwaitActivity.class);
        index.setTargets(PrescriptionsActivity.class);
        EventBus.getDefault().post(index);
        finish();
    }

    private void onPayWx() {
        if (!TextUtils.isEmpty(wxZfid)) {
            payWx(wxZfid);
        } else {
            WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            WxPayManager.getInstance().setPaying(true);
            dialogShow();
            // The paymode and the request argument are kept equal: "2" for WeChat here, "1" for
            // Alipay in the other paths.
            recipePayManager.setPaymode("2");
            recipePayManager.request("2");
        }
    }

    @Override
    public void OnBack(int tag, Object object, String error, String code) {
        switch (tag) {
            case 2328:
                dialogDismiss();
                PayRes data = (PayRes) object;
                // A null result is replaced with an empty PayRes so that reading keyword cannot
                // throw. setLoadingUrl then gets whatever default keyword holds.
                if (data == null) data = new PayRes();
                setLoadingUrl(data.keyword);
                break;
        }
        dialogDismiss();
        super.OnBack(tag, object, error, "");
    }
}
