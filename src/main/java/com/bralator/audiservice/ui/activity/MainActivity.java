/*
 * Hosts the app's main screens under a navigation drawer. manageClickOnMainMenu swaps the fragment
 * for a drawer item into framelayout_container, putting every screen except the dashboard on the
 * back stack. A back stack listener keeps the checked drawer item, the toolbar image and
 * mCurrentFragment in step when the user goes back. The promotions item opens a custom tab
 * instead, and static flags read in onResume send the user to a chosen screen on return. Between
 * performOnStart and performOnStop the activity is registered on the default EventBus, where
 * sticky PushEvents with a title are shown in a full screen dialog.
 */
package com.bralator.audiservice.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.push.PushEvent;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.receiver.LogoutBroadcastReceiver;
import com.bralator.audiservice.ui.fragment.ContactsFragment;
import com.bralator.audiservice.ui.fragment.DashboardFragment;
import com.bralator.audiservice.ui.fragment.DeadlineFragment;
import com.bralator.audiservice.ui.fragment.FailureFragment;
import com.bralator.audiservice.ui.fragment.FullScreenDialog;
import com.bralator.audiservice.ui.fragment.MobilityServiceFragment;
import com.bralator.audiservice.ui.fragment.ReadyDeliveryFragment;
import com.bralator.audiservice.ui.fragment.RoadAssistanceFragment;
import com.bralator.audiservice.ui.fragment.TrafficFragment;
import com.bralator.audiservice.ui.fragment.WhereParkedFragment;
import com.bralator.audiservice.ui.fragment.partner.PartnerFragment;
import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.SharedPrefs;
import com.bralator.audiservice.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Gestisce i fragment richiamati e la navigation view esterna
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag given to each fragment that manageClickOnMainMenu places in the main container.
     */
    public static final String FRAGMENT_TAG = "main";
    /**
     * performOnStart registers this activity on the bus and performOnStop unregisters it, so push
     * events are handled only while the activity is started.
     */
    public EventBus bus = EventBus.getDefault();

    /**
     * Fragment shown in the container, set both on menu selection and after back stack changes;
     * permission results are forwarded to it.
     */
    public Fragment mCurrentFragment = null;
    public NavigationView mNavigationView;
    public LinearLayout mContainer;
    /**
     * Static, so the flag belongs to the process rather than this instance; launchPromoChromeTab
     * sets it and onResume clears it, sending the user back to the dashboard when they return from
     * the tab.
     */
    public static boolean customTabOpened = false;
    /**
     * Read and reset in onResume, where a true value opens the promotions tab again.
     */
    public static boolean registrationTabOpened = false;
    public ImageView toolbarImage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate returns; the image is shown by default and hidden only
        // for the partner screen.
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks are ordered so only one redirect happens per resume: returning from the
        // custom tab wins over the registration flag, which wins over a "goTo" extra.
        if(customTabOpened) {
            customTabOpened = false;
            manageClickOnMainMenu(R.id.nav_dashboard);
        } else if(registrationTabOpened) {
            registrationTabOpened = false;
            manageClickOnMainMenu(R.id.nav_promotions);
        } else if(getIntent().hasExtra("goTo") &&
                getIntent().getStringExtra("goTo").compareTo("login") == 0) {
            // A "goTo" value of "login" opens the promotions tab; overwriting the extra with "no"
            // keeps the next resume of the same intent from opening it again.
            manageClickOnMainMenu(R.id.nav_promotions);
            getIntent().putExtra("goTo", "no");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public int getMenuRes() {
        return R.menu.main;
    }

    @Override
    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Resource booleans decide whether the toolbar shows the image, the text, both or neither;
        // each view is null-checked, so a missing view is simply skipped.
        customizeToolbarAppearance();
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer button to the drawer; syncState aligns its icon
        // with the drawer's current open state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Registered once here, so every later back stack change updates the drawer selection.
        addBackstackListener();

        mContainer = (LinearLayout) findViewById(R.id.framelayout_container);
    }

    private void customizeToolbarAppearance() {
        TextView text = (TextView) findViewById(R.id.toolbar_title);
        boolean justImage = getResources().getBoolean(R.bool.toolbar_main_image);
        boolean justText = getResources().getBoolean(R.bool.toolbar_main_text);

        // INVISIBLE rather than GONE keeps the view's space in the toolbar layout.
        if(justImage && toolbarImage != null) {
            toolbarImage.setVisibility(View.VISIBLE);
        } else if(toolbarImage != null){
            toolbarImage.setVisibility(View.INVISIBLE);
        }

        if(justText && text != null) {
            text.setVisibility(View.VISIBLE);
        } else if(text != null){
            text.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void manageBundleParameters(Intent intent) {
    }

    @Override
    public void performOnStart() {
        if (bus != null) {
            bus.register(this);
        }

        // A container with exactly one child is left as is; with none, as on a first start, or
        // with several, it is emptied and the dashboard is loaded.
        if (mContainer.getChildCount() != 1) {
            mContainer.removeAllViews();
            manageClickOnMainMenu(R.id.nav_dashboard);
        }
    }

    @Override
    public void performOnPause() {
    }

    @Override
    public void performOnResume() {

    }

    @Override
    public void performOnStop() {
        // Pairs with the registration in performOnStart so the bus holds no reference to a stopped
        // activity.
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does the normal back
        // handling run and pop fragments.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void performOnMenuCreation(Menu mMenu) {
    }

    private void addBackstackListener() {

        final FragmentManager fm = getSupportFragmentManager();

        fm.addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {

                    @Override
                    public void onBackStackChanged() {

                        // Reads whatever fragment now sits in the container after a push or pop,
                        // for example the dashboard again after backing out of the contacts
                        // screen.
                        Fragment fragment = fm.findFragmentById(R.id.framelayout_container);

                        if (fragment != null) {
                            updateLateralMenu(fragment);
                            // Rebuilds the options menu so it matches the fragment now shown.
                            invalidateOptionsMenu();
                            Logger.d("BACKSTACK " + "fragment=" + fragment.getClass().getSimpleName());
                        }
                    }
                });
    }

    private void updateLateralMenu(Fragment fragment) {
        mCurrentFragment = fragment;
        // Visibility is reset first because the previous fragment may have hidden the image.
        toolbarImage.setVisibility(View.VISIBLE);

        // Fragments without a case, such as the traffic or failure screens, leave the previously
        // checked drawer item unchanged; the mobility fragment maps to the nav_settings item.
        if (fragment instanceof DashboardFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_dashboard).setChecked(true);
        } else if (fragment instanceof PartnerFragment) {
            toolbarImage.setVisibility(View.GONE);
            mNavigationView.getMenu().findItem(R.id.nav_patner).setChecked(true);
        } else if (fragment instanceof RoadAssistanceFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_roadassistance).setChecked(true);
        } else if (fragment instanceof ContactsFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_contacts).setChecked(true);
        } else if (fragment instanceof WhereParkedFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_whereparked).setChecked(true);
        } else if (fragment instanceof DeadlineFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_deadline).setChecked(true);
        } else if (fragment instanceof MobilityServiceFragment) {
            mNavigationView.getMenu().findItem(R.id.nav_settings).setChecked(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Also hands the result to the current fragment so the screen that asked for a permission
        // can react to it.
        if (mCurrentFragment != null) {
            mCurrentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (requestCode == PermissionUtils.REQUEST_CALL) {
            // Shows the call toast only on an explicit denial; an empty result array shows
            // nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "Per effettuare le chiamate \u00e8 necessario abilitare l'opzione nelle impostazioni", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        manageClickOnMainMenu(item.getItemId());

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }

        Utils.hideSoftKeyboard(mActivity);

        // Rebuilds the options menu for the screen just selected.
        invalidateOptionsMenu();

        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public boolean manageMenuClick(int itemClick) {
        return false;
    }

    public void manageClickOnMainMenu(int id) {
        Fragment tmpFragment;

        // Visible by default for every screen; only the partner case hides it.
        toolbarImage.setVisibility(View.VISIBLE);

        switch (id) {
            case R.id.nav_dashboard:
                tmpFragment = new DashboardFragment();
                break;
            case R.id.nav_patner:
                toolbarImage.setVisibility(View.GONE);
                tmpFragment = new PartnerFragment();
                break;
            case R.id.nav_traffic:
                tmpFragment = new TrafficFragment();
                break;
            case R.id.nav_roadassistance:
                tmpFragment = new RoadAssistanceFragment();
                break;
            case R.id.nav_failure:
                tmpFragment = new FailureFragment();
                break;
            case R.id.nav_whereparked:
                tmpFragment = new WhereParkedFragment();
                break;
            case R.id.nav_settings:
                tmpFragment = new MobilityServiceFragment();
                break;
            case R.id.nav_contacts:
                tmpFragment = new ContactsFragment();
                break;
            case R.id.nav_deadline:
                tmpFragment = new DeadlineFragment();
                break;
            case R.id.nav_ready_delivery:
                tmpFragment = new ReadyDeliveryFragment();
                break;
            case R.id.nav_promotions:
                // Apre la custom tab e lascia il fragment corrente
                promoClick();
                return;
            // Unknown ids fall back to the dashboard.
            default:
                tmpFragment = new DashboardFragment();
                break;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.framelayout_container, tmpFragment, FRAGMENT_TAG);

        // The dashboard is the root and is never put on the back stack; every other screen is. For
        // example, going dashboard, then contacts, then deadline and pressing back shows contacts
        // again.
        if(!(tmpFragment instanceof DashboardFragment))
            ft.addToBackStack("");

        ft.commit();

        mCurrentFragment = tmpFragment;
        // Runs the commit immediately, so the new fragment is attached by the time this method
        // returns and callers such as onResume find it in place.
        getSupportFragmentManager().executePendingTransactions();

    }

    // Catch dell'evento notifica queue
    @Override
    @Subscribe(sticky=true)
    public void onEvent(PushEvent event) {
        // Removing the sticky event stops it being delivered again the next time performOnStart
        // registers the activity.
        bus.removeStickyEvent(event);

        // Events with a null or empty title are consumed without showing anything.
        if(event.title != null && event.title.length() > 0)
            showAlertMessage(event.title);
    }

    /**
     * Static, so it can be called with any Context; it marks the user as logged out and empties
     * the saved login token.
     */
    public static void performUserLogout(Context context) {
        SharedPrefs.setUserLogged(context, false);
        SharedPrefs.setLoginToken(context, "");
    }

    private void showAlertMessage(String msg) {

        FullScreenDialog tmpFragment = FullScreenDialog.newInstance(mContext, msg);
        // The "push_dialog" tag identifies the dialog in the fragment manager.
        tmpFragment.show(getSupportFragmentManager(), "push_dialog");

    }

    private void launchPromoChromeTab() {

        CustomTabsIntent customTabsIntent;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Styles the tab with the app's primary color, a back arrow as close icon and the page
        // title, and adds a "Logout" action button whose PendingIntent comes from addActionButton.
        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_24dp));
        builder.setShowTitle(true);
        builder.setActionButton(BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_exit_to_app_black_24dp), "Logout", addActionButton());
        customTabsIntent = builder.build();

        customTabsIntent.launchUrl(mActivity, Uri.parse("https://customer-area.example"));

        // Set after launching, so onResume, which runs when the user comes back from the tab,
        // redirects to the dashboard.
        customTabOpened = true;
    }

    private PendingIntent addActionButton() {
        Intent actionIntent = new Intent(mContext, LogoutBroadcastReceiver.class);
        // The intent names LogoutBroadcastReceiver explicitly, so the tab's Logout button delivers
        // its broadcast to that receiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, actionIntent, 0);
        return pendingIntent;
    }

    /**
     * Public entry point for the promotions action; it only delegates to launchPromoChromeTab and
     * leaves the shown fragment unchanged.
     */
    public void promoClick() {
        launchPromoChromeTab();
    }
}
