/*
 * Immutable bundle of four restriction values, with permission checks derived from them and a
 * shared instance that permits everything.
 */
package com.solvolio.digitallibrary;

public class DrmRestrictions
{
    public DrmRestrictions(CopyRestriction copyRestriction, ImageCopyRestriction imageCopyRestricton, PrintRestriction printRestriction, WatermarkRestriction watermarkRestriction)
    {
        this.copyRestriction = copyRestriction;
        this.imageCopyRestricton = imageCopyRestricton;
        this.printRestriction = printRestriction;
        this.watermarkRestriction = watermarkRestriction;
    }

    public static DrmRestrictions getNoRestrictions()
    {
        return s_noRestrictions;
    }

    public boolean canCopyAllText() { return copyRestriction == CopyRestriction.NoRestriction; }
    /**
     * Copying images needs both unrestricted copying and permitted image copying, so image
     * permission alone is not enough when copying is restricted.
     */
    public boolean canCopyAllImages() { return copyRestriction == CopyRestriction.NoRestriction && imageCopyRestricton == ImageCopyRestriction.ImageCopyPermitted; }
    /**
     * Printing everything is refused not only when printing is restricted but also when any
     * watermark is required.
     */
    public boolean canPrintAll() { return printRestriction == PrintRestriction.NoRestriction && watermarkRestriction == WatermarkRestriction.NoWatermark; }

    public final CopyRestriction copyRestriction;
    public final ImageCopyRestriction imageCopyRestricton;
    public final PrintRestriction printRestriction;
    public final WatermarkRestriction watermarkRestriction;

    /**
     * Returned by getNoRestrictions; every check above returns true for it.
     */
    private static final DrmRestrictions s_noRestrictions = new DrmRestrictions(
            CopyRestriction.NoRestriction,
            ImageCopyRestriction.ImageCopyPermitted,
            PrintRestriction.NoRestriction,
            WatermarkRestriction.NoWatermark
    );
}
