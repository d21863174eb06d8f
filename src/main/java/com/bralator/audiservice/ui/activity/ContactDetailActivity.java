/*
 * Shows one contact's detail screen. manageBundleParameters reads a ContactItem from the bundle
 * under ContactsFragment.CONTACT_TYPE, and insertFragment maps its id to a ContactType and places
 * the matching fragment into R.id.container. The same ContactItem supplies the toolbar title.
 * Permission results for position and call requests are answered with short toasts.
 */
package com.bralator.audiservice.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.ContactItem;
import com.bralator.audiservice.permission.PermissionUtils;
import com.bralator.audiservice.type.ContactType;
import com.bralator.audiservice.ui.fragment.AccessoriesFragment;
import com.bralator.audiservice.ui.fragment.ContactsFragment;
import com.bralator.audiservice.ui.fragment.FailureFragment;
import com.bralator.audiservice.ui.fragment.MobilityServiceFragment;
import com.bralator.audiservice.ui.fragment.RoadAssistanceFragment;
import com.bralator.audiservice.ui.fragment.contacts.AccidentFragment;
import com.bralator.audiservice.ui.fragment.contacts.DashboardLightsFragment;
import com.bralator.audiservice.ui.fragment.contacts.EcoDriveFragment;
import com.bralator.audiservice.ui.fragment.contacts.UsefulNumbersFragment;
import com.bralator.audiservice.ui.fragment.contacts.VideoFragment;

/**
 * Permette la consultazione di un contatto
 */

public class ContactDetailActivity extends BaseDetailActivity {

    /**
     * Contact passed in by the caller; its id picks the fragment and its description becomes the
     * toolbar title.
     */
    public ContactItem mType;
    /**
     * Fragment placed in R.id.container; it stays null when the contact's type matches none of the
     * handled cases.
     */
    public Fragment mCurrentFragment;

    @Override
    public void init() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_contact_detail_content;
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public String getToolbarTitle() {
        return mType.getDescription();
    }

    @Override
    public void manageSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void manageBundleParameters(Bundle bundle) {
        // When the bundle carries no contact, mType is null and no fragment is inserted.
        mType = bundle.getParcelable(ContactsFragment.CONTACT_TYPE);

        if (mType != null) {
            insertFragment();
        }
    }

    @Override
    public boolean manageMenuClick(int itemClick) {
        return false;
    }

    @Override
    public void performOnStart() {

    }

    @Override
    public void performOnPause() {

    }

    @Override
    public void performOnStop() {

    }

    @Override
    public void performOnMenuCreation(Menu mMenu) {

    }

    @Override
    public void performOnBackPressed() {

    }


    /**
     * Builds the fragment in one chain of comparisons; for example a type of ACCIDENT yields an
     * AccidentFragment, while a type outside the nine listed ones leaves mCurrentFragment null.
     */
    private void insertFragment() {

        ContactType tmpContactType = ContactType.mapToType(mType.getId());

        if (tmpContactType == ContactType.ROAD_ASSISTANCE)
            mCurrentFragment = new RoadAssistanceFragment();
        else if (tmpContactType == ContactType.FAILURE)
            mCurrentFragment = new FailureFragment();
        else if (tmpContactType == ContactType.ACCIDENT)
            mCurrentFragment = new AccidentFragment();
        else if (tmpContactType == ContactType.USEFUL_NUMBERS)
            mCurrentFragment = new UsefulNumbersFragment();
        else if (tmpContactType == ContactType.ECO_DRIVING)
            mCurrentFragment = new EcoDriveFragment();
        else if (tmpContactType == ContactType.LIGHTS)
            mCurrentFragment = new DashboardLightsFragment();
        else if (tmpContactType == ContactType.VIDEO)
            mCurrentFragment = new VideoFragment();
        else if (tmpContactType == ContactType.ACCESSORIES)
            mCurrentFragment = new AccessoriesFragment();
        else if (tmpContactType == ContactType.MOBILITA)
            mCurrentFragment = new MobilityServiceFragment();

        // Skips the transaction when no type matched, so the container stays empty rather than
        // receiving a null fragment.
        if (mCurrentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment the container already holds, so only one detail
            // fragment is shown; the transaction is not added to the back stack.
            transaction.replace(R.id.container, mCurrentFragment);
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the position request an empty result array counts as a denial, so the toast saying
        // position is needed for this feature appears both on refusal and when the request ends
        // without an answer.
        if (requestCode == PermissionUtils.REQUEST_POSITION && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(mContext, "Per utilizzare questa funzionalit\u00e0 " +
                    "\u00e8 necessaria la posizione", Toast.LENGTH_SHORT).show();
        }

        if (requestCode == PermissionUtils.REQUEST_CALL) {
            // For the call request the toast, asking to enable the option in settings, appears
            // only on an explicit denial; an empty result array shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "Per effettuare le chiamate \u00e8 necessario abilitare l'opzione nelle impostazioni", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
