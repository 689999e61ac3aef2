/*
 * Plain mutable holder for one resource title's metadata fields, with no logic of its own;
 * abbreviatedTitle is marked nullable.
 */
package com.solvolio.digitallibrary.web;

public class ResourceTitleMetadata
{
    public String abbreviatedTitle; /*@Nullable*/
    public String resourceId;
    public String title;
    public String resourceVersion;
    public int license;
    public String searchText;
    public String sortTitle;
    public String version;
    public String resourceIdAsAlternate;
    public boolean inPrintLibrary;
}
