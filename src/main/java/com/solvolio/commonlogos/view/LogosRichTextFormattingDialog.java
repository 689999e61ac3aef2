/*
 * Shows a rich text formatting panel for an editor display inside a dialog. setParams must supply
 * the display before the fragment is created; without it the fragment removes itself and uses the
 * default view and dialog. The view model builds the panel inside the inflated root and calls back
 * to retitle or dismiss the dialog. Back key-ups go to the model, which is closed on self-dismiss
 * or view destruction, whichever comes first.
 */
package com.solvolio.commonlogos.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.utility.RunnableOfT;

public class LogosRichTextFormattingDialog extends DialogFragment {
    private LogosEditorDisplay m_editorDisplay;
    private LogosRichTextFormattingViewModel m_formattingModel;

    private final Runnable m_dismissCallback = new Runnable() {
        @Override
        public void run() {
            dismissSelf();
        }
    };

    private final RunnableOfT<String> m_setTitleCallback = new RunnableOfT<String>() {
        @Override
        public void run(String title) {
            getDialog().setTitle(title);
        }
    };

    public void setParams(LogosEditorDisplay editorDisplay) {
        // Throws IllegalStateException if a display was already set; a null argument leaves the
        // fragment unset.
        Preconditions.checkState(m_editorDisplay == null);
        m_editorDisplay = editorDisplay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no display no panel can be built, so the fragment removes itself; onCreateView and
        // onCreateDialog return the defaults until the removal runs.
        if (m_editorDisplay == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (m_editorDisplay == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // The model casts this root to ViewFlipper, so the layout's root has to be one.
        View root = inflater.inflate(R.layout.edit_note_main, container);

        // A fresh model per view; the callbacks let it retitle and dismiss the dialog without
        // holding the fragment.
        m_formattingModel = new LogosRichTextFormattingViewModel(getActivity(), m_editorDisplay, m_dismissCallback, m_setTitleCallback);
        m_formattingModel.onCreateView(getActivity(), inflater, (ViewGroup) root);

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (m_editorDisplay == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new AppCompatDialog(getActivity());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up is handled. Returning true consumes it, so the dialog's own back
                // handling does not cancel it; the model pops the text options page, or commits
                // and dismisses.
                if ((keyCode ==  KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    m_formattingModel.backPressed();
                    return true;
                }

                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // May already be null if dismissSelf ran first; closing detaches the model's editor
        // listener.
        if (m_formattingModel != null) {
            m_formattingModel.close();
            m_formattingModel = null;
        }

        super.onDestroyView();
    }

    private void dismissSelf() {
        // Closing and clearing here makes the later onDestroyView skip a second close.
        if (m_formattingModel != null) {
            m_formattingModel.close();
            m_formattingModel = null;
        }

        getDialog().dismiss();
    }
}
