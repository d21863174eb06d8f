// Stand-in for the design support library's NavigationView: own code written from the app's calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list of the items of the menu its layout names in the attribute {@code menu}; a tap on an item is
 * reported to the listener, and a checkable item the listener accepts becomes the checked one (highlighted).
 */
public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu mMenu;
    private final List<TextView> mRows = new ArrayList<>();  // each tagged with its MenuItem
    private OnNavigationItemSelectedListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        mMenu = new PopupMenu(context, this).getMenu();
        // This stub reads only the menu attribute. The library's NavigationView also reads
        // attributes such as headerLayout, itemTextColor and itemIconTint, which are ignored here.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), mMenu);
            }
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(8), 0, dp(8));
        // Rows are built once from the menu as inflated here. Later changes to item visibility or
        // titles leave them as they are in this stub, unlike the library, which refreshes its list
        // when the menu changes.
        addRows(list, mMenu);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void addRows(LinearLayout list, Menu menu) {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        int checkedColor = a.getColor(0, Color.BLACK);
        a.recycle();
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_activated}, {}},
                new int[]{checkedColor, 0xDE000000});
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (item.hasSubMenu()) {           // a titled section of items
                row.setTextColor(0x8A000000);
                addRows(list, item.getSubMenu());
                continue;
            }
            row.setTextColor(colors);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(dp(32));
            row.setCompoundDrawableTintList(colors);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0x1F000000));
            row.setBackground(background);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = mListener != null && mListener.onNavigationItemSelected(item);
                    if (handled && item.isCheckable()) item.setChecked(true);
                    invalidate();
                }
            });
            row.setTag(item);
            mRows.add(row);
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (TextView row : mRows) row.setActivated(((MenuItem) row.getTag()).isChecked());
        super.dispatchDraw(canvas);
    }
}
