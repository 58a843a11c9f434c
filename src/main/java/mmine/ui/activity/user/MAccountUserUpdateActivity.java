/*
 * Saves an edited name (type 1) or ID number (type 2) through UserInfoManager. A 3010 response
 * rebuilds the stored user and posts a PatRecordEvent with code 10. It also sends CardsActivity an
 * ActionEvent carrying the updated record.
 */
package mmine.ui.activity.user;

import java.util.Date;

import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.util.date.DateFormatter;

import mmine.net.manager.user.UserInfoManager;
import mmine.net.req.user.UserPatDTO;

import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.event.PatRecordEvent;
import modulebase.nav.ToastUtil;

import lorrizo.ui.activity.cards.CardUpdateActivity;
import lorrizo.ui.activity.cards.CardsActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 姓名 身份证修改
 */
public class MAccountUserUpdateActivity extends CardUpdateActivity {
    private UserInfoManager manger;

    @Override
    protected void onRequest(String name, String sex, String birthday) {
        if (manger == null) {
            manger = new UserInfoManager(this);
        }
        switch (type) {
            case 1://姓名
                manger.updateName(name);
                break;
            case 2://身份证
                if (!IdCardUtil.isValid(name)) {
                    ToastUtil.showToast("请输入正确的身份证号");
                    return;
                }
                manger.updateIdCard(name);
                break;
            default:
                return;
        }
        dialogShow();
        manger.request();
    }

    @Override
    public void OnBack(int action, Object obj, String error, String url) {
        switch (action){
            case 3010:
                UserPatDTO dto = (UserPatDTO) obj;
                // Same user rebuild as on the profile screen: the returned user, its record and a
                // fresh login time.
                dto.setPatIdCard();
                UserPat pat = dto.pat;
                pat.patRecord = dto.userCommonPatVo;
                pat.loginTime = DateFormatter.format(new Date(), DateFormatter.DATETIME_PATTERN);
                application.setUser(pat);
                patRes = pat.patRecord;

                PatRecordEvent event = new PatRecordEvent();
                event.setTargets(new String[]{"MAccountMinePage"});
                event.setTargets(new Class[]{MAccountUserDataActivity.class});
                event.code = 10;
                EventBus.getDefault().post(event);
                onEvent();

                // Replaced so that super.OnBack receives the success text.
                error = "修改成功";
                break;
        }
        super.OnBack(action, obj, error, url);

    }

    /**
     * The event type tells CardsActivity what changed: 4 after a name edit, 5 after an ID edit. In
     * both cases the updated record is attached before posting.
     */
    private void onEvent() {
        ActionEvent event;
        switch (type) {
            case 1:
                event = new ActionEvent();
                event.type = 4;
                event.setTargets(new Class[]{CardsActivity.class});
                event.data = new IllPatRes();
                break;
            case 2:
                event = new ActionEvent();
                event.type = 5;
                event.setTargets(new Class[]{CardsActivity.class});
                break;
            default:
                return;
        }
        event.data = patRes;
        EventBus.getDefault().post(event);
    }
}
