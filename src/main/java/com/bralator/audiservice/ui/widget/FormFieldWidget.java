/*
 * A form field widget: a title above an EditText, with a field type and a mandatory flag. init
 * finds the two views in widget_form_field and gives them the font named in the string resources.
 * setType and setPassword set the EditText's input type; whichever is called last decides it.
 * isValidated trims the text, fails a blank field when it is mandatory (by flag or by the
 * MANDATORY type), and checks EMAIL and PHONE values against the Android Patterns.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.FormFieldType;

/**
 * A form field: a title above an input, with a type (EMAIL, PHONE, MANDATORY) and a mandatory flag.
 */
public class FormFieldWidget extends BaseWidget {

    public TextView mTitle;
    public EditText mEditText;
    public FormFieldType mType;
    public boolean mIsMandatory;

    public FormFieldWidget(Context context) {
        super(context);
    }

    public FormFieldWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormFieldWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResource() {
        // The layout holding form_field_title and form_field_value, which init looks up.
        return R.layout.widget_form_field;
    }

    @Override
    public void init() {
        mTitle = (TextView) findViewById(R.id.form_field_title);
        mEditText = (EditText) findViewById(R.id.form_field_value);

        String font = getResources().getString(R.string.font_regular);
        // The font asset name comes from a string resource. The Typeface is loaded from assets on
        // each init.
        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), font);
        mTitle.setTypeface(customFont);
        mEditText.setTypeface(customFont);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setType(FormFieldType type) {
        mType = type;
        // Only EMAIL and PHONE change the input type. MANDATORY and other types leave it as it
        // was.
        if (type == FormFieldType.EMAIL) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (type == FormFieldType.PHONE) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    public void setIsMandatory(boolean isMandatory) {
        mIsMandatory = isMandatory;
    }

    public void setPassword(boolean password) {
        // Replaces the whole input type. Called after setType(EMAIL), it drops the e-mail
        // variation, while mType, and with it validation, stays EMAIL.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_NORMAL));
        // A password input type makes the EditText switch to a monospace typeface, so the custom
        // font is taken back from the title.
        mEditText.setTypeface(mTitle.getTypeface());
    }

    public void setValue(String value) {
        mEditText.setText(value);
    }

    public String getValue() {
        return mEditText.getText().toString();
    }

    // mandatory fields must be filled; an e-mail or phone field must hold a well-formed value
    public boolean isValidated() {
        String value = getValue().trim();
        if ((mIsMandatory || mType == FormFieldType.MANDATORY) && value.isEmpty()) {
            return false;
        }
        if (mType == FormFieldType.EMAIL) {
            return Patterns.EMAIL_ADDRESS.matcher(value).matches();
        }
        if (mType == FormFieldType.PHONE) {
            return Patterns.PHONE.matcher(value).matches();
        }
        return true;
    }
}
