/*
 * Shows text in the regular font and scrolls its single line as an endlessly repeating marquee.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bralator.audiservice.R;

public class RegularScrollingTextView extends CustomTextView {

     public RegularScrollingTextView(Context context) {
          super(context);
     }

     public RegularScrollingTextView(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     public RegularScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
     }

     @Override
     public void init() {
          // Skipped in the layout editor preview. At run time the marquee only animates while the
          // view is selected, hence setSelected(true), and a repeat limit of -1 repeats forever.
          if (!isInEditMode()) {
               setEllipsize(TextUtils.TruncateAt.MARQUEE);
               setMarqueeRepeatLimit(-1);
               canScrollHorizontally(1);
               setFocusable(true);
               setFocusableInTouchMode(true);
               setFreezesText(true);
               setSelected(true);
          }
     }

     @Override
     public String getFontAssetPath() {
          return getResources().getString(R.string.font_regular);
     }
}
