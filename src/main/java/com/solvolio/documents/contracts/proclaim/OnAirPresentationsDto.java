package com.solvolio.documents.contracts.proclaim;

import java.util.List;

/**
 * The presentations on air near a location or in given groups.
 */
public final class OnAirPresentationsDto
{
    public List<OnAirPresentationDto> onAir;

    public OnAirPresentationsDto()
    {

    }
}
