/*
 * Holds reading-plan devotion state for JSON. del is left out of the output when false, and the
 * strings when null.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonInclude;

public final class DevotionItemDto
{
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public boolean del;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String lastDateCompleted;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String mod;
}
