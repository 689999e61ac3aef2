/*
 * Holds an image's height, width and url in public fields; both Integer fields can be null.
 */
package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;

@KeepForProguard
public class ImageLink {
    public Integer height;
    public Integer width;
    public String url;
}
