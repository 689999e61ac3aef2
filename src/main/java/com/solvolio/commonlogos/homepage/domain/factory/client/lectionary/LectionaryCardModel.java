/*
 * Plain mutable holder for one lectionary card: its date, name, reference, liturgical details,
 * resource id and an app-command URL string, all public fields with no validation.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary;

import java.util.Date;

public class LectionaryCardModel {
    public Date Date;
    public String LectionaryName;
    public String LiturgicalColor;
    public String Reference;
    public String AppCommandUrlString;

    public String Topic;
    public String LiturgicalSeason;
    public String LiturgicalYear;
    public String ResourceId;
}
