/*
 * Wraps a PresentationInfo as a SignalModel, so that its title and group name can be read like a
 * signal row. It passes no signal to the base class, and getIconId and execute throw
 * IllegalStateException, so callers may only read its title and description.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;

import com.solvolio.commonlogos.signals.PresentationInfo;

import java.util.function.Consumer;

public class PresentationTitleSignalModel extends SignalModel {

    private final PresentationInfo m_presentation;

    public PresentationTitleSignalModel(PresentationInfo presentation) {
        super(null);
        m_presentation = presentation;
    }

    public String getDescription() {
        return m_presentation.getGroupName();
    }

    @Override
    public int getIconId() {
        throw new IllegalStateException();
    }

    @Override
    public String getTitle() {
        return m_presentation.getTitle();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another title model whose PresentationInfo is equal to this one.
        return !(other instanceof PresentationTitleSignalModel) ? false : m_presentation.equals(((PresentationTitleSignalModel)other).m_presentation);
    }

    @Override
    public boolean execute(Activity context, Consumer<Dialog> prepareErrorDialogCallback) {
        throw new IllegalStateException();
    }

}
