/*
 * Checks the launch path through the splash under Robolectric, with a fresh driver per test. The
 * splash moves on after a delay between three and 3.6 seconds of the app's clock, opens nothing
 * when left early, and picks its next screen from what is stored: the login screen with no
 * session, and the book home after a password log-in and a restart.
 */
package com.mivilia.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivilia.book.ui.activity.BookMainActivity;
import com.mivilia.login.ui.mivilia.activity.LoginActivity;
import com.mivilia.login.ui.mivilia.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher's splash shows the version, then with no stored session the
 * login screen opens; started again after a log-in, it opens the book home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void splashShowsVersionThenLogin() {
        app.launch();
        assertTrue(app.current instanceof WelcomeActivity);
        assertEquals("v1.0.0", app.text("tv_versions"));

        // Nothing opens after 3000 ms and the login screen opens within the next 600 ms, so the
        // delay lies between 3.0 and 3.6 s.
        app.idle(3000);
        assertEquals(null, app.next());
        app.idle(600);
        assertTrue(app.next() instanceof LoginActivity);
        assertTrue(app.view("et_phone").isShown());
        assertTrue(app.view("ll_code").isShown());
        assertTrue(app.describe().contains("tt_get_code"));
    }

    @Test
    public void splashLeftBeforeItMovesOnOpensNothing() {
        app.launch();
        // Backing out before the delay ends must cancel the pending move.
        app.back();
        app.idle(3600);
        assertEquals(null, app.next());
    }

    @Test
    public void startedAgainWithStoredSessionOpensBookHome() {
        app.launch();
        app.idle(3600);
        app.next();
        app.waitFor("the version check", () -> app.describe().contains("tv_version"));
        app.tap("tv_no");
        app.tap("select");
        app.type("et_phone", "13800000000");
        app.type("et_password", "12345678");
        app.tap("btn_login");
        assertTrue(app.waitNext() instanceof BookMainActivity);

        // The restart keeps the stored session, so the splash now leads to the book home.
        app.restart();
        assertTrue(app.current instanceof WelcomeActivity);
        app.idle(3600);
        assertTrue(app.next() instanceof BookMainActivity);
    }
}
