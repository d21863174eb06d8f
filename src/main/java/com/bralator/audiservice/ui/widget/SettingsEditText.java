/*
 * Inflates a layout holding one EditText and gives string get and set access to it, passes text
 * changes to an ITextField listener and passes focus changes on. Each constructor stores the
 * context before init, which uses it to get the layout inflater. isValidated accepts any input.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ITextField;
import com.bralator.audiservice.util.Logger;

public class SettingsEditText extends LinearLayout {

     public Context mContex;
     public EditText mEditTex;
     public ITextField mListener;

     public SettingsEditText(Context context) {
          super(context);
          mContex = context;
          init();
     }

     public SettingsEditText(Context context, AttributeSet attrs) {
          super(context, attrs);
          mContex = context;
          init();
     }

     public SettingsEditText(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
          mContex = context;
          init();
     }

     private void init() {
          LayoutInflater inflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          inflater.inflate(R.layout.widget_settings_textedit, this, true);

          mEditTex = (EditText) findViewById(R.id.edittex);
     }

     public boolean isValidated() {
          return true;
     }

     /**
      * Returns the current text as a String; an empty field gives an empty string.
      */
     public String getText() {
          return mEditTex.getText().toString();
     }

     public void setText(String text) {
          mEditTex.setText(text);
     }

     /**
      * Stores the listener and registers a TextWatcher whose afterTextChanged passes the full new
      * text to whatever mListener holds at that moment; the other two callbacks only log.
      */
     public void setListener(ITextField listener) {
          mListener = listener;
          mEditTex.addTextChangedListener(new TextWatcher() {

               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Logger.d("beforeTextChanged -> " + s);
               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Logger.d("onTextChanged -> " + s);
               }

               @Override
               public void afterTextChanged(Editable s) {
                    Logger.d("afterTextChanged -> " + s);
                    mListener.textChanged(s.toString());
               }
          });
     }

     /**
      * Despite the add prefix, this sets the EditText's single focus listener and replaces any
      * earlier one.
      */
     public void addFocusChangeListener(View.OnFocusChangeListener listener) {
          mEditTex.setOnFocusChangeListener(listener);
     }
}
