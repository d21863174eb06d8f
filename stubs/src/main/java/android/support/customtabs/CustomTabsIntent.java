// Stand-in for the Android support library's CustomTabsIntent: own code written from the app's calls.
package android.support.customtabs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * An ACTION_VIEW intent for the URL whose extras carry the builder's choices. The builder and what it built share
 * one Intent, so a choice made after build() still reaches it.
 */
public final class CustomTabsIntent {
    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_CLOSE_BUTTON_ICON = "android.support.customtabs.extra.CLOSE_BUTTON_ICON";
    public static final String EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY";
    public static final String EXTRA_ACTION_BUTTON_BUNDLE = "android.support.customtabs.extra.ACTION_BUTTON_BUNDLE";
    public static final String EXTRA_MENU_ITEMS = "android.support.customtabs.extra.MENU_ITEMS";
    public static final String KEY_ICON = "android.support.customtabs.customaction.ICON";
    public static final String KEY_DESCRIPTION = "android.support.customtabs.customaction.DESCRIPTION";
    public static final String KEY_PENDING_INTENT = "android.support.customtabs.customaction.PENDING_INTENT";
    public static final String KEY_MENU_ITEM_TITLE = "android.support.customtabs.customaction.MENU_ITEM_TITLE";
    public static final int NO_TITLE = 0;
    public static final int SHOW_PAGE_TITLE = 1;

    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent mIntent = new Intent(Intent.ACTION_VIEW);
        private final ArrayList<Bundle> mMenuItems = new ArrayList<>();

        public Builder() {
            // Here the session extra is a null Bundle; the support library instead stores a null
            // IBinder under the same key.
            mIntent.putExtra(EXTRA_SESSION, (Bundle) null);
        }

        public Builder setToolbarColor(int color) {
            mIntent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setCloseButtonIcon(Bitmap icon) {
            mIntent.putExtra(EXTRA_CLOSE_BUTTON_ICON, icon);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            mIntent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, showTitle ? SHOW_PAGE_TITLE : NO_TITLE);
            return this;
        }

        public Builder setActionButton(Bitmap icon, String description, PendingIntent pendingIntent) {
            Bundle button = new Bundle();
            button.putParcelable(KEY_ICON, icon);
            button.putString(KEY_DESCRIPTION, description);
            button.putParcelable(KEY_PENDING_INTENT, pendingIntent);
            mIntent.putExtra(EXTRA_ACTION_BUTTON_BUNDLE, button);
            return this;
        }

        public Builder addMenuItem(String label, PendingIntent pendingIntent) {
            Bundle item = new Bundle();
            item.putString(KEY_MENU_ITEM_TITLE, label);
            item.putParcelable(KEY_PENDING_INTENT, pendingIntent);
            mMenuItems.add(item);
            mIntent.putParcelableArrayListExtra(EXTRA_MENU_ITEMS, mMenuItems);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(mIntent);
        }
    }
}
