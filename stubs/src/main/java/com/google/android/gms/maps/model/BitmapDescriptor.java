// Stand-in for Google Maps' BitmapDescriptor: own code written from the app's calls.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker icon: a drawable resource, decoded when the map first draws it. */
public final class BitmapDescriptor {

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    /** The decoded icon, or null when the resource is not a bitmap. */
    public Bitmap toBitmap(Resources res) {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(res, mResId);
        }
        return mBitmap;
    }
}
