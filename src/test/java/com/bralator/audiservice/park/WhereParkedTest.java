/*
 * Runs the where-parked screen of MainActivity through a full save, restore and remove under
 * Robolectric, and checks the results in ParkManager's store. open selects the drawer entry and
 * waits for the fragment's map. The test plays the camera app by writing the JPEG itself, and
 * MediaScanner answers the framework about that file. Three MainActivity instances are built in
 * turn, and each later one sees the park through what ParkManager stored, not through any fragment
 * fields.
 */
package com.bralator.audiservice.park;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.bralator.audiservice.R;
import com.bralator.audiservice.db.ParkManager;
import com.bralator.audiservice.model.Park;
import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.fragment.WhereParkedFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhereParkedTest {

    /**
     * Runs once before all tests of the class, so the TestSupport.server setup is shared by every
     * test here.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Pin, photo and note saved; reopening restores them; remove clears them; no pin gives the alert. */
    @Test
    public void saveRestoreRemove() throws Exception {
        // setup() takes the activity through create, start and resume, so its drawer and views
        // exist before open selects the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhereParkedFragment park = open(activity);

        // Saving with no pin must end at the dialog and store nothing, which the empty getAll
        // below confirms.
        park.mSaveButton.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tocca la mappa per indicare dove hai parcheggiato prima di salvare",
                shadowOf(alert).getMessage().toString());
        alert.dismiss();
        assertTrue(ParkManager.getAll(activity).isEmpty());

        View map = park.getChildFragmentManager().findFragmentById(R.id.map).getView();
        // The tap in the middle of the map view places the pin that the save below needs.
        TestSupport.tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        LatLng pin = park.mMarker.getPosition();
        assertEquals(43.11166, pin.latitude, 0.1); // the map's centre, within 2 pixels at zoom 4.5
        assertEquals(12.475374, pin.longitude, 0.1);

        // Registered under the authority "media" before the camera click, so MediaScanner is in
        // place when the output file is handled.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        park.mCameraWidget.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The fragment chose the output file and put its URI in EXTRA_OUTPUT. No camera runs under
        // Robolectric, so the test writes a 1600×1200 JPEG at that path itself.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Delivering RESULT_OK hands the photo to the fragment. The wait covers handling that ends
        // after receiveResult returns, and it ends when the camera image view is hidden.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> park.mCameraWidget.mImage.getVisibility() == View.GONE);

        park.mNoteText.mEditText.setText("Piano -2, colonna B");
        park.mSaveButton.performClick();
        // After a save the same button becomes the remove button. The stored photo is a _thumb.jpg
        // file that must exist on disk.
        assertEquals("Rimuovi parcheggio", park.mSaveButton.getText().toString());
        List<Park> saved = ParkManager.getAll(activity);
        assertEquals(1, saved.size());
        // A tolerance of 1e-9 means the stored coordinates must equal the marker's, apart from
        // double rounding.
        assertEquals(pin.latitude, saved.get(0).getLat(), 1e-9);
        assertEquals(pin.longitude, saved.get(0).getLng(), 1e-9);
        assertEquals("Piano -2, colonna B", saved.get(0).getDescription());
        assertTrue(saved.get(0).getPhotoFullPath().endsWith("_thumb.jpg"));
        assertTrue(new File(saved.get(0).getPhotoFullPath()).isFile());

        // A new MainActivity is built, so the fragment must rebuild the note, marker, hidden
        // camera image and button label from the saved park.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhereParkedFragment restored = open(again);
        assertEquals("Piano -2, colonna B", restored.mNoteText.getText());
        assertEquals(pin.latitude, restored.mMarker.getPosition().latitude, 1e-9);
        assertEquals(View.GONE, restored.mCameraWidget.mImage.getVisibility());
        assertEquals("Rimuovi parcheggio", restored.mSaveButton.getText().toString());

        // On a saved park the button removes it: the store empties, the marker becomes null, the
        // note is cleared, the camera image shows again and the label goes back to save.
        restored.mSaveButton.performClick();
        assertTrue(ParkManager.getAll(again).isEmpty());
        assertNull(restored.mMarker);
        assertEquals("", restored.mNoteText.getText());
        assertEquals(View.VISIBLE, restored.mCameraWidget.mImage.getVisibility());
        assertEquals("Salva parcheggio", restored.mSaveButton.getText().toString());

        // a saved park removed before its map has loaded
        ParkManager.addPark(again, saved.get(0));
        // open is not used here because it waits for mMap. The click therefore removes the
        // re-added park before the map is ready, and the only check is that the store ends empty.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        early.onNavigationItemSelected(early.mNavigationView.getMenu().findItem(R.id.nav_whereparked));
        ((WhereParkedFragment) early.mCurrentFragment).mSaveButton.performClick();
        assertTrue(ParkManager.getAll(early).isEmpty());
    }

    /** The device's media scanner, which the framework asks about the camera's output file (targetSdk 25). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method with a Bundle holding a file URI for the given path under
         * EXTRA_STREAM. The method name and extras are not read.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining overrides only fill ContentProvider's abstract methods, with fixed null, 0
         * or true results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The wait for a non-null mMap lets the caller tap the map and read mMarker right away.
     */
    private static WhereParkedFragment open(MainActivity activity) {
        activity.onNavigationItemSelected(activity.mNavigationView.getMenu().findItem(R.id.nav_whereparked));
        TestSupport.waitFor(() -> ((WhereParkedFragment) activity.mCurrentFragment).mMap != null);
        return (WhereParkedFragment) activity.mCurrentFragment;
    }
}
