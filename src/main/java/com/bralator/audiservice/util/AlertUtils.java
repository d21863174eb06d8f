/*
 * Builds AlertDialogs from the platform AlertDialog.Builder. The three generic builders return a
 * dialog that has not been shown, so the caller must call show. Each alert method looks up its
 * title, message and button texts from string resources, builds the dialog with one of those
 * builders and shows it at once. They return silently when the context is null and catch any
 * exception, so a failed dialog is only logged.
 */
package com.bralator.audiservice.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bralator.audiservice.R;

public class AlertUtils {

    /**
     * The single button only dismisses the dialog. Because the dialog is cancelable, the back key
     * can also close it.
     */
    public static AlertDialog genericOneButtonAlert(Context context, String title,
                                                    String msg, String button) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * negativeButton and positiveButton map to the builder's negative and positive slots, so the
     * caller must pass the listeners in the same order as the labels.
     */
    public static AlertDialog genericTwoButtonAlertWithListener(Context context, String title,
                                                                String msg, String positiveButton,
                                                                String negativeButton, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        builder.setMessage(msg)
                .setCancelable(true)
                .setNegativeButton(negativeButton, listenerNegative)
                .setPositiveButton(positiveButton, listenerPositive);

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * The caller's listener handles the only button, which is the positive one; the dialog is
     * cancelable.
     */
    public static AlertDialog genericOneButtonAlertWithListener(Context context, String title,
                                                                String msg, String button, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(button, listener);

        AlertDialog alert = builder.create();

        return alert;
    }

    /**
     * Shows the connection-error dialog. Anything thrown while reading the resources, building or
     * showing it is caught, logged and swallowed, so callers never find out it failed.
     */
    public static void alertConnectionError(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.dialog_error_connection_title), ctx.getResources().getString(R.string.dialog_error_connection_msg), ctx.getResources().getString(R.string.dialog_error_connection_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * Uses the same texts as alertNoPositionAvaible, but the button runs the caller's listener.
     */
    public static void alertNoPositionAvaibleWithListener(Context ctx, DialogInterface.OnClickListener listener) {
        if (ctx == null) return;
        try {
            genericOneButtonAlertWithListener(ctx, ctx.getResources().getString(R.string.dialog__no_position_title), ctx.getResources().getString(R.string.dialog__no_position_msg), ctx.getResources().getString(R.string.dialog__no_position_button), listener).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * The no-position dialog with a button that only dismisses it.
     */
    public static void alertNoPositionAvaible(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.dialog__no_position_title), ctx.getResources().getString(R.string.dialog__no_position_msg), ctx.getResources().getString(R.string.dialog__no_position_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * One-button settings-error dialog, with the same null guard and exception handling as the
     * other alerts.
     */
    public static void alertSettingsError(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.settings_error_title), ctx.getResources().getString(R.string.settings_error_msg), ctx.getResources().getString(R.string.settings_error_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * One-button dialog built from the marker_misplaced strings.
     */
    public static void alertMarkerMisplaced(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.marker_misplaced_title), ctx.getResources().getString(R.string.marker_misplaced_msg), ctx.getResources().getString(R.string.marker_misplaced_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * The success and failure dialogs below use separate aci string sets, so the two can differ in
     * title, message and button text.
     */
    public static void alertAciRequestSuccess(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.aci_success_title), ctx.getResources().getString(R.string.aci_success_msg), ctx.getResources().getString(R.string.aci_success_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    public static void alertAciRequestFail(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.aci_failed_title), ctx.getResources().getString(R.string.aci_failed_msg), ctx.getResources().getString(R.string.aci_failed_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * Built from string resources whose names start with patner_error.
     */
    public static void alertPartnerError(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.patner_error_title), ctx.getResources().getString(R.string.patner_error_msg), ctx.getResources().getString(R.string.patner_error_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * One-button camera-error dialog; failures are only logged.
     */
    public static void alertPhotoCameraError(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.camera_error_title), ctx.getResources().getString(R.string.camera_error_msg), ctx.getResources().getString(R.string.camera_error_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * Positive is the gps_available_yes text and negative is gps_available_no. Each listener is
     * called for its own button.
     */
    public static void alertGPSisNotEnabled(Context ctx, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {
        if (ctx == null) return;
        try {
            genericTwoButtonAlertWithListener(ctx, ctx.getResources().getString(R.string.gps_available_title), ctx.getResources().getString(R.string.gps_available_msg), ctx.getResources().getString(R.string.gps_available_yes), ctx.getResources().getString(R.string.gps_available_no), listenerPositive, listenerNegative)
                    .show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * One-button login-error dialog built from the login_error strings.
     */
    public static void alertLoginError(Context ctx) {
        if (ctx == null) return;
        try {
            genericOneButtonAlert(ctx, ctx.getResources().getString(R.string.login_error_title), ctx.getResources().getString(R.string.login_error_msg), ctx.getResources().getString(R.string.login_error_button)).show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }

    /**
     * The retry label takes the positive slot and the ok label takes the negative slot, so
     * listenerPositive handles retry.
     */
    public static void alertPromotionError(Context ctx, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {
        if (ctx == null) return;
        try {
            genericTwoButtonAlertWithListener(ctx, ctx.getResources().getString(R.string.promotion_error_title), ctx.getResources().getString(R.string.promotion_error_msg), ctx.getResources().getString(R.string.promotion_error_button_retry), ctx.getResources().getString(R.string.promotion_error_button_ok), listenerPositive, listenerNegative)
                    .show();
        } catch (Exception e) {
            Logger.e("DIALOG NOT DISPLAYED");
        }
    }
}
