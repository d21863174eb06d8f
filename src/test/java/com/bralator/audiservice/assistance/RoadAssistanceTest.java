package com.bralator.audiservice.assistance;

import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.type.FormFieldType;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.RoadAssistanceFragment;
import com.bralator.audiservice.ui.widget.FormFieldWidget;
import com.bralator.audiservice.ui.widget.RoadAssistanceWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadAssistanceTest {

    /** Puts the device at the fix given, opens road assistance from the drawer and fills the form. */
    private static RoadAssistanceFragment openFilled(double lat, double lng) {
        TestSupport.server();
        TestSupport.locate(lat, lng);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.nav_roadassistance));
        ShadowLooper.idleMainLooper();
        RoadAssistanceFragment fragment = (RoadAssistanceFragment) main.mCurrentFragment;
        RoadAssistanceWidget form = fragment.mServiceWidget;
        form.setupPerson("Mario", "Rossi", "+39 045 8001234");
        form.mModel.mEditText.setText("Crafter");
        form.mPlate.mEditText.setText("AB123CD");
        return fragment;
    }

    /** Presses Invia and returns the title of the dialog the answer brings. */
    private static String send(RoadAssistanceFragment fragment) {
        fragment.mSendButton.performClick();
        assertEquals(View.VISIBLE, fragment.mLoadingGroup.getVisibility());
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.GONE, fragment.mLoadingGroup.getVisibility());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void filledFormGetsTheSuccessDialog() {
        RoadAssistanceFragment fragment = openFilled(45.4384, 10.9916);
        assertEquals(45.4384, fragment.mLocation.getLatitude(), 0);
        assertEquals("VW Veicoli Commerciali", fragment.mServiceWidget.mBrand.getValue());
        fragment.mReasonWidget.mAccident.performClick();
        fragment.mReasonWidget.mNoteWidget.setValue("Tamponamento in via Mazzini");
        assertEquals("Richiesta inviata", send(fragment));
    }

    @Test
    public void missingMandatoryFieldGetsTheToastAndNothingIsSent() {
        RoadAssistanceFragment fragment = openFilled(45.4384, 10.9916);
        RoadAssistanceWidget form = fragment.mServiceWidget;
        for (FormFieldWidget field : new FormFieldWidget[]{form.mName, form.mSurname, form.mBrand, form.mModel, form.mPlate}) {
            String value = field.getValue();
            for (String blank : new String[]{"", "   "}) {
                field.setValue(blank);
                ShadowToast.reset();
                fragment.mSendButton.performClick();
                assertEquals("Tutti i campi sono obbligatori", ShadowToast.getTextOfLatestToast());
            }
            field.setValue(value);
        }
        form.mPhone.setValue("chiamami");
        ShadowToast.reset();
        fragment.mSendButton.performClick();
        assertEquals("Tutti i campi sono obbligatori", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.mLoadingGroup.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // The app's form asks for every field the server needs, so the refusal comes from the one value it does not
    // check: the device's fix (the server refuses coordinates out of range with errorCode 2).
    @Test
    public void refusalFromTheServerGetsTheFailureDialog() {
        RoadAssistanceFragment fragment = openFilled(91.0, 10.9916);
        assertEquals("Richiesta non inviata", send(fragment));
        assertTrue(ShadowLog.getLogsForTag("responseDump").get(0).msg.contains("<errorCode>2</errorCode>"));
    }

    // A request the server cannot read is answered with a SOAP Fault: the overlay goes and no dialog shows.
    @Test
    public void soapFaultEndsWithoutADialog() {
        RoadAssistanceFragment fragment = openFilled(45.4384, 10.9916);
        fragment.mReasonWidget.mNoteWidget.setValue("ruota\u0001bucata");
        fragment.mSendButton.performClick();
        TestSupport.waitFor(() -> fragment.mLoadingGroup.getVisibility() == View.GONE);
        assertTrue(ShadowLog.getLogsForTag("responseDump").get(0).msg.contains("<faultstring>Richiesta non leggibile"));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void formFieldRefusesMalformedEmailAndPhone() {
        FormFieldWidget field = new FormFieldWidget(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue("optional and empty", field.isValidated());
        field.setType(FormFieldType.EMAIL);
        field.setValue("mario.rossi@example.it");
        assertTrue(field.isValidated());
        for (String bad : new String[]{"mario.rossi", "mario@", "@example.it", ""}) {
            field.setValue(bad);
            assertFalse(bad, field.isValidated());
        }
        field.setType(FormFieldType.PHONE);
        field.setValue("+39 045 8001234");
        assertTrue(field.isValidated());
        for (String bad : new String[]{"chiamami", "12", ""}) {
            field.setValue(bad);
            assertFalse(bad, field.isValidated());
        }
    }
}
