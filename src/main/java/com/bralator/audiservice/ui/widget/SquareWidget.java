/*
 * Shows a menu entry as a square tile with a background image, a foreground image and a title.
 * init finds those views by id, and the setters write into them, so the setters rely on init
 * having run first. Measuring and layout make the view square from its first child and centre that
 * child in it.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.MenuItem;

public class SquareWidget extends BaseWidget {

    public RelativeLayout mContainer;
    public ImageView mBackground;
    public ImageView mImage;
    public TextView mTitle;

    public SquareWidget(Context context) {
        super(context);
    }

    public SquareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {

        mContainer = (RelativeLayout) findViewById(R.id.container);
        mTitle = (TextView) findViewById(R.id.title);
        mImage = (ImageView) findViewById(R.id.image);
        mBackground = (ImageView) findViewById(R.id.background);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_vic_square;
    }

    @Override
    public void onMeasure(int widtMeasureSpec, int heightMeasureSpec) {
        measureChildren(widtMeasureSpec, heightMeasureSpec);

        // Assumes at least one child, since child 0 is read without a check.
        View child = getChildAt(0);
        // Asks for a square as big as the child's larger side, so a 120x80 child asks for 120 on
        // both axes.
        int size = Math.max(child.getMeasuredWidth(), child.getMeasuredHeight());

        int w = resolveSize(size, widtMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);

        // resolveSize can cap each axis differently, so the smaller value keeps the view square:
        // an exact width of 100 with an unspecified height gives w=100 and h=120, which becomes
        // 100x100.
        int min = Math.min(w, h);

        setMeasuredDimension(min, min);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        View c = getChildAt(0);

        int w = c.getMeasuredWidth();
        int h = c.getMeasuredHeight();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // centre the single child inside this view
        int x = ((width / 2) - (w / 2));
        // Integer halves: a view 100 wide with an 80-wide child gives x = 50 - 40 = 10.
        int y = ((height / 2) - (h / 2));

        c.layout(x, y, x + w, y + h);
    }

    public void setMenuItem(MenuItem item) {
        setImage(item.image);
        setBackgroundImage(item.backgroundImage);
        setTitle(item.title);
    }

    public void setBackgroundImage(int res) {
        // -1 means no image, so the view keeps whatever drawable it already shows.
        if (res == -1) return;

        Drawable draw = ContextCompat.getDrawable(mContext, res);
        mBackground.setImageDrawable(draw);
    }

    public void setImage(int res) {
        if (res == -1) return;

        Drawable draw = ContextCompat.getDrawable(mContext, res);
        mImage.setImageDrawable(draw);
    }

    public void setTitle(String title) {
        // A null title leaves the current text unchanged.
        if (title == null) return;

        mTitle.setText(title);
    }
}
