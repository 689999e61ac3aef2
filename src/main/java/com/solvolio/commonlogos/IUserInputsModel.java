package com.solvolio.commonlogos;

import android.view.View;

/**
 * The user inputs of a resource panel: it supplies the input fields to the resource view, opens
 * the editor when a field is clicked, and is closed with the panel.
 */
public interface IUserInputsModel extends UserInputListener, View.OnClickListener {
    void close();
}
