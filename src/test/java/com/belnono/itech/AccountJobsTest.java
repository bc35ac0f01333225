/*
 * Drives the login, sign-up, password-reset, Google sign-in, sign-out and about screens through
 * Robolectric against an HTTP server started fresh for each test. Each test then checks toasts,
 * the next started activity and stored preferences. Many tests first seed the server by posting a
 * registration straight to it with post. Work triggered by a tap finishes on the main looper after
 * the reply arrives, so tests poll with await, which keeps idling the looper; nextStarted builds
 * on it.
 */
package com.belnono.itech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.login.ForgetPasswordActivity;
import com.belnono.itech.ui.login.LoginActivity;
import com.belnono.itech.ui.setting.AboutActivity;
import com.belnono.itech.ui.setting.ChooseYourDeviceActivity;
import com.belnono.itech.ui.setting.SettingActivity;
import com.belnono.itech.util.SPUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** The account jobs, against the server replacement of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, read back through port(). Its URL goes into
        // the api.base.url system property, which stopServer clears.
        server = ApiServer.start(0, "stubs/server");
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    @Test
    public void logInOpensMainAndAWrongPasswordShowsTheServersMessage() throws Exception {
        // Registers directly with the server so the test starts with a known account whose
        // password is secret1.
        post("register", "app_type=iTech&first_name=Ann&last_name=Lee&username=ann&email=ann@example.com&password=secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.et_email, "ann@example.com");
        type(login, R.id.et_pwd, "wrong99");
        click(login, R.id.tv_sign_in);
        // The toast carries the server's refusal text, and the wait polls because the reply
        // arrives asynchronously.
        await(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, false));

        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.tv_sign_in);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, false));
        // The stored user name is the email that was typed in, and the password must not appear
        // among the values of the config preferences.
        assertEquals("ann@example.com", SPUtils.getString(app, SPUtils.USER_NAME));
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().containsValue("secret1"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInScreenRefusesEmptyFieldsAndShortPasswordsWithoutAsking() throws Exception {
        post("register", "app_type=iTech&first_name=Ann&last_name=Lee&username=ann&email=ann@example.com&password=abcde");
        // The count is taken after the seeding post, so any increase would have to come from the
        // login screen.
        int before = server.requests();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds an email, a password and the expected toast. The rows cover a blank
        // email, a blank password and a five-character password.
        String[][] cases = {{"", "abcde", "Please enter an email address"},
                {"ann@example.com", "", "Password field connot be blank"},
                {"ann@example.com", "abcde", "Passwords must be at least 6 characters"}};
        for (String[] c : cases) {
            type(login, R.id.et_email, c[0]);
            type(login, R.id.et_pwd, c[1]);
            click(login, R.id.tv_sign_in);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Gives a stray request time to reach the server before the count is compared.
        Thread.sleep(300);
        Band.idle();
        assertEquals(before, server.requests());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpCreatesTheAccountAndOpensDeviceChoice() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_sign_up);
        // The sign-up screen is built from the intent the login screen started, so it runs with
        // whatever extras that intent carries.
        ForgetPasswordActivity signUp = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        fillSignUp(signUp, "Ann", "Lee", "ann@example.com", "ann", "secret1");
        click(signUp, R.id.tv_sign_up);

        assertEquals(ChooseYourDeviceActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        // The login screen that opened sign-up is finishing by this point.
        assertTrue(login.isFinishing());
        assertEquals("ann@example.com", SPUtils.getString(app, SPUtils.USER_EMAIL));
        // A direct login with the new credentials proves the account exists on the server; on
        // success the reply body begins with code 200.
        assertTrue(post("login", "app_type=iTech&username=ann&password=secret1").startsWith("{\"code\":200"));
    }

    @Test
    public void signUpWithATakenUsernameOrEmailShowsTheServersRefusal() throws Exception {
        post("register", "app_type=iTech&first_name=Ann&last_name=Lee&username=ann&email=ann@example.com&password=secret1");
        ForgetPasswordActivity signUp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        // The username matches the seeded account with a new email, and the next attempt reverses
        // that, so each server check is hit on its own.
        fillSignUp(signUp, "Bo", "Ng", "bo@example.com", "ann", "secret2");
        click(signUp, R.id.tv_sign_up);
        await(() -> "This username is already taken".equals(ShadowToast.getTextOfLatestToast()));

        fillSignUp(signUp, "Bo", "Ng", "ann@example.com", "bo", "secret2");
        click(signUp, R.id.tv_sign_up);
        await(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signUp.isFinishing());
        // Neither attempt may create an account for bo.
        assertFalse(post("login", "app_type=iTech&username=bo&password=secret2").startsWith("{\"code\":200"));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        post("register", "app_type=iTech&first_name=Ann&last_name=Lee&username=ann&email=ann@example.com&password=secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(login, R.id.tv_forgot_pwd);
        // With the email field empty the message comes from the app itself, so no wait is needed.
        assertEquals("Please enter an email address to utilize this function!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_email, "ann@example.com");
        click(login, R.id.tv_forgot_pwd);
        // A reset for a registered email repeats the address in the toast; an unknown email gets
        // the refusal below.
        await(() -> "A password reset email has been sent to ann@example.com".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_email, "nobody@example.com");
        click(login, R.id.tv_forgot_pwd);
        await(() -> "No account uses this email".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void googleSignInOpensDeviceChoiceForANewUserAndMainForAKnownOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_google_login);
        // Answers the sign-in activity the login screen started with a successful result carrying
        // an email and a display name.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                GoogleSignIn.resultIntent("bo@example.com", "Bo Ng", null));
        assertEquals(ChooseYourDeviceActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The Google path stores login type 2 together with the account's email.
        assertEquals(2, SPUtils.getInt(app, "LOGIN_TYPE", -1));
        assertEquals("bo@example.com", SPUtils.getString(app, SPUtils.USER_EMAIL));

        ForgetPasswordActivity signUp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The same account now exists, so the sign-up screen's Google button leads to the main
        // screen instead of device choice.
        click(signUp, R.id.ll_google_login);
        shadowOf(signUp).receiveResult(shadowOf(signUp).getNextStartedActivity(), Activity.RESULT_OK,
                GoogleSignIn.resultIntent("bo@example.com", "Bo Ng", null));
        assertEquals(MainActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
    }

    @Test
    public void cancelledGoogleSignInIsRefusedAndNothingIsSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_google_login);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Sign-in issue", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, false));
        Thread.sleep(300);
        Band.idle();
        // The expected count is zero rather than a before count, because this test seeds nothing.
        assertEquals(0, server.requests());
    }

    @Test
    public void signOutOpensLoginAndClearsIsLoginForEmailGoogleAndSignedUpAccounts() {
        // Each block marks the user as logged in through preferences alone, with no server, and
        // then signs out under a different LOGIN_TYPE: 0, 2 and -1.
        SPUtils.putBoolean(app, SPUtils.IS_LOGIN, true);
        SPUtils.putInt(app, "LOGIN_TYPE", 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_sign_out);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, true));
        assertTrue(settings.isFinishing());

        SPUtils.putBoolean(app, SPUtils.IS_LOGIN, true);
        SPUtils.putInt(app, "LOGIN_TYPE", 2);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_sign_out);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, true));

        SPUtils.putBoolean(app, SPUtils.IS_LOGIN, true);
        SPUtils.putInt(app, "LOGIN_TYPE", -1); // signed up: no type written
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_sign_out);
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_LOGIN, true));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ir_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("iTech v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    private static void fillSignUp(Activity a, String first, String last, String email, String username, String pwd) {
        type(a, R.id.et_first_name, first);
        type(a, R.id.et_last_name, last);
        type(a, R.id.et_email, email);
        type(a, R.id.et_username, username);
        type(a, R.id.et_pwd, pwd);
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncing waits for it). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Band.idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the reply and lets the main looper run until the activity starts another. */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // peek leaves the intent queued while polling, and get then removes it, so a second call
        // waits for the next start.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit. Each round sleeps 10 ms so the reply thread can run, then idles the
        // main looper to deliver the result, and fails with "timed out" once past the limit.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            Band.idle();
        }
    }

    private String post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + call).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so callers see only successful replies
        // and read the outcome from the body text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
