/*
 * Shows a dialog fragment with a text view and a close image, filled with a string passed to
 * newInstance. The string is kept both in a field and in the arguments bundle; onCreateView
 * prefers the field and falls back to the arguments. The close image dismisses the dialog, and
 * onCreateDialog removes the window title.
 */
package com.bralator.audiservice.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralator.audiservice.R;

/**
 * Generic full screen dialog.
 * <p>
 * To init this class use the newInstance.
 * Example: FullScreenDialog.newInstance(mContext).show(getFragmentManager(), "full_screen_dialog");
 */
public class FullScreenDialog extends DialogFragment {

    public TextView mTextView;
    public ImageView mCloseButton;

    public Context mContex;
    public String content;

    public static FullScreenDialog newInstance(Context context) {
        FullScreenDialog fragment = new FullScreenDialog();
        fragment.mContex = context;
        return fragment;
    }

    /**
     * Putting content in the arguments too lets it be restored when the system recreates the
     * fragment, which resets the fields.
     */
    public static FullScreenDialog newInstance(Context context, String content) {
        FullScreenDialog fragment = new FullScreenDialog();
        fragment.mContex = context;
        fragment.content = content;
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fullscreen_dialog_fragment, container, false);

        mTextView = (TextView) root.findViewById(R.id.text);
        // The field is null after recreation or with the one-argument factory; with no arguments
        // either, the layout's own text stays.
        if (content == null && getArguments() != null) {
            content = getArguments().getString("content");
        }
        if (content != null) {
            mTextView.setText(content);
        }

        mCloseButton = (ImageView) root.findViewById(R.id.close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return root;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is removed on the freshly built dialog because a window feature must be
        // requested before content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Request to hide the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }



}
