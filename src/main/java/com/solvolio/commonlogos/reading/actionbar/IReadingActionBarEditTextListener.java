package com.solvolio.commonlogos.reading.actionbar;

import androidx.appcompat.widget.SearchView;

/**
 * Supplies the text, hint and query handling of the reading action bar's edit box.
 */
public interface IReadingActionBarEditTextListener {
    boolean allowEditingText();

    String getPrepopulatedText();

    SearchView.OnQueryTextListener getOnQueryTextListener();

    String getHintText();

    int getImeOptions();
}
