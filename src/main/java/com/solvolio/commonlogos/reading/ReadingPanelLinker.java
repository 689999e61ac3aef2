package com.solvolio.commonlogos.reading;

import androidx.annotation.Nullable;

import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;

public class ReadingPanelLinker {

    /**
     * Given a set of unsorted data type references coming from one pane, determine which is best
     * to send out to linking panes.  If a bible reference is found before any other non-generic
     * reference then return an approximated bible reference range, otherwise return the first
     * non-generic datatype reference.
     * @param dataTypeReferences A list of datatype references that can be linked to
     * @return  Either the reference to send out or null if no good reference can be generated
     */
    @Nullable
    public static IDataTypeReference getBestReferenceForPanelLinking(List<IDataTypeReference> dataTypeReferences) {
        // Stops at the first entry that is a Bible reference or is non-generic. A Bible reference,
        // even one after generic entries, turns the whole list into one approximated range, and
        // that result may itself be null. An empty or all-generic list gives null.
        IDataTypeReference bestReference = null;
        for (IDataTypeReference dataTypeReference : dataTypeReferences) {
            // On a bible reference, build a single range from the whole list and return it
            if (dataTypeReference instanceof IBibleReference) {
                bestReference = DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(dataTypeReferences);
                break;
            } else if (!dataTypeReference.getDataType().isGeneric()) {
                bestReference = dataTypeReference;
                break;
            }
        }
        return bestReference;
    }
}
