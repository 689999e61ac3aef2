/*
 * Shows a rich-text formatting editor in a dialog for a LogosEditorDisplay that is passed to
 * setParams before the fragment is created. With a display, onCreateView inflates the layout and
 * hands it to a LogosRichTextFormattingViewModel, which receives callbacks to dismiss the dialog
 * and to set its title. The back key and cancellation are routed to the model's backPressed.
 * Without a display, the fragment removes itself and falls back to the default dialog and views.
 */
package com.solvolio.utility.view.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.LogosEditorDisplay;

import java.util.function.Consumer;

public class LogosRichTextFormattingDialog extends DialogFragment {
    private LogosEditorDisplay m_editorDisplay;

    private LogosRichTextFormattingViewModel m_formattingModel;

    public void setParams(LogosEditorDisplay editorDisplay) {
        // setParams may be called only once per instance; a second call throws
        // IllegalStateException.
        Preconditions.checkState(m_editorDisplay == null);
        m_editorDisplay = editorDisplay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a display there is nothing to edit, so the fragment schedules its own removal.
        // The null checks in the later callbacks cover the time until that removal commits.
        if (m_editorDisplay == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (m_editorDisplay == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        final View v = inflater.inflate(R.layout.edit_note_main, container);

        m_formattingModel = new LogosRichTextFormattingViewModel(getActivity(), m_editorDisplay, m_dismissCallback, m_setTitleCallback);
        m_formattingModel.onCreateView(getActivity(), inflater, (ViewGroup)v);

        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (m_editorDisplay == null) {
            // Not initialized with an editor display; fall back to the default dialog.
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new AppCompatDialog(getActivity());

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only the release of the back key is consumed and routed to the model, which decides what
        // back means. The press and all other keys return false and fall through to the dialog.
        dialog.setOnKeyListener((dialogInterface,  keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                m_formattingModel.backPressed();
                return true;
            }
            return false;
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Touching outside the dialog cancels it, so the model gets the same backPressed call as
        // the back key. The null check covers a cancel that arrives after onDestroyView has
        // cleared the model.
        if (m_formattingModel != null) {
            m_formattingModel.backPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the model and nulling the field here means that dismissSelf and onCancel skip it
        // afterwards rather than using it again.
        if (m_formattingModel != null) {
            m_formattingModel.close();
            m_formattingModel = null;
        }
        super.onDestroyView();
    }

    /**
     * Held in a field so the model always receives the same Runnable. Like the title callback, it
     * calls getDialog() only when invoked, not at construction.
     */
    private final Runnable m_dismissCallback = this::dismissSelf;

    private void dismissSelf() {
        if (m_formattingModel != null) {
            m_formattingModel.close();
            m_formattingModel = null;
        }
        getDialog().dismiss();
    }

    private final Consumer<String> m_setTitleCallback = x -> getDialog().setTitle(x);
}
