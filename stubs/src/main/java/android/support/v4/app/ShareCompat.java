// Stand-in for the Android support library's ShareCompat: own code written from the app's calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class ShareCompat {

    /** Builds an ACTION_SEND intent and starts it through a chooser. */
    public static class IntentBuilder {
        private final Activity mActivity;
        /**
         * The intent gets no calling-package or calling-activity extras, unlike the library's
         * builder, which adds both.
         */
        private final Intent mIntent = new Intent(Intent.ACTION_SEND);
        private final ArrayList<String> mTo = new ArrayList<>();
        private CharSequence mChooserTitle;

        private IntentBuilder(Activity activity) {
            mActivity = activity;
        }

        public static IntentBuilder from(Activity launchingActivity) {
            return new IntentBuilder(launchingActivity);
        }

        public IntentBuilder setType(String mimeType) {
            mIntent.setType(mimeType);
            return this;
        }

        public IntentBuilder addEmailTo(String address) {
            mTo.add(address);
            return this;
        }

        public IntentBuilder setSubject(String subject) {
            mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            return this;
        }

        public IntentBuilder setChooserTitle(CharSequence title) {
            mChooserTitle = title;
            return this;
        }

        public void startChooser() {
            if (!mTo.isEmpty()) mIntent.putExtra(Intent.EXTRA_EMAIL, mTo.toArray(new String[0]));
            mActivity.startActivity(Intent.createChooser(mIntent, mChooserTitle));
        }
    }
}
