/*
 * Marks where a reference range begins inside rich text, carrying a name and a semicolon-separated
 * list of references. Both strings round-trip as the Name and References XML attributes, written
 * and read after the base inline attributes. getFirstReference gets the serializer through a Hilt
 * entry point on the application context and parses the list on demand. Cloning and inheritFrom
 * share a helper that fills only unset fields.
 */
package com.solvolio.richtext;

import android.content.Context;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.UsedByNative;

import dagger.hilt.android.EntryPointAccessors;

/** The beginning of a reference range. */
@UsedByNative
public class RichTextReferenceMilestoneStart extends RichTextInline {
    public String references;
    public String name;

    /**
     * Returns the first entry the serializer can convert, or null when references is null, empty
     * or holds nothing parseable; for "a;b" where "a" yields null, the result is the reference
     * parsed from "b".
     */
    public IDataTypeReference getFirstReference() {
        if (!StringUtility.isNullOrEmpty(references)) {
            // The entry point is looked up on each call, so this method needs the application
            // context to be available and caches nothing.
            final Context appContext = ApplicationUtility.getApplicationContext();
            final ResourceDisplayServices hiltEntryPoint = EntryPointAccessors.fromApplication(
                    appContext, ResourceDisplayServices.class);
            final RichTextSerializer serializer = hiltEntryPoint.richTextSerializer();

            // String.split drops trailing empty strings, so a value like "x;" yields only one
            // entry.
            final String[] referenceStrings = this.references.split(";");
            for (String referenceString : referenceStrings) {
                final IDataTypeReference reference = serializer.toDataTypeReference(referenceString);
                if (reference != null)
                    return reference;
            }
        }

        return null;
    }

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement other) {
        final RichTextReferenceMilestoneStart otherMilestone = other instanceof RichTextReferenceMilestoneStart
            ? (RichTextReferenceMilestoneStart)other
            : null;

        // Only a milestone source supplies name and references; any other element is handled just
        // by the base class.
        if (otherMilestone != null) {
            inheritReferenceMilestoneStartProperties(otherMilestone, this);
        }

        super.inheritFrom(other);
    }

    protected RichTextReferenceMilestoneStart(RichTextReferenceMilestoneStart other) {
        super(other);
        // Both fields are null here, so the clone copies name and references from other.
        inheritReferenceMilestoneStartProperties(other, this);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextReferenceMilestoneStart(this);
    }

    @Override
    protected String xmlName() {
        return "ReferenceMilestoneStart";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer)
            throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Name, this.name);
        writer.writeAttribute(RichTextAttributeName.References, this.references);
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer,
            RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        this.name = reader.getAttribute(RichTextAttributeName.Name);
        this.references = reader.getAttribute(RichTextAttributeName.References);
    }

    public RichTextReferenceMilestoneStart() {
    }

    private static void inheritReferenceMilestoneStartProperties(RichTextReferenceMilestoneStart parent,
            RichTextReferenceMilestoneStart child) {
        if (child.name == null)
            child.name = parent.name;

        if (child.references == null)
            child.references = parent.references;
    }

    @Override
    public final boolean isStart() {
        return false;
    }
}
