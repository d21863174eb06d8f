/*
 * Checks the dealer map tab and MapUtils' radius arithmetic. The first test opens the partner
 * screen through PartnerListTest.openPartners and switches to the map tab. It taps just above
 * dealer positions to see which pin opens a detail, then zooms out and pans to ROMA, each time
 * waiting for a new dealer answer in mPartnerList. The second test checks that radius and diameter
 * are whole km, with a minimum of one.
 */
package com.bralator.audiservice.partner;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.bralator.audiservice.TestSupport;
import com.bralator.audiservice.map.MapUtils;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.ui.activity.MainActivity;
import com.bralator.audiservice.ui.activity.PatnerDetailActivity;
import com.bralator.audiservice.ui.fragment.partner.PartnerFragment;
import com.bralator.audiservice.ui.fragment.partner.PartnerMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerMapTest {

    private static final LatLng VERONA = new LatLng(45.4384, 10.9916);
    private static final LatLng ROMA = new LatLng(41.93, 12.6);
    /**
     * These are the positions of the dealers whose kvpsid values, ITA04501V and ITA03761V, the
     * taps below expect.
     */
    private static final LatLng SCALIGERO = new LatLng(45.409, 10.979), GONZAGA = new LatLng(45.1564, 10.7914);

    /** Taps the map view just above the point, where a pin stands; returns the dealer whose detail opened, if any. */
    private static String tap(MainActivity main, PartnerMapFragment map, LatLng at) {
        // The current projection turns the coordinate into pixels, so the same LatLng lands on
        // another pixel after each camera move.
        Point p = map.mMap.getProjection().toScreenLocation(at);
        TestSupport.tap(map.mMapFragment.getView(), p.x, p.y - 10);
        Intent open = shadowOf(main).getNextStartedActivity();
        // No started intent means the tap hit no pin.
        if (open == null) return null;
        assertEquals(PatnerDetailActivity.class.getName(), open.getComponent().getClassName());
        return ((Partner) open.getParcelableExtra("partner_id")).getKvpsid();
    }

    @Test
    public void dealersAroundTheLocationAreMarkersAndMovingTheCameraAsksAgain() {
        MainActivity main = PartnerListTest.openPartners().get();
        PartnerFragment partners = (PartnerFragment) main.mCurrentFragment;
        TestSupport.waitFor(() -> partners.mTabLayout.getChildCount() == 2);
        partners.mTabLayout.getChildAt(1).performClick();
        PartnerMapFragment map = (PartnerMapFragment) partners.mAdapter.getItem(1);
        TestSupport.waitFor(() -> map.mPartnerList.size() > 0 && map.mLoadingGroup.getVisibility() == View.GONE);
        shadowOf(main).clearNextStartedActivities();

        // At the starting zoom of 11.5 around the fix, Scaligero (3.4 km away) is on screen and
        // Mantova (35 km per the list test) is not.
        assertEquals(11.5f, map.mMap.getCameraPosition().zoom, 0.01);
        assertNull("Mantova lies outside the visible area", tap(main, map, GONZAGA));
        assertEquals("ITA04501V", tap(main, map, SCALIGERO));

        // mLastRadius is the radius of the last request. After zooming out to 9 the next request
        // must cover a larger diameter and bring at least four dealers, Mantova's among them.
        int diameter = map.mLastRadius * 2;
        map.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(VERONA, 9f));
        TestSupport.waitFor(() -> map.mLastRadius * 2 > diameter && map.mPartnerList.size() >= 4
                && map.mLoadingGroup.getVisibility() == View.GONE);
        assertEquals("ITA03761V", tap(main, map, GONZAGA));

        // panned away from the device: the dealers of the area in view
        map.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ROMA, 11f));
        // Away from the device, the request follows the area in view, so ITA00601V must appear
        // once the camera is over ROMA.
        TestSupport.waitFor(() -> map.mPartnerList.stream().anyMatch(p -> p.getKvpsid().equals("ITA00601V")));
    }

    @Test
    public void radiusAndDiameterAreWholeKmFromTheCentreToTheCorner() {
        Location centre = location(VERONA), corner = location(SCALIGERO);   // 3.4 km apart
        // The radius goes up to the next whole km, so 3.4 km gives 4, and the diameter doubles it
        // to 8. Equal points give 1 and 2, not 0.
        assertEquals(4, MapUtils.getRadius(centre, corner));
        assertEquals(8, MapUtils.getDiameter(centre, corner));
        assertEquals(1, MapUtils.getRadius(centre, centre));
        assertEquals(2, MapUtils.getDiameter(centre, centre));
    }

    private static Location location(LatLng p) {
        // Only latitude and longitude are set.
        Location l = new Location("test");
        l.setLatitude(p.latitude);
        l.setLongitude(p.longitude);
        return l;
    }
}
