/*
 * Composite markup: a native group handle to which each child's native handle is attached. It is
 * built either from Java markup objects or from a nested XML element.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.utility.UsedByNative;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@UsedByNative
public class ResourceMarkupGroup extends ResourceMarkup
{
    public ResourceMarkupGroup(ResourceMarkup ... childMarkup)
    {
        this(Arrays.asList(childMarkup));
    }

    /**
     * The native group is created first because addChildMarkup needs m_nativeMarkup to be set. An
     * empty iterable yields an empty group.
     */
    public ResourceMarkupGroup(Iterable<ResourceMarkup> childMarkup)
    {
        m_nativeMarkup = NativeResourceMarkupUtility.createMarkupGroup();

        for (ResourceMarkup markup : childMarkup)
        {
            addChildMarkup(markup);
        }
    }

    public void addChildMarkup(ResourceMarkup childMarkup)
    {
        // Passes the child's current handle, so the child must not have been closed yet. The group
        // keeps no Java reference to the child.
        nativeAddChildMarkup(m_nativeMarkup, childMarkup.m_nativeMarkup);
    }

    protected static ResourceMarkupGroup create(XmlPullParser xpp) throws XmlReadException
    {
        try
        {
            xpp.require(XmlPullParser.START_TAG, null, "ResourceMarkupGroup");
            List<ResourceMarkup> childMarkup = Lists.newArrayList();
            // Each child start tag is parsed through ResourceMarkup.createFromXml, so groups may
            // nest to any depth.
            XmlUtility.forEachChildStartTag(
                xpp, () -> childMarkup.add(ResourceMarkup.createFromXml(xpp)));
            return new ResourceMarkupGroup(childMarkup);
        }
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }

    private static native void nativeAddChildMarkup(
        long nativeMarkup, long nativeChildMarkup);
}
