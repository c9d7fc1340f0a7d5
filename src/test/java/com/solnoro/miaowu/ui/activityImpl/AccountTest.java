/*
 * Robolectric tests that drive the account screens end to end against the app's user server. Each
 * test signs up a user through the AppTestCase helpers, builds an activity, types and clicks, then
 * follows the started intent with nextStarted or open and polls replies that arrive later with
 * waitFor or idle. State carries between screens through PrefsStore (the saved "uid" and "psw")
 * and UserApi's current user, so tests set those before building WelcomeActivity or LoginActivity.
 * The private helpers at the end fill the forms, check field errors, pick a birthday and a
 * portrait, and compare what a URL serves with a local file.
 */
package com.solnoro.miaowu.ui.activityImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solnoro.miaowu.AppTestCase;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.PrefsStore;
import com.solnoro.miaowu.messaging.UserApi;

import im.liansheng.xyz.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts: auto-login, log in, the four registration screens and the portrait of a logged-in
 * user, then the input checks and server error codes they rest on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestCase {

    @Test
    public void storedCredentialsLogInByThemselvesAndOpenMain() {
        MyUser user = signUp("Auto", true);
        // Saving uid 0 means the uid checked at the end must differ from what preferences held
        // when WelcomeActivity started.
        PrefsStore.saveInt("uid", 0);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // While credentials are stored, the welcome buttons stay hidden and the screen moves on
        // without input.
        assertFalse(welcome.findViewById(R.id.bottomLayout).isShown());
        Intent main = nextStarted(MainActivity.class);
        assertTrue(welcome.isFinishing());
        // CLEAR_TASK means MainActivity replaces the task, so Back cannot return to the welcome
        // screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(user.getUid(), UserApi.getUid());
    }

    @Test
    public void phoneAndPasswordLogInAndOpenMain() {
        MyUser user = signUp("Login", false);
        // With the stored password cleared first, the assertion on "psw" below can only pass if
        // logging in saved the typed password.
        PrefsStore.saveString("psw", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen has no registration button, so findViewById returns null.
        assertNull(login.findViewById(R.id.regist));
        fillLogin(login, user.getString("username"), "secret");
        // The login button becomes enabled once both fields hold text.
        assertTrue(login.findViewById(R.id.login).isEnabled());
        login.findViewById(R.id.login).performClick();
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("secret", PrefsStore.getString("psw", null));
        assertEquals(user.getUid(), UserApi.getCurrentUser().getUid());
    }

    @Test
    public void fourRegistrationScreensSignUpAndLandOnMain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.regist).performClick();
        RegistNicknameActivity nickname = open(RegistNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.nickname)).setText(" Mimi ");
        assertTrue(nickname.registButton.isEnabled());
        nickname.registButton.performClick();

        CompleteUserInfoActivity info = open(CompleteUserInfoActivity.class);
        String cropped = pickPortrait(info);
        // portraitUrl is set only when the upload finishes, so the test polls for it instead of
        // reading it straight away.
        waitFor(() -> info.portraitUrl != null);
        assertServed(info.portraitUrl, cropped);
        info.findViewById(R.id.male).performClick();
        // Gender alone leaves submit disabled; it becomes enabled only once a birthday is also
        // picked.
        assertFalse(info.binding.submitButton.isEnabled());
        pickBirthday(info);
        // pickBirthday passes month 4, which DatePicker counts from 0, so the stored text reads 05
        // for May.
        assertEquals("1995-05-05", info.binding.birthdayText.getText().toString());
        assertTrue(info.binding.submitButton.isEnabled());
        info.binding.submitButton.performClick();

        RegistActivity regist = open(RegistActivity.class);
        String phone = newPhone();
        // The password " pass " is checked below as "pass", so registration trims it before saving
        // it.
        register(regist, phone, " pass ");
        Intent main = nextStarted(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // MainActivity is set up from the started intent before the current user is read.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        MyUser user = UserApi.getCurrentUser();
        assertEquals(phone, user.getString("username"));
        assertEquals("Mimi", user.getNickName());
        assertTrue(user.isMale());
        assertEquals("1995-05-05", user.getBirthday());
        assertEquals(info.portraitUrl, user.getPortrait());
        assertEquals("pass", PrefsStore.getString("psw", null));
        assertNull(user.getString("k"));
    }

    @Test
    public void completePortraitUploadsTheCroppedPictureAndSavesIt() throws Exception {
        MyUser user = signUp("Portrait", true);
        CompletePortraitActivity activity = Robolectric.buildActivity(CompletePortraitActivity.class).setup().get();
        String cropped = pickPortrait(activity);
        // The screen finishes itself once the upload succeeds, so its finishing is the signal to
        // go on.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = UserApi.getCurrentUser().getPortrait();
        // The uploaded name starts with the user's uid and an underscore, under the media host's
        // base URL.
        assertTrue(url.startsWith("http://media.example/" + user.getUid() + "_"));
        assertServed(url, cropped);
    }

    @Test
    public void loginChecksPhonePatternAndPasswordLengthBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order on the same screen, each refilling both fields: an empty phone,
        // then a phone starting with 2 that fails the pattern, then a three-character password,
        // each marking and focusing its own field.
        assertLoginError(login, "", "abcd", R.id.username, R.string.error_null_username);
        assertLoginError(login, "23800138000", "abcd", R.id.username, R.string.error_invalid_email);
        assertLoginError(login, "13800138000", "abc", R.id.password, R.string.error_invalid_password);
        // The last case used a valid phone, so an unknown-user error from the server would land on
        // this field; none after the wait shows that no login request was sent.
        idle(100);
        assertNull(((EditText) login.findViewById(R.id.username)).getError());
    }

    @Test
    public void loginReportsUnknownPhoneOnTheFieldAndWrongPasswordInAToast() {
        MyUser user = signUp("Wrong", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, newPhone(), "secret");
        login.findViewById(R.id.login).performClick();
        EditText username = login.findViewById(R.id.username);
        waitFor(() -> username.getError() != null);
        // An unknown phone is reported as an error on the username field, not in a toast.
        assertEquals("用户名不存在", username.getError().toString());
        // The password differs from "secret" by one character, so the phone exists but the pair
        // does not match, and the screen stays open.
        fillLogin(login, user.getString("username"), "secre7");
        login.findViewById(R.id.login).performClick();
        waitForToast("用户名密码不匹配");
        assertFalse(login.isFinishing());
    }

    @Test
    public void autoLoginNeedsBothCredentialsAndFallsBackToLogin() {
        signUp("Changed", true);
        // A stored password that differs from the signed-up "secret" makes the automatic login
        // fail, and the welcome screen sends the user to LoginActivity.
        PrefsStore.saveString("psw", "changed");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        nextStarted(LoginActivity.class);
        // With an empty stored password no login is attempted, so the welcome buttons are shown.
        PrefsStore.saveString("psw", "");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.findViewById(R.id.bottomLayout).isShown());
    }

    @Test
    public void registrationChecksNicknamePasswordAndPhone() {
        RegistNicknameActivity nickname = Robolectric.buildActivity(RegistNicknameActivity.class).setup().get();
        EditText input = nickname.findViewById(R.id.nickname);
        // Whitespace only counts as empty, so the button stays disabled.
        input.setText("   ");
        assertFalse(nickname.registButton.isEnabled());
        // Pressing the keyboard action anyway puts the error on the field and starts no activity.
        input.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("输入昵称", input.getError().toString());
        assertNull(shadowOf(nickname).getNextStartedActivity());

        CompleteUserInfoActivity info = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        // A birthday without a gender keeps submit disabled; picking the female option completes
        // the form.
        pickBirthday(info);
        assertFalse(info.binding.submitButton.isEnabled());
        info.findViewById(R.id.female).performClick();
        assertTrue(info.binding.submitButton.isEnabled());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The password is checked before the phone: blank, then " abc " trimmed to three
        // characters, then an empty phone, then a ten-digit phone, one digit short of the valid
        // 13800138000.
        assertRegistError(regist, "13800138000", "   ", R.id.password, R.string.error_incorrect_password);
        assertRegistError(regist, "13800138000", " abc ", R.id.password, R.string.error_invalid_password);
        assertRegistError(regist, "", "abcd", R.id.email, R.string.error_null_username);
        assertRegistError(regist, "1380013800", "abcd", R.id.email, R.string.error_invalid_email);
        // After every rejected case the screen is still open, so nothing was registered.
        idle(100);
        assertFalse(regist.isFinishing());
    }

    @Test
    public void registeringATakenPhoneMarksTheField() {
        MyUser user = signUp("Taken", true);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        register(regist, user.getString("username"), "other");
        // The "taken" error comes back from the server, so the test waits for it on emailInput,
        // which holds the phone.
        waitFor(() -> regist.emailInput.getError() != null);
        assertEquals("用户名已被占用", regist.emailInput.getError().toString());
        idle(100);
        assertFalse(regist.isFinishing());
    }

    @Test
    public void failedPortraitUploadAsksForAnotherPicture() {
        signUp("NoFile", true);
        Intent missing = new Intent().putExtra(IntentKeys.EXTRA_CROPPED_PATH, "/nonexistent/cropped.jpg");
        CompleteUserInfoActivity info = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        // 730 is passed as the request code of the crop result, and its path names a file that
        // does not exist, so the upload fails.
        info.onActivityResult(730, Activity.RESULT_OK, missing);
        waitForToast("图片保存失败,请重新选择上传");
        assertNull(info.portraitUrl);
        // Clearing toasts keeps the second wait from matching the toast of the first screen.
        ShadowToast.reset();
        CompletePortraitActivity portrait = Robolectric.buildActivity(CompletePortraitActivity.class).setup().get();
        portrait.onActivityResult(730, Activity.RESULT_OK, missing);
        waitForToast("图片保存失败,请重新选择上传");
        assertFalse(portrait.isFinishing());
    }

    private static void fillLogin(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
    }

    private static void register(RegistActivity regist, String phone, String password) {
        // The phone goes into emailInput, the field the registration errors for the phone are
        // checked on.
        regist.emailInput.setText(phone);
        ((TextView) regist.findViewById(R.id.password)).setText(password);
        regist.findViewById(R.id.regist).performClick();
    }

    /**
     * Types both fields, taps login and checks that the given field shows the given error string.
     */
    private static void assertLoginError(LoginActivity login, String phone, String password, int field, int message) {
        fillLogin(login, phone, password);
        login.findViewById(R.id.login).performClick();
        assertFieldError(login, field, message);
    }

    private static void assertRegistError(RegistActivity regist, String phone, String password, int field, int message) {
        register(regist, phone, password);
        assertFieldError(regist, field, message);
    }

    private static void assertFieldError(Activity activity, int field, int message) {
        EditText input = activity.findViewById(field);
        // String.valueOf turns a missing error into "null", so a field with no error fails with a
        // readable message instead of throwing.
        assertEquals(activity.getString(message), String.valueOf(input.getError()));
        // The field with the error must also hold focus.
        assertTrue(input.isFocused());
    }

    private static void pickBirthday(CompleteUserInfoActivity info) {
        info.binding.birthdayText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so (1995, 4, 5) is 5 May 1995; the idle afterwards lets the click's
        // update reach the view.
        picker.updateDate(1995, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen from the intent the previous screen started, so the extras it carries
        // reach the new screen.
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /**
     * Taps the portrait, chooses a new picture in the picker, crops it and hands the crop back;
     * returns the cropped file.
     */
    private static String pickPortrait(Activity activity) throws Exception {
        // Puts the picture into the gallery first, so the picker has a file to offer.
        gallery("DCIM/face.jpg");
        activity.findViewById(R.id.portrait).performClick();
        // The picker is asked for exactly one picture; the crop result is then returned to the
        // activity.
        assertEquals(1, pick(activity, 0).getIntExtra("KEY_SELECTPIC_LIMIT", 0));
        return crop(activity);
    }

    /** The URL serves the bytes of the file. */
    private static void assertServed(String url, String path) throws Exception {
        // try-with-resources closes the stream, and the arrays must match byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
    }
}
