// Stand-in for the Android support library's v7 SearchView: own code written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The framework SearchView whose inner views carry the app's ids search_src_text, search_close_btn,
 * search_mag_icon and search_button (the ids the support library's own layout gave them), and whose text field
 * is a {@link SearchAutoComplete}.
 */
public class SearchView extends android.widget.SearchView {
    private static final String[] INNER_IDS = {"search_src_text", "search_close_btn", "search_mag_icon", "search_button"};

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    /** The query text field. */
    public static class SearchAutoComplete extends android.widget.SearchView.SearchAutoComplete {
        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** The constructor the menu inflater calls for an action view class. */
    public SearchView(Context context) {
        super(new InflaterContext(context));
        Context app = getContext();
        for (String name : INNER_IDS) {
            View inner = findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
            int appId = app.getResources().getIdentifier(name, "id", app.getPackageName());
            if (inner != null && appId != 0) inner.setId(appId);
        }
    }

    /** Lets the framework's layout create our SearchAutoComplete in place of its own. */
    private static class InflaterContext extends ContextWrapper {
        private LayoutInflater mInflater;

        InflaterContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
            if (mInflater == null) {
                mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                mInflater.setFactory2(new LayoutInflater.Factory2() {
                    @Override
                    public View onCreateView(View parent, String tag, Context context, AttributeSet attrs) {
                        return onCreateView(tag, context, attrs);
                    }

                    @Override
                    public View onCreateView(String tag, Context context, AttributeSet attrs) {
                        return tag.endsWith("SearchView$SearchAutoComplete") ? new SearchAutoComplete(context, attrs) : null;
                    }
                });
            }
            return mInflater;
        }
    }
}
