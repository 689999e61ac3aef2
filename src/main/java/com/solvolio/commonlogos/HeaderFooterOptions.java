/*
 * Immutable holder for two display flags and an alternate title resource id, built through the
 * mutable Builder or copied from another instance. Equality and hash code use only the two boolean
 * flags, so instances that differ only in alternateTitleResourceId are equal.
 */
package com.solvolio.commonlogos;

import com.solvolio.data.infrastructure.HashCodeUtility;

public class HeaderFooterOptions
{
   public final boolean shouldCollapse;
   public final String alternateTitleResourceId;
   public final boolean displayAsSinglePane;

   /**
    * Copies all three fields; a null argument throws NullPointerException.
    */
   public HeaderFooterOptions(HeaderFooterOptions options)
   {
      this.shouldCollapse = options.shouldCollapse;
      this.alternateTitleResourceId = options.alternateTitleResourceId;
      this.displayAsSinglePane = options.displayAsSinglePane;
   }

   private HeaderFooterOptions(boolean shouldCollapse, String alternateTitleResourceId, boolean displayAsSinglePane)
   {
      this.shouldCollapse = shouldCollapse;
      this.alternateTitleResourceId = alternateTitleResourceId;
      this.displayAsSinglePane = displayAsSinglePane;
   }

   /**
    * Fields start as false and null; build copies their current values, so later changes to the
    * builder do not affect instances already built.
    */
   public static class Builder
   {
      public boolean shouldCollapse;
      public String alternateTitleResourceId;
      public boolean displayAsSinglePane;

      public HeaderFooterOptions build()
      {
         return new HeaderFooterOptions(shouldCollapse, alternateTitleResourceId, displayAsSinglePane);
      }
   }

   @Override
   public boolean equals(Object obj)
   {
      // Any object that is null or not a HeaderFooterOptions compares unequal.
      HeaderFooterOptions other = (obj instanceof HeaderFooterOptions) ? (HeaderFooterOptions)obj : null;
      return other != null && other.shouldCollapse == shouldCollapse && other.displayAsSinglePane == displayAsSinglePane;
   }

   @Override
   public int hashCode()
   {
      int result = HashCodeUtility.getHashCode(displayAsSinglePane);
      result = HashCodeUtility.combineHashCodes(result, HashCodeUtility.getHashCode(shouldCollapse));
      // The alternateTitleResourceId property is not included in the hash code
      return result;
   }
}
