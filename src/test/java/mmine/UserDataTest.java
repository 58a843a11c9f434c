/*
 * Tests the profile screen reached from the mine tab, for users chosen by the mobile number they
 * log in with. It covers name and ID number edits, the hint for a missing ID number, the card edit
 * screen, avatar upload and the real-name photo check. openProfile returns
 * MAccountUserDataActivity, a click on one of its rows starts an editor, and edit fills that
 * editor's pat_info_et field and presses the bar's right button. takePicture completes the photo
 * popup by writing an image into the cache directory and delivering it to the screen as the
 * picker's result.
 */
package mmine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.picker.bean.ImageItem;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.account.MAccountCardEditActivity;
import mmine.ui.activity.user.IdCardActivity;
import mmine.ui.activity.user.MAccountUserDataActivity;
import modulebase.net.config.NetConfig;
import modulebase.ui.activity.BaseApplication;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDataTest extends AppTest {

    /**
     * The mobile number decides which stored user logs in, and so which fields are filled in or
     * locked in the tests below.
     */
    private static MAccountUserDataActivity openProfile(String mobile) {
        login(mobile);
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.user_rl).performClick();
        return (MAccountUserDataActivity) next(main);
    }

    /**
     * Works with any single-field editor started from the profile, where the bar's right button
     * saves.
     */
    private static void edit(Activity update, String text) {
        ((EditText) update.findViewById(R.id.pat_info_et)).setText(text);
        update.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
    }

    @Test
    public void nameEditIsSavedForTheUser() {
        MAccountUserDataActivity profile = openProfile("13800000004");
        assertEquals("孙丽", ((TextView) profile.findViewById(R.id.pat_name_tv)).getText().toString());
        profile.findViewById(R.id.pat_name_tv).performClick();
        Activity update = next(profile);
        edit(update, "孙丽华");
        // Waits on the toast because saving goes to the server asynchronously; the current user
        // has the new name only after that.
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("孙丽华", BaseApplication.instance.getCurrentUser().patName);
        // The user's name and the name inside its patRecord must both change.
        assertEquals("孙丽华", BaseApplication.instance.getCurrentUser().patRecord.commpatName);
    }

    @Test
    public void idNumberMustBeValidAndABoundCardLocksTheFields() {
        MAccountUserDataActivity profile = openProfile("13800000004");
        profile.findViewById(R.id.pat_id_tv).performClick();
        // A six-digit value fails the ID number check, and the editor answers with a toast.
        edit(next(profile), "330106");
        assertEquals("请输入正确的身份证号", toast());
        // Logs in a second time as a user with a bound card; tapping the name then shows a toast
        // instead of opening an editor.
        profile = openProfile("13800000001");
        profile.findViewById(R.id.pat_name_tv).performClick();
        assertEquals("您已经绑定过就诊卡，信息不能修改", toast());
    }

    @Test
    public void missingIdNumberIsFilledInFirst() {
        openProfile("13800000002");
        // Opening the profile of a user without an ID number shows the hint dialog at once. Its
        // second button leads on to the card edit screen.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("请先完善您的身份证号", ((TextView) hint.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        hint.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MAccountCardEditActivity.class.getName(), started.getComponent().getClassName());
        // Opens the card edit screen directly, because Robolectric only records the Intent and
        // does not launch it.
        MAccountCardEditActivity edit = open(MAccountCardEditActivity.class);
        edit.findViewById(R.id.card_save_tv).performClick();
        assertEquals("请输入身份证号", toast());
        ((EditText) edit.findViewById(R.id.card_id_et)).setText("330106198808082011");
        edit.findViewById(R.id.card_save_tv).performClick();
        assertEquals("请输入正确的身份证号", toast());
        ((EditText) edit.findViewById(R.id.card_id_et)).setText("330106198808082018");
        edit.findViewById(R.id.card_save_tv).performClick();
        waitFor(edit::isFinishing);
        assertEquals("330106198808082018", BaseApplication.instance.getCurrentUser().getPatIdcard());
    }

    @Test
    public void newAvatarIsUploadedAndSavedForTheUser() throws Exception {
        MAccountUserDataActivity profile = openProfile("13800000004");
        profile.findViewById(R.id.chage_head_rl).performClick();
        takePicture(profile);
        // Polls until the current user has a non-empty avatar, which is set only after the upload
        // and the save finish.
        waitFor(() -> !android.text.TextUtils.isEmpty(BaseApplication.instance.getCurrentUser().patAvatar));
        // Reads the stored user u1004 from Store to check that the saved avatar is under the
        // server's base URL and matches the app's current user.
        String avatar = Store.get("users", "id", "u1004").path("patAvatar").asText();
        assertTrue(avatar, avatar.startsWith(NetConfig.getServerUrl()));
        assertEquals(avatar, BaseApplication.instance.getCurrentUser().patAvatar);
    }

    @Test
    public void realNameCheckTakesTheCardPhoto() throws Exception {
        MAccountUserDataActivity profile = openProfile("13800000004");
        // Ticking this box opens the ID card screen. That screen finishes as soon as its photo
        // comes back, and the check then fails with a toast for this user.
        profile.findViewById(R.id.no_real_name_cb).performClick();
        IdCardActivity idCard = (IdCardActivity) next(profile);
        idCard.findViewById(R.id.id_card_photo_tv).performClick();
        takePicture(idCard);
        assertTrue(idCard.isFinishing());
        waitFor(() -> "身份认证失败".equals(toast()));
    }

    /**
     * Takes a picture from the photo popup that the screen shows, and hands it back.
     */
    private static void takePicture(Activity screen) throws Exception {
        // Permissions are granted first so that the take-photo option goes on to the picker
        // instead of asking for them.
        shadowOf(screen).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_take_tv).performClick();
        // Each call writes the same small image to the same cache file, replacing what was there;
        // the picker result points at this file.
        File file = new File(BaseApplication.appContext.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands the item list back under the extra key result with RESULT_OK, answering the
        // Activity that the take-photo click started, as the picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", items));
    }
}
