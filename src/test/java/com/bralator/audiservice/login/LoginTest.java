/*
 * Drives LoginFragment inside a Robolectric MainActivity. The setup hosts the fragment, and logIn
 * fills the two fields, clicks the button and waits until the loading group is hidden. Each test
 * then reads SharedPrefs, the next started activity and the latest alert dialog. A successful
 * login must store the token and username and open the autologin tab, while a failed one must show
 * the login error and start nothing.
 */
package com.bralator.audiservice.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.DashboardFragment;
import com.bralator.audiservice.ui.fragment.LoginFragment;
import com.bralator.audiservice.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private LoginFragment login;

    /** No menu opens LoginFragment: it is hosted directly in MainActivity's container. */
    @Before
    public void hostLogin() {
        TestSupport.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        login = new LoginFragment();
        // executePendingTransactions applies the replace at once, so the fragment's fields and
        // button exist before any test types into them.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_container, login).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // Anything MainActivity started during its own setup is dropped, so getNextStartedActivity
        // later returns only what the login started.
        shadowOf(main).clearNextStartedActivities();
    }

    private void logIn(String user, String password) {
        login.mUserName.mEditText.setText(user);
        login.mPassword.mEditText.setText(password);
        login.mLoginButton.performClick();
        // Blocks until the loading views are hidden, so the assertions after logIn see the
        // finished result rather than a login still in progress.
        TestSupport.waitFor(() -> !login.mLoadingGroup.isShown());
    }

    @Test
    public void rightCredentialsStoreTheTokenAndOpenTheAutologinTab() {
        logIn("mario.rossi@example.it", "Service2016");

        String token = SharedPrefs.getLoginToken(main);
        assertTrue(SharedPrefs.isUserLogged(main));
        assertTrue(token.length() > 0);
        assertEquals("mario.rossi@example.it", SharedPrefs.getLoginUsername(main));
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The tab URL has to carry exactly the token stored in SharedPrefs, so the stored token
        // and the sent token must be the same string.
        assertEquals("https://portal.example/autologin?device=mobile&token=" + token, tab.getDataString());
        assertEquals("Logout", tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)
                .getString(CustomTabsIntent.KEY_DESCRIPTION));

        // back from the tab, the dashboard shows
        controller.pause().resume();
        assertTrue(main.mCurrentFragment instanceof DashboardFragment);
    }

    @Test
    public void wrongCredentialsShowTheLoginError() {
        logIn("mario.rossi@example.it", "sbagliata");

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.login_error_title), shadowOf(alert).getTitle().toString());
        assertEquals(main.getString(R.string.login_error_msg), shadowOf(alert).getMessage().toString());
        // A failed login leaves the user logged out and opens no tab.
        assertFalse(SharedPrefs.isUserLogged(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
