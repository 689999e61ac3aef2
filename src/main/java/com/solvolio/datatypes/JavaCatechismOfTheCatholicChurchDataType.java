/*
 * Defines the "ccc" data type, whose format info can parse text references. Input such as "ccc
 * 123" or "ccc 123-130" is matched case-insensitively. The first number becomes a single
 * reference, and when a second number follows a hyphen, both are wrapped in a range. The nested
 * reference and range classes only pass their arguments to the standard base classes.
 */
package com.solvolio.datatypes;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaCatechismOfTheCatholicChurchDataType extends JavaStandardDataType 
{
	@Override
	protected JavaDataTypeFormatInfo createFormatInfoCore(Locale locale)
	{
		return new JavaCatechismOfTheCatholicChurchDataTypeFormatInfo(this, locale);
	}

	@Override
	public boolean canParse() 
	{
		return true;
	}

	JavaCatechismOfTheCatholicChurchDataType()
	{
		super("ccc", false, false, true);
	}

	protected static class JavaCatechismOfTheCatholicChurchDataTypeFormatInfo extends JavaStandardDataTypeFormatInfo
	{
		@Override
		protected JavaDataTypeReference parseReferenceCore(String reference)
		{
			// matches() needs the whole string to fit the pattern, so input such as "ccc 12a"
			// yields null.
			Matcher matcher = s_pattern.matcher(reference);

			JavaStandardDataTypeReference ret = null;
			if (matcher.matches())
			{
				String start = matcher.group(1);
				ret = new JavaCatechismOfTheCatholicChurchDataTypeReference(getDataType(), start);

				// Group 3 is only present when the input is a range
				if (matcher.group(3) != null)
				{
					String end = matcher.group(3);
					JavaCatechismOfTheCatholicChurchDataTypeReference endRef = new JavaCatechismOfTheCatholicChurchDataTypeReference(getDataType(), end);
					ret = new JavaCatechismOfTheCatholicChurchDataTypeReferenceRange((JavaCatechismOfTheCatholicChurchDataTypeReference)ret, endRef);
				}
			}

			return ret;
		}

		@Override
		public JavaCatechismOfTheCatholicChurchDataType getDataType() 
		{
			// The cast holds because the constructor only accepts this data type.
			return (JavaCatechismOfTheCatholicChurchDataType)super.getDataType();
		}

		public JavaCatechismOfTheCatholicChurchDataTypeFormatInfo(JavaCatechismOfTheCatholicChurchDataType dataType, Locale locale)
		{
			super(dataType, locale);
		}

		/**
		 * Group 1 holds the start digits and group 3 the end digits; group 2 is the optional
		 * hyphen part, which may have whitespace around it, so "CCC 10 - 12" yields 10 and 12.
		 */
		private static Pattern s_pattern = Pattern.compile("^ccc\\s+(\\d+)(\\s*-\\s*(\\d+))?$", Pattern.CASE_INSENSITIVE);
	}

	protected static class JavaCatechismOfTheCatholicChurchDataTypeReferenceRange extends JavaStandardReferenceRange
	{
		protected JavaCatechismOfTheCatholicChurchDataTypeReferenceRange(JavaCatechismOfTheCatholicChurchDataTypeReference start, JavaCatechismOfTheCatholicChurchDataTypeReference end)
		{
			super(start, end);
		}
	}

	protected static class JavaCatechismOfTheCatholicChurchDataTypeReference extends JavaStandardDataTypeReference
	{
		protected JavaCatechismOfTheCatholicChurchDataTypeReference(JavaCatechismOfTheCatholicChurchDataType dataType, String value)
		{
			super(dataType, value);
		}
	}
}
