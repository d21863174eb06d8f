package com.bralator.audiservice.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralator.audiservice.R;

public class EmergencyButtonConsoleWidget extends BaseWidget {

    /*
     *
     * ********************************************************************************************
     * LIFECYCLE METHODS
     * ********************************************************************************************
     *
     */
    public EmergencyButtonConsoleWidget(Context pContext) {
        super(pContext);
    }

    public EmergencyButtonConsoleWidget(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public EmergencyButtonConsoleWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public int getLayoutResource() {

        // Return the resource indicator
        return R.layout.widget_emergency_console;
    }

    @Override
    public void init() {

        LinearLayout mNumberOneLayout = (LinearLayout) findViewById(R.id.number_1);
        mNumberOneLayout.setClickable(true);
        mNumberOneLayout.setSelected(true);
        mNumberOneLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = getResources().getString(R.string.console_first_number)
                            .trim();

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

        LinearLayout mNumberTwoLayout = (LinearLayout) findViewById(R.id.number_2);
        mNumberTwoLayout.setClickable(true);
        mNumberTwoLayout.setSelected(true);
        mNumberTwoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = getResources().getString(R.string.console_second_number)
                            .trim();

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

        LinearLayout mNumberThreeLayout = (LinearLayout) findViewById(R.id.number_3);
        mNumberThreeLayout.setClickable(true);
        mNumberThreeLayout.setSelected(true);
        mNumberThreeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = getResources().getString(
                            R.string.console_third_number).trim();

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

        LinearLayout mNumberFourthLayout = (LinearLayout) findViewById(R.id.number_4);
        mNumberFourthLayout.setClickable(true);
        mNumberFourthLayout.setSelected(true);
        mNumberFourthLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // Check permission
                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = getResources().getString(R.string.console_fourth_number)
                            .trim();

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
        LinearLayout mNumberFifthLayout = (LinearLayout) findViewById(R.id.number_5);
        mNumberFifthLayout.setClickable(true);
        mNumberFifthLayout.setSelected(true);
        mNumberFifthLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View pView) {

                // controllo se i permessi sono stati concessi
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    // devo tentare di lanciare una dial-up
                    // Lettura del numero di telefono da richiamare
                    String mPhoneNumber = getResources().getString(R.string.console_fiveth_number)
                            .trim();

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
