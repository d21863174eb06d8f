// Stand-in for the Android support library's ActionBarDrawerToggle: own code written from the app's calls.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** Puts a three-bar icon on the toolbar's navigation button; a click on it opens or closes the start drawer. */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private final int mOpenDescription;
    private final int mCloseDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
        mOpenDescription = openDrawerContentDescRes;
        mCloseDescription = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (mDrawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** Shows the icon and the description that match the drawer's state. */
    public void syncState() {
        TypedArray a = mToolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        int color = a.getColor(0, Color.WHITE);
        a.recycle();
        // The bars stay bars whatever the drawer's state, unlike the library's icon, which turns
        // into an arrow as the drawer opens.
        mToolbar.setNavigationIcon(new BarsDrawable(color, mToolbar.getResources().getDisplayMetrics().density));
        updateDescription();
    }

    private void updateDescription() {
        boolean open = mDrawerLayout.isDrawerOpen(GravityCompat.START);
        mToolbar.setNavigationContentDescription(open ? mCloseDescription : mOpenDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        updateDescription();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        updateDescription();
    }

    /** The three horizontal bars of the drawer button, 24dp square. */
    private static class BarsDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        BarsDrawable(int color, float density) {
            mPaint.setColor(color);
            mDensity = density;
        }

        @Override
        public void draw(Canvas canvas) {
            float d = mDensity;
            float left = getBounds().left + 3 * d, right = getBounds().right - 3 * d;
            for (int i = 0; i < 3; i++) {
                float top = getBounds().top + (6 + 5 * i) * d;
                canvas.drawRect(left, top, right, top + 2 * d, mPaint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.round(24 * mDensity);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.round(24 * mDensity);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
