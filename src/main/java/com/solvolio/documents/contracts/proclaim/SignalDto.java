package com.solvolio.documents.contracts.proclaim;

import java.util.Map;

/**
 * One signal of a Proclaim presentation as sent by the server: its ID, its kind (e.g.
 * "BibleReference") and its parameters, and whether the server considers it valid.
 */
public final class SignalDto
{
    public String id;
    public String signalKind;
    public Map<String, String> parameters;
    public boolean isValid;

    public SignalDto()
    {

    }
}
