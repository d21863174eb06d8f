// Stand-in for the Android support library's DialogFragment: own code written from the app's calls.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/** A fragment shown in a Dialog: onCreateDialog makes it, the view from onCreateView becomes its content. */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed;  // the dialog is gone or going: by dismiss() or with the view, until a new one is made

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        mDialog.dismiss();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** A plain Dialog whose content is not set yet (window features may still be requested). */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        mDialog = onCreateDialog(savedInstanceState);
        mDismissed = false;
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) mDialog.setContentView(view);
        mDialog.setOwnerActivity(getActivity());
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDismissed = true;
        mDialog.dismiss();
        mDialog = null;
    }

    /** The dialog went away by itself (back key, outside touch): the fragment goes too. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }
}
