/*
 * Pairs a data-type reference with a resource position and an optional text range, and offers
 * static helpers that scan milestone lists. Every helper skips null list entries. The helpers pick
 * the first Bible reference, pick the first reference whose data type supports parallel books, or
 * collect references, and they build clipping tags from the best attachment reference.
 */
package com.solvolio.digitallibrary;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.resourcedisplay.ParallelBooksSupport;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataType;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.UsedByNative;

import java.util.List;
import java.util.Objects;

@UsedByNative
public final class Milestone
{
	public final IDataTypeReference reference;
	public final ResourcePosition position;
	public final ResourceTextRange textRange;

	Milestone(IDataTypeReference reference, ResourcePosition position) {
		// This form leaves textRange null.
		this(reference, position, null);
	}

	Milestone(IDataTypeReference reference, ResourcePosition position, ResourceTextRange textRange) {
		this.reference = reference;
		this.position = position;
		this.textRange = textRange;
	}

	@Override
	public String toString()
	{
		// The text range is left out of the printed form.
		StringBuilder b = new StringBuilder("Milestone(");
		b.append("reference=").append(reference);
		b.append(",position=").append(position);
		b.append(")");
		return b.toString();
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o)
			return false;
		// An exact class match is required, so a subclass instance never compares equal.
		if (Milestone.class != o.getClass())
			return false;

		Milestone m = (Milestone)o;
		// Only the reference and the position decide equality; the text range is ignored.
		boolean referenceEquals = (null == reference && null == m.reference) ||
				(null != reference && null != m.reference && reference.equals(m.reference));
		return referenceEquals && Objects.equals(position, m.position);
	}

	public static IBibleReference firstBibleReference(List<Milestone> milestones)
	{
		for (Milestone milestone : milestones)
		{
			if (null == milestone)
				continue;
			if (milestone.reference instanceof IBibleReference)
				return (IBibleReference)milestone.reference;
		}

		return null;
	}

	public static IDataTypeReference firstParallelBooksReference(List<Milestone> milestones)
	{
		for (Milestone milestone : milestones)
		{
			// The data type is checked through ParallelBooksSupport, with null as the second
			// argument.
			if (null != milestone && isParallelBooksSupported(milestone.reference.getDataType()))
				return milestone.reference;
		}

		return null;
	}

	private static boolean isParallelBooksSupported(IDataType dataType)
	{
		return ParallelBooksSupport.INSTANCE.isParallelBooksSupported(dataType, null);
	}

	public static List<IBibleReference> toBibleReferences(List<Milestone> milestones)
	{
		// Capacity matches the input size, but non-Bible entries are dropped, so the result may be
		// shorter.
		List<IBibleReference> bibleReferences = Lists.newArrayListWithCapacity(milestones.size());
		for (Milestone milestone : milestones)
		{
			if (null == milestone)
				continue;
			if (milestone.reference instanceof IBibleReference)
				bibleReferences.add((IBibleReference)milestone.reference);
		}
		return bibleReferences;
	}

	public static List<IDataTypeReference> toReferences(List<Milestone> milestones)
	{
		List<IDataTypeReference> references = Lists.newArrayListWithCapacity(milestones.size());
		for (Milestone milestone : milestones)
		{
			// Null milestones are skipped, but a milestone whose reference is null still adds a
			// null.
			if (null != milestone)
				references.add(milestone.reference);
		}
		return references;
	}

	public static List<String> createClippingReferenceTags(List<Milestone> milestones)
	{
		// If no best reference is found, the result is an empty list; otherwise it holds one tag,
		// the reference's short plain-text rendering.
		IDataTypeReference reference = DataTypeUtility.bestAttachmentReferenceFromReferences(toReferences(milestones));
		List<String> tags = Lists.newArrayList();
		if (null != reference)
			tags.add(reference.renderCurrentLocalePlainTextShort());
		return tags;
	}
}
