/*
 * Shows one message as an alert dialog with its title and summary, read in onCreate from the
 * fragment arguments under "RemoteMessage" before onCreateDialog uses it. Both buttons mark the
 * message dismissed through the shared manager and close the dialog. Take action then opens the
 * message link with a view intent, while dismiss shows the chained next fragment if one was set,
 * so a caller can step through several messages one dialog at a time.
 */
package com.solvolio.commonlogos.remotemessage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;

/**
 * Shows a dialog that lets the user review/dismiss the RemoteMessage
 */
public class RemoteMessageDialogFragment extends DialogFragment {

    private RemoteMessage m_message;
    /**
     * Followed only from the dismiss button; take action ends the chain.
     */
    private RemoteMessageDialogFragment m_nextDialogFragment;

    private DialogInterface.OnClickListener m_takeActionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The dismissal is stored before the link is opened, so the message counts as handled
            // once the user leaves for it.
            dismissMessage();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_message.getLink()));
            startActivity(intent);
        }
    };

    private DialogInterface.OnClickListener m_dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dismissMessage();

            // A null next fragment means this was the last message in the chain.
            if (m_nextDialogFragment != null)
                m_nextDialogFragment.show(getFragmentManager(), null);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Failing here surfaces missing arguments before onCreateDialog would dereference the
        // message.
        if (bundle == null)
            throw new IllegalStateException("Arguments cannot be null");

        m_message = bundle.getParcelable("RemoteMessage");

        if (m_message == null)
            throw new IllegalStateException("Message cannot be null");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(m_message.getTitle())
                .setMessage(m_message.getSummary())
                .setNegativeButton(context.getString(R.string.remote_message_dismiss), m_dismissListener)
                .setPositiveButton(context.getString(R.string.remote_message_take_action), m_takeActionListener);

        return builder.create();
    }

    /**
     * Allows a user to keep going through a list of messages that may need to be displayed
     */
    public void setNextDialogFragment(RemoteMessageDialogFragment fragment) {
        m_nextDialogFragment = fragment;
    }

    /**
     * The manager writes a copy of the message with its dismissed flag set; this fragment's own
     * message object is left unchanged.
     */
    private void dismissMessage() {
        CommonLogosServices.getRemoteMessageManager().dismissMessage(m_message);
        dismiss();
    }

}
