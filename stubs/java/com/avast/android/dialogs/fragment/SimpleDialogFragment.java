/*
 * Stand-in for the unserved android-styled-dialogs 2.x library: a DialogFragment showing a title,
 * a message and up to three buttons. A click is reported, with the request code, to the target
 * fragment or else the activity when it implements ISimpleDialogListener, and closes the dialog.
 */
package com.avast.android.dialogs.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.avast.android.dialogs.iface.ISimpleDialogListener;

public class SimpleDialogFragment extends DialogFragment {
    private static final String TAG = "simple_dialog";

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final int requestCode = args.getInt("request_code");
        // This stub builds a plain platform AlertDialog from the arguments, unlike the library,
        // which inflates its own styled dialog layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("message"));
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only one listener gets the click here, the target fragment if it implements
                // ISimpleDialogListener and otherwise the activity, whereas the library calls both
                // when both implement it.
                ISimpleDialogListener listener = getTargetFragment() instanceof ISimpleDialogListener
                        ? (ISimpleDialogListener) getTargetFragment()
                        : getActivity() instanceof ISimpleDialogListener ? (ISimpleDialogListener) getActivity() : null;
                if (listener != null) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        listener.onPositiveButtonClicked(requestCode);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        listener.onNegativeButtonClicked(requestCode);
                    } else {
                        listener.onNeutralButtonClicked(requestCode);
                    }
                }
            }
        };
        if (args.getCharSequence("positive") != null) {
            builder.setPositiveButton(args.getCharSequence("positive"), click);
        }
        if (args.getCharSequence("negative") != null) {
            builder.setNegativeButton(args.getCharSequence("negative"), click);
        }
        if (args.getCharSequence("neutral") != null) {
            builder.setNeutralButton(args.getCharSequence("neutral"), click);
        }
        return builder.create();
    }

    public static class SimpleDialogBuilder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageResId) {
            return setMessage(context.getText(messageResId));
        }

        public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
            args.putCharSequence("positive", text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
            args.putCharSequence("negative", text);
            return this;
        }

        public SimpleDialogBuilder setNeutralButtonText(CharSequence text) {
            args.putCharSequence("neutral", text);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            args.putInt("request_code", requestCode);
            return this;
        }

        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            fragment.show(fragmentManager, TAG);
            return fragment;
        }
    }
}
