/*
 * Carries the fields of one on-air presentation, with a validity check on its identifying strings
 * and a comma-separated text form.
 */
package com.solvolio.documents.contracts.proclaim;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.List;

public final class OnAirPresentationDto
{
    public String id;
    public String title;
    public double latitude;
    public double longitude;
    public long groupId;
    public String groupName;
    public String startTime;
    public String presentationId;
    public int presentationRevision;
    public boolean hasSignals;

    public OnAirPresentationDto()
    {

    }

    /**
     * Only the five string fields must be non-empty; coordinates, group id, revision and
     * hasSignals are not checked, so a latitude of 0.0 passes.
     */
    public boolean isValid()
    {
        return !Strings.isNullOrEmpty(id) &&
                !Strings.isNullOrEmpty(title) &&
                !Strings.isNullOrEmpty(startTime) &&
                !Strings.isNullOrEmpty(groupName) &&
                !Strings.isNullOrEmpty(presentationId);
    }

    @Override
    public String toString()
    {
        // Values are joined with ", " in declaration order, from id through presentationRevision.
        List<Object> fields = Lists.newArrayList(id, title, latitude, longitude, groupId, groupName, startTime, presentationId, presentationRevision);
        return StringUtility.join(fields, ", ");
    }
}
