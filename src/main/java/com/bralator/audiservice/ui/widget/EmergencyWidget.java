package com.bralator.audiservice.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.bralator.audiservice.R;
import com.bralator.audiservice.type.SquareType;

public class EmergencyWidget extends BaseWidget {

    /*
     *
     * ********************************************************************************************
     * LIFECYCLE METHODS
     * ********************************************************************************************
     *
     */
    public EmergencyWidget(Context pContext) {

        super(pContext);
    }

    public EmergencyWidget(Context pContext, AttributeSet pAttrs) {

        super(pContext, pAttrs);
    }

    public EmergencyWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {

        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public int getLayoutResource() {

        // Return the resource indicator
        return R.layout.widget_emergency;
    }

    @Override
    public void init() {

        // setto anche il primo click sul numero di emergenza
        AudiSquareWidget mNumOne = (AudiSquareWidget) findViewById(R.id.number_113);
        mNumOne.setType(SquareType.EMERGENCY_NUMBER);
        final String mFirstNumber = getResources().getString(R.string.emergency_first_number);
        mNumOne.setTitle(mFirstNumber);
        mNumOne.setFontSize(36.0f);
        mNumOne.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        mNumOne.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = mFirstNumber.trim();

                    // Prepare
                    String mDialUp = "tel:" + mPhoneNumber;
                    Intent mIntent = new Intent(Intent.ACTION_CALL);
                    mIntent.setData(Uri.parse(mDialUp));

                    mContext.startActivity(mIntent);

                } else {

                    // i permessi non sono stati concessi da parte dell'app
                    Toast.makeText(mContext, "Non hai concesso all'app i permessi per le chiamate",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // setto anche il secondo click sul numero di emergenza
        AudiSquareWidget mNumTwo = (AudiSquareWidget) findViewById(R.id.number_118);
        mNumTwo.setType(SquareType.EMERGENCY_NUMBER);
        final String mSecondNumber = getResources().getString(R.string.emergency_second_number);
        mNumTwo.setTitle(mSecondNumber);
        mNumTwo.setFontSize(36.0f);
        mNumTwo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        mNumTwo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = mSecondNumber.trim();

                    // Prepare
                    String mDialUp = "tel:" + mPhoneNumber;
                    Intent mIntent = new Intent(Intent.ACTION_CALL);
                    mIntent.setData(Uri.parse(mDialUp));

                    mContext.startActivity(mIntent);

                } else {

                    // i permessi non sono stati concessi da parte dell'app
                    Toast.makeText(mContext, "Non hai concesso all'app i permessi per le chiamate",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
