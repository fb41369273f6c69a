/*
 * Tests sign-up, sign-in and sign-out against a local LoginServer on a free port, with the
 * AppConfig URLs pointed at it before each test and the server stopped after. The form tests go
 * through submit, which fills the fields, clicks the button and waits for either a toast or a
 * started activity. A returned intent means success and null means a toast was shown. The tests
 * then check the session flag, the local user store from SQLiteHandler and the screens the
 * activities started.
 */
package com.example.jb.testloginreg1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.app.AppConfig;
import com.example.jb.testloginreg1.helper.SQLiteHandler;
import com.example.jb.testloginreg1.helper.SessionManager;
import com.sun.net.httpserver.HttpServer;

import loginserver.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = LoginServer.start(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/android_login_api/";
        // Overwriting these static URLs sends the activities' requests to this test's server.
        AppConfig.URL_LOGIN = base + "login.php";
        AppConfig.URL_REGISTER = base + "register.php";
    }

    @After
    public void stopServer() {
        // Each test gets a new server and therefore an empty user map; stop(0) closes it without
        // waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void startWithNobodySignedInOpensLogin() {
        MainActivity main = Shop.start(null);
        // With no session flag, MainActivity hands over to LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerThenSignInShowsTheNameOnMain() throws Exception {
        Intent toLogin = submit(RegisterActivity.class, R.id.btnRegister, Shop.NAME, Shop.EMAIL, "secret");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login form has no name field, so name is passed as null.
        Intent toMain = submit(LoginActivity.class, R.id.btnLogin, null, Shop.EMAIL, "secret");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        // Shop.start stores no user, so the name shown here comes from the login just made.
        MainActivity main = Shop.start(toMain);
        assertEquals(Shop.NAME, ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void serverErrorsAreShownAndNobodySignsIn() throws Exception {
        submit(RegisterActivity.class, R.id.btnRegister, Shop.NAME, Shop.EMAIL, "secret");
        // Registering the same email again is refused, and the server's error_msg is shown word
        // for word as the toast.
        assertNull(submit(RegisterActivity.class, R.id.btnRegister, "Other", Shop.EMAIL, "other"));
        assertEquals("User already existed with " + Shop.EMAIL, ShadowToast.getTextOfLatestToast());

        assertNull(submit(LoginActivity.class, R.id.btnLogin, null, Shop.EMAIL, "wrong"));
        assertEquals("Login credentials are wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        // The successful registration above still leaves the local user store empty.
        assertTrue(new SQLiteHandler(RuntimeEnvironment.getApplication()).getUserDetails().isEmpty());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        // These messages differ from the server's text, and a blank value would still reach the
        // server as present, so the app itself refuses empty fields before any request.
        assertNull(submit(LoginActivity.class, R.id.btnLogin, null, Shop.EMAIL, ""));
        assertEquals("Please enter the credentials!", ShadowToast.getTextOfLatestToast());
        assertNull(submit(RegisterActivity.class, R.id.btnRegister, "", Shop.EMAIL, "secret"));
        assertEquals("Please enter your details!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromTheDrawerClearsTheSession() {
        MainActivity main = Shop.signedIn();
        ListView drawer = main.findViewById(R.id.drawer);
        // Position 6 is the drawer's sign-out entry; reordering the drawer items breaks this
        // index.
        drawer.performItemClick(null, 6, 0);
        assertFalse(new SessionManager(main).isLoggedIn());
        assertTrue(new SQLiteHandler(main).getUserDetails().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fills the form (name only where given), presses the button and returns the started activity, or null once a toast shows. */
    private static Intent submit(Class<? extends Activity> screen, int button, String name, String email, String password)
            throws InterruptedException {
        // Each call builds a fresh activity, so state from an earlier submit does not carry over.
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        if (name != null) ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Without this reset, a toast from an earlier submit would satisfy the wait below at once.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        Shop.until(() -> ShadowToast.shownToastCount() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent and gives null when only a toast appeared.
        return shadowOf(activity).getNextStartedActivity();
    }
}
