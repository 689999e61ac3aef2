package com.solvolio.documents.contracts.proclaim;

import java.util.List;

/**
 * The signals of a presentation on air: all signals in server order, the IDs of those currently
 * active, and the IDs that were last active, oldest first.
 */
public final class SignalsDto
{
    public List<SignalDto> signals;
    public List<String> activeSignalIds;
    public List<String> lastActiveSignalIds;

    public SignalsDto()
    {

    }
}
