/*
 * Debug screen that shows a caption and two edit boxes, all seeded from the "text" argument.
 */
package com.solvolio.commonlogos.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugEditTextFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_edit_text, container, false);
        TextView caption = (TextView) view.findViewById(R.id.edit_text_caption);
        // Arguments holding "text" must be set before this fragment is shown.
        caption.setText(getArguments().getString("text"));

        EditText editText0 = (EditText) view.findViewById(R.id.edit_text0);
        EditText editText1 = (EditText) view.findViewById(R.id.edit_text1);
        // Only a fresh creation seeds the boxes; on recreation the restored EditText contents are
        // kept, so the timestamps show when the fragment was first built.
        if (savedInstanceState == null) {
            // Example: argument "A" at 09:05:03.120 gives "A 0 >09:05:03.120"; the second box gets
            // " 1 >" and its own time reading.
            editText0.setText(getArguments().getString("text") + " 0 >" +
                              new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
            editText1.setText(getArguments().getString("text") + " 1 >" +
                              new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
        }

        return view;
    }
}
