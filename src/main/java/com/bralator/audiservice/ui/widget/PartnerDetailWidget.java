/*
 * Shows one partner's name, address and contacts, and turns taps on the contact rows into a phone
 * call or an email chooser. init looks up the child views and attaches click listeners, and
 * setPartner then writes into those fields and decides which rows are visible. The phone listeners
 * read the row's current text at click time, strip formatting, and place a call only when
 * CALL_PHONE has been granted. The email listener needs the widget's context to be an Activity,
 * because it casts it for ShareCompat.
 */
package com.bralator.audiservice.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.model.partner.Partner;
import com.bralator.audiservice.type.PatnerContactType;
import com.bralator.audiservice.util.Logger;

/**
 * The type Partner detail widget.
 * This widget is composed of several widgets:
 * 1. PartnerContactWidget:
 * a) Telephone;
 * b) Second telephone;
 * c) Mail
 */
public class PartnerDetailWidget extends BaseWidget {

    public TextView mTitle;
    public TextView mAddr;
    public PartnerContactWidget mTelephone;
    public PartnerContactWidget mTelephone1;
    public PartnerContactWidget mEmail;

    /**
     * Instantiates a new Partner detail widget.
     *
     * @param context the context
     */
    public PartnerDetailWidget(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Partner detail widget.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PartnerDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Instantiates a new Partner detail widget.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PartnerDetailWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void init() {

        // setPartner and the click listeners use these fields, so they depend on the lookups done
        // here.
        mTitle = (TextView) findViewById(R.id.title);

        mEmail = (PartnerContactWidget) findViewById(R.id.mail);

        mAddr = (TextView) findViewById(R.id.address);

        mTelephone = (PartnerContactWidget) findViewById(R.id.phone);
        mTelephone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String telephone = mTelephone.getText();

                // Spaces and parentheses are removed before building the tel: URI, e.g. "(02) 123
                // 456" becomes "02123456"; other characters such as dashes or a leading plus are
                // kept.
                telephone = telephone.replace(" ", "");
                telephone = telephone.replace("(", "");
                telephone = telephone.replace(")", "");

                // An empty result, for instance when the row held only spaces or parentheses, does
                // nothing.
                if (telephone.length() > 0) {

                    int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);

                    // Without the granted permission no call is attempted, and a short toast is
                    // shown instead.
                    if (permission == PermissionChecker.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + telephone));
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "Non hai concesso all'app i permessi per le chiamate", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        mTelephone1 = (PartnerContactWidget) findViewById(R.id.phone1);
        // Same handling as the first phone row, but reading this row's own text.
        mTelephone1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String telephone = mTelephone1.getText();

                telephone = telephone.replace(" ", "");
                telephone = telephone.replace("(", "");
                telephone = telephone.replace(")", "");

                if (telephone.length() > 0) {

                    int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);

                    if (permission == PermissionChecker.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + telephone));
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "Non hai concesso all'app i permessi per le chiamate", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        mEmail = (PartnerContactWidget) findViewById(R.id.mail);
        mEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = mEmail.getText();

                // A null or empty address does nothing.
                if(mail != null && mail.length() > 0){
                    Logger.d("On Mail SEND");
                    // The cast needs mContext to be an Activity; any other Context type throws
                    // ClassCastException here.
                    ShareCompat.IntentBuilder.from((Activity) mContext)
                            .setType("message/rfc822")
                            .addEmailTo(mail)
                            .setSubject("Richiesta Informazioni da App Service Volkswagen Veicoli Commerciali")
                            .setChooserTitle("Invio Email")
                            .startChooser();
                }

            }
        });


    }

    /**
     * Title-cases the first character of the string and the first character after each space,
     * leaving the rest as is; e.g. "centro servizi" becomes "Centro Servizi". Only the space
     * character separates words, so "a-b" becomes "A-b", and an empty string is returned
     * unchanged.
     */
    public static String capitalize(String str) {
        if (str.isEmpty()) { return str; }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < arr.length; i++) {
            char c = arr[i];
            if (c == ' ') {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                arr[i] = Character.toTitleCase(c);
                capitalizeNext = false;
            }
        }
        return new String(arr);
    }
    /**
     * Sets partner.
     *
     * @param partner the partner
     */
    public void setPartner(Partner partner) {

        String mail = partner.getEmail();
        // Street and city are always joined with one space, so this string is at least one
        // character long; the address check below relies on that.
        String address = partner.getAddress().getStreet() + " " + partner.getAddress().getCity();

        String tel = partner.getPhone();

        if(partner.getName() != null && partner.getName().length() > 0){
            // Lower-casing first gives uniform casing, e.g. "CENTRO SERVIZI" becomes "Centro
            // Servizi"; a null or empty name leaves the previous title in place.
            mTitle.setText(capitalize(partner.getName().toLowerCase()));
        }

        // Rows without a value are hidden, not cleared, so reusing the widget for another partner
        // does not show the previous partner's contact.
        if (mail != null && mail.length() > 0) {
            mEmail.setVisibility(VISIBLE);
            mEmail.setValue(mail);
            mEmail.setType(PatnerContactType.EMAIL);
        }else{
            mEmail.setVisibility(GONE);
        }

        if(tel != null && tel.length() > 0){
            mTelephone.setVisibility(VISIBLE);
            mTelephone.setValue(tel);
            mTelephone.setType(PatnerContactType.PHONE);
        }else{
            mTelephone.setVisibility(GONE);
        }

        // The second phone row is hidden for every partner; setPartner never gives it a value.
        mTelephone1.setVisibility(GONE);

        // A length above 1 means more than the joining space: an empty street and city give " "
        // and hide the row, while an empty street with city "X" gives " X", length 2, and shows
        // it.
        if(address.length() > 1){
            mAddr.setVisibility(VISIBLE);
            mAddr.setText(address);
        }else{
            mAddr.setVisibility(GONE);
        }


    }


    @Override
    public int getLayoutResource() {
        return R.layout.widget_patner_detail;
    }
}
