/*
 * Checks what each person screen shows, refuses and stores, reading results from the ConfigUtil
 * user, the latest toast or the screen's own views after polling with TestHost.idleUntil. The
 * server handle returned by TestHost.start is kept so requestCode can read the code sent to a
 * phone. Some tests act signed out first and sign in midway, so one test covers both branches of a
 * screen. The other tests of this package import the static helpers open, type, text and user.
 */
package com.cyvafen.autopartscustomer.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.AboutUsActivity;
import com.cyvafen.autopartscustomer.activity.person.AddBankCardActivity;
import com.cyvafen.autopartscustomer.activity.person.InputVerifyActivity;
import com.cyvafen.autopartscustomer.activity.person.LoginActivity;
import com.cyvafen.autopartscustomer.activity.person.MyDistributionActivity;
import com.cyvafen.autopartscustomer.activity.person.PersonMessageActivity;
import com.cyvafen.autopartscustomer.model.DistributionModel;
import com.cyvafen.autopartscustomer.model.DistributionUserModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.shop.ShopHost;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubserver.StandInServer;

/** Issue 9: sign-in, profile, bank card, distribution and about us against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {

    /**
     * Set in setUp from TestHost.start; requestCode reads the sent codes from it.
     */
    StandInServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    /**
     * Builds the activity with no intent and runs setup, so screens that need extras cannot be
     * opened this way.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads a TextView's text; it works on the EditText fields too, which extend TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The tests expect null here before any sign-in.
     */
    static UserModel user() {
        return ConfigUtil.getInstate().getUserModel();
    }

    /** Asks for a code for the phone and returns the one the stand-in sent to it (the app is not told it). */
    String requestCode(LoginActivity a, String phone) {
        type(a, R.id.login_input_number, phone);
        a.findViewById(R.id.login_btn_verify).performClick();
        // The code is read only after the server has recorded one for this phone.
        TestHost.idleUntil(() -> server.sentCode(phone) != null);
        return server.sentCode(phone);
    }

    @Test
    public void signInRefusesAWrongCodeAndStoresTheUserForTheRightOne() {
        LoginActivity a = open(LoginActivity.class);
        String code = requestCode(a, "13800000001");
        // Replacing the first character with x keeps the length but makes the code wrong.
        type(a, R.id.login_input_verifiy, "x" + code.substring(1));
        a.findViewById(R.id.login_btn).performClick();
        TestHost.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt stores no user.
        assertNull(user());

        type(a, R.id.login_input_verifiy, code);
        a.findViewById(R.id.login_btn).performClick();
        TestHost.idleUntil(() -> user() != null);
        assertEquals("10001", user().getUser_id());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // This sign-in only finishes the screen and starts nothing, unlike the first sign-in in
        // the next test.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstSignInOpensTheInvitationScreenWhichBindsACode() {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.login_input_verifiy, requestCode(a, "13900000009"));
        a.findViewById(R.id.login_btn).performClick();
        TestHost.idleUntil(() -> user() != null);
        // The first sign-in for this phone starts the invitation screen instead.
        assertEquals(InputVerifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The invitation screen needs no extras, so it is built on its own with open.
        InputVerifyActivity v = open(InputVerifyActivity.class);
        v.findViewById(R.id.verify_btn_go).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(v, R.id.act_input_verify, "AP10001");
        v.findViewById(R.id.verify_btn_go).performClick();
        TestHost.idleUntil(v::isFinishing);
        // Binding the code sets the user's first leader to user 10001 and changes the user's level
        // to "2".
        assertEquals("10001", user().getUser_first_leader());
        assertEquals("2", user().getUser_level());
    }

    @Test
    public void nicknameChangeShowsTheNewNameAndTheSameNameIsRefused() {
        TestHost.signIn();
        PersonMessageActivity a = open(PersonMessageActivity.class);
        a.findViewById(R.id.person_title_name_layout).performClick();
        // The nickname dialog stays open after a refusal, so the same dialog is reused for each
        // attempt.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.person_message_nickname_input)).setText("张先生");
        d.findViewById(R.id.person_message_nickname_confirm_btn).performClick();
        assertEquals("请输入和之前不同的昵称哦", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.person_message_nickname_input)).setText("");
        d.findViewById(R.id.person_message_nickname_confirm_btn).performClick();
        assertEquals("昵称不能为空哦", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.person_message_nickname_input)).setText("老张");
        d.findViewById(R.id.person_message_nickname_confirm_btn).performClick();
        // The wait covers the request; the stored user is then checked to hold the same name.
        TestHost.idleUntil(() -> "老张".equals(text(a, R.id.person_message_nickname)));
        assertEquals("老张", user().getUser_name());
    }

    @Test
    public void thePhoneRowOpensItsDialogAndChangesTheNumber() {
        TestHost.signIn();
        PersonMessageActivity a = open(PersonMessageActivity.class);
        a.findViewById(R.id.person_title_number_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.person_message_number_input)).setText("13800000088");
        d.findViewById(R.id.person_message_number_confirm_btn).performClick();
        // The new number is awaited on the screen's phone label, which changes after the request
        // returns.
        TestHost.idleUntil(() -> "13800000088".equals(text(a, R.id.person_message_phonenumber)));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        TestHost.signIn();
        PersonMessageActivity a = open(PersonMessageActivity.class);
        String before = user().getUser_head_pic();
        a.findViewById(R.id.person_title_header_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.person_photo_local_btn).performClick();
        // The gallery pick is answered with a content Uri, after which the activity starts a crop
        // request.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop intent is recognised by its action string.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the bitmap in the data extra, and the activity uploads it.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The stored head picture changes once the upload's reply arrives, and the new path
        // contains /upload/.
        TestHost.idleUntil(() -> !before.equals(user().getUser_head_pic()));
        assertTrue(user().getUser_head_pic().contains("/upload/"));

        // the camera, then cancelled: the earlier photo is not cropped again
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The camera feature, the camera permission and mounted storage are all set so that the
        // take-photo button can start a capture.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.person_title_header_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.person_photo_take_btn).performClick();
        Intent capture = shadowOf(a).getNextStartedActivity();
        // tempFile is the activity's private photo file, read by reflection.
        File earlier = ReflectionHelpers.getField(a, "tempFile");
        // The file is made to exist, so only the cancelled result can keep a crop from starting.
        assertTrue(earlier.exists() || earlier.createNewFile());
        shadowOf(a).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts no crop.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bankCardLoadsRefusesAnUnchangedCardAndSavesAChange() {
        // Signed out, a filled form is refused with the not-signed-in toast.
        AddBankCardActivity signedOut = open(AddBankCardActivity.class);
        type(signedOut, R.id.ed_input_name, "张三");
        type(signedOut, R.id.ed_input_card_number, "6222020200112233445");
        type(signedOut, R.id.ed_input_bank_name, "中国工商银行");
        signedOut.findViewById(R.id.btn_info_commin).performClick();
        assertEquals("用户还没登录，请登录账户", ShadowToast.getTextOfLatestToast());

        TestHost.signIn();
        AddBankCardActivity a = open(AddBankCardActivity.class);
        // Once signed in, the screen loads the saved card and the bank name field shows it.
        TestHost.idleUntil(() -> text(a, R.id.ed_input_bank_name).equals("中国工商银行"));
        // Submitting the loaded values unchanged is refused.
        a.findViewById(R.id.btn_info_commin).performClick();
        assertEquals("没有任何修改", ShadowToast.getTextOfLatestToast());

        type(a, R.id.ed_input_bank_name, "中国建设银行");
        a.findViewById(R.id.btn_info_commin).performClick();
        TestHost.idleUntil(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new screen loads the card again, which shows the change was saved on the server.
        AddBankCardActivity again = open(AddBankCardActivity.class);
        TestHost.idleUntil(() -> text(again, R.id.ed_input_bank_name).equals("中国建设银行"));
    }

    @Test
    public void distributionShowsTheTotalsAndTheListOfEachLevel() {
        TestHost.signIn();
        MyDistributionActivity a = open(MyDistributionActivity.class);
        ListView list = a.findViewById(R.id.distribution_listview);
        // The wait polls the private distributionModelC field, read by reflection, until its list
        // has arrived with the expected first user.
        TestHost.idleUntil(() -> {
            DistributionModel c = ReflectionHelpers.getField(a, "distributionModelC");
            return c != null && "王芳".equals(c.getDistribute_list().get(0).getUser_name());
        });
        assertEquals("我的邀请码：AP10001", text(a, R.id.distribution_my_code));
        assertEquals("499.00", text(a, R.id.distribution_buy_all_money));
        assertEquals("49.90", text(a, R.id.distribution_commission_all_money));
        // The list shown first holds one user.
        assertEquals(1, list.getAdapter().getCount());

        ((android.view.ViewGroup) a.findViewById(R.id.distribution_segment)).getChildAt(1).performClick();
        // The second segment's list is read right after the tap, without waiting.
        assertEquals("王芳", ((DistributionUserModel) list.getAdapter().getItem(0)).getUser_name());
    }

    @Test
    public void distributionLevelTappedAfterTheListsFailedShowsNothing() {
        TestHost.signIn();
        // Stopping the server after sign-in makes the screen's requests fail.
        TestHost.stop();
        MyDistributionActivity a = open(MyDistributionActivity.class);
        // Any toast is taken as the sign that the failed requests have been handled.
        TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ((android.view.ViewGroup) a.findViewById(R.id.distribution_segment)).getChildAt(1).performClick();
        // The tap must not throw while the lists are missing, and the invitation code label stays
        // empty.
        assertEquals("", text(a, R.id.distribution_my_code));
    }

    @Test
    public void aboutUsShowsTheCompanyAndOffersTheNewerVersion() {
        ShopHost.initialize();
        AboutUsActivity a = open(AboutUsActivity.class);
        // Only non-empty company text is required, not a fixed value.
        assertTrue(text(a, R.id.tv_about_company).length() > 0);

        a.findViewById(R.id.version_click).performClick();
        // The dialog is polled for rather than read right after the click.
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so anything the click posted runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://web.autoparts.example/download/autoparts.apk", view.getDataString());
    }
}
