/*
 * Shows a login form whose user name and password fields are prefilled from shared preferences,
 * and runs the remote login when the login button is pressed or straight away in init if
 * preferences already mark the user as logged. performLogin builds a request from the two fields
 * and shows the loading group. It then hands the asynchronous result to a continuation that hides
 * the group again, and either alerts and logs out on failure, or on a success status stores the
 * logged flag, token and credentials and opens the token-bearing page in a Custom Tab. The
 * register and forgot-password listeners open fixed pages, in a Custom Tab and through a view
 * intent respectively. Each Custom Tab launch also sets a static flag on MainActivity.
 */
package com.bralator.audiservice.ui.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.bralator.audiservice.R;
import com.bralator.audiservice.bolts.TaskManager;
import com.bralator.audiservice.config.App;
import com.bralator.audiservice.model.login.LoginRequest;
import com.bralator.audiservice.model.login.LoginResponse;
import com.bralator.audiservice.model.login.Params;
import com.bralator.audiservice.model.login.ResponseStatus;
import com.bralator.audiservice.receiver.LogoutBroadcastReceiver;
import com.bralator.audiservice.type.FormFieldType;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.widget.FormFieldWidget;
import com.bralator.audiservice.util.AlertUtils;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.SharedPrefs;
import com.bralator.audiservice.util.Utils;

/**
 * Fragment to show Login form UI.
 * User could insert credentials or register.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Declared without initializers, so these stay null until init has looked them up in the
     * inflated view.
     */
    public FormFieldWidget mUserName;
    public FormFieldWidget mPassword;

    public Button mRegisterButton;
    public Button mLoginButton;
    public TextView mForgotText;
    public TextView mTitle;

    public RelativeLayout mBackgroundContainer;
    public LinearLayout mLoadingGroup;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {

    }

    @Override
    public void init(View view) {
        mUserName = (FormFieldWidget) view.findViewById(R.id.user_name);
        mUserName.setType(FormFieldType.EMAIL);
        mUserName.setTitle("Username");

        mPassword = (FormFieldWidget) view.findViewById(R.id.user_password);
        mPassword.setPassword(true);
        mPassword.setTitle("Password");

        mTitle = (TextView) view.findViewById(R.id.login_title);
        // Tapping the title, like tapping the background container below, hides the soft keyboard,
        // giving the user a way to dismiss it outside the fields.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideSoftKeyboard(mActivity);
            }
        });

        mRegisterButton = (Button) view.findViewById(R.id.button_register);
        mRegisterButton.setOnClickListener(registerClickListener);

        mLoginButton = (Button) view.findViewById(R.id.button_login);
        mLoginButton.setOnClickListener(loginClickListener);

        mForgotText = (TextView) view.findViewById(R.id.forgot_password);
        mForgotText.setOnClickListener(myForgotClickListener);

        mLoadingGroup = (LinearLayout) view.findViewById(R.id.loading_group);

        mBackgroundContainer = (RelativeLayout) view.findViewById(R.id.background_container);
        mBackgroundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideSoftKeyboard(mActivity);
            }
        });

        // These are the credentials that the success branch of performLogin stores, so after one
        // successful login the form reopens filled in.
        String savedUserName = SharedPrefs.getLoginUsername(mContext);
        String savedPassword = SharedPrefs.getLoginPassword(mContext);

        mUserName.setValue(savedUserName);
        mPassword.setValue(savedPassword);

        // Auto-login must come after the fields are filled, because performLogin reads its
        // credentials from the widgets and not from preferences.
        if (SharedPrefs.isUserLogged(mContext)) {
            performLogin();
        }

    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnDestroy() {

    }

    @Override
    public void performOnPause() {

    }

    /**
     * Performs the remote login call with the entered credentials.
     */
    private void performLogin() {

        LoginRequest request = new LoginRequest();

        // Values are read when the call starts; later edits to the fields do not change this
        // request.
        String user = mUserName.getValue();
        String pwd = mPassword.getValue();

        request.params = new Params(user, pwd);

        // Shown before the call and hidden as the first step of the continuation, so it disappears
        // on failure and on success alike.
        setLoadingGroupVisible(true);

        TaskManager.performLogin(request).continueWith(new Continuation<LoginResponse, Object>() {
            @Override
            public Object then(Task<LoginResponse> task) {
                setLoadingGroupVisible(false);
                // A faulted task is split by its error message: exactly "auth", ignoring case,
                // gives the login alert, and any other message gives the connection alert.
                if (task.isFaulted()) {
                    String message = task.getError().getMessage();

                    if (message.equalsIgnoreCase("auth")) {
                        AlertUtils.alertLoginError(mContext);
                    } else {
                        AlertUtils.alertConnectionError(mContext);
                    }

                    // Both failure kinds end in App.performUserLogout before returning, so nothing
                    // below runs for a faulted task.
                    App.performUserLogout(mContext);
                    return null;
                }

                // CHECK the standard response
                LoginResponse response = task.getResult();

                // Only SUCCESS triggers any action; any other mapped status hides the loading
                // group and leaves the form on screen with no alert.
                ResponseStatus responseStatus = ResponseStatus.mapStrToType(response.result);

                if (responseStatus == ResponseStatus.SUCCESS) {

                    // take and save token session
                    SharedPrefs.setUserLogged(mContext, true);
                    // The token comes from the nested response object and is written before
                    // launchChromeTab, which reads it back from preferences to build its URL.
                    SharedPrefs.setLoginToken(mContext, response.response.token);

                    // The field values are read again here, when the result arrives, rather than
                    // reusing those sent in the request.
                    SharedPrefs.setLoginUsername(mContext, mUserName.getValue());
                    SharedPrefs.setLoginPassword(mContext, mPassword.getValue());

                    launchChromeTab();
                }

                return null;
            }
        });
    }

    /**
     * Listener to open {@link CustomTabsIntent} passing register URL.
     */
    public View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the registration page in a Custom Tab styled like the login tab, but with no
            // action button, then sets the static registrationTabOpened flag on MainActivity.
            Logger.d(mFragment, "Clicked on REGISTER button");
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_24dp));
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(mActivity, Uri.parse("https://portal.example/register?device=mobile"));
            MainActivity.registrationTabOpened = true;
        }
    };

    /**
     * Listener to perform user login.
     */
    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(mFragment, "Clicked on LOGIN button");
            performLogin();

        }
    };

    /**
     * Listener to open the forgot password page in the browser.
     */
    public View.OnClickListener myForgotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike register, this uses a plain ACTION_VIEW intent, so the page opens in whatever
            // app handles the link rather than in a Custom Tab.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/resetting/request?device=mobile"));
            startActivity(intent);
        }
    };

    /**
     * Appends the stored token with "&" because the base address already carries a query part; a
     * stored token abc gives a URL ending in device=mobile&token=abc.
     */
    private void launchChromeTab() {
        String url = "https://portal.example/autologin?device=mobile";
        String token = "&token=" + SharedPrefs.getLoginToken(mContext);
        url += token;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_24dp));
        builder.setShowTitle(true);
        // The Logout action button carries the broadcast PendingIntent from addActionButton, so
        // tapping it inside the tab reaches LogoutBroadcastReceiver.
        builder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_exit_to_app_black_24dp),
                "Logout", addActionButton());
        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.launchUrl(mActivity, Uri.parse(url));
        // Set after launchUrl, as a static field readable by MainActivity.
        MainActivity.customTabOpened = true;
    }

    /**
     * An explicit intent to LogoutBroadcastReceiver wrapped for a broadcast with request code 1
     * and no flags.
     */
    private PendingIntent addActionButton() {
        Intent intent = new Intent(mContext, LogoutBroadcastReceiver.class);
        return PendingIntent.getBroadcast(mContext, 1, intent, 0);
    }


    /**
     * Method to manage the loading feedback during login process
     *
     * @param visible true to show progress bar feedback, false to hide it
     */
    private void setLoadingGroupVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden group takes no layout space.
        if (visible) {
            mLoadingGroup.setVisibility(View.VISIBLE);
        } else {
            mLoadingGroup.setVisibility(View.GONE);
        }
    }

}
