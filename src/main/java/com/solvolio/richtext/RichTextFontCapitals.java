package com.solvolio.richtext;

/** Enumerates the capitalization styles supported. */
public enum RichTextFontCapitals
{
    /** No capitalization styles (either large caps or small caps) are applied to the run. */
    Normal(0),
    
    /** 
    * The capitals attribute applies small caps to the run, but only where all letters involved are uncased. The first capital letter in each run is preserved as a capital letter in the text, but the capital letters are presented as small capital letters when rendered. Note that the case of any character present in the run is preserved in the text layer.
    */
    AllSmallCaps(1),
    
    /** 
    * Small caps are applied to the run. The first capital letter in each run is preserved as a capital letter in the text, but the capital letters are presented as small capital letters when rendered. Note that the case of any character present in the run is preserved in the text layer.
    */
    SmallCaps(2),
    
    /** Capitalization is applied to all the lowercase letters in the run. The change is represented in the text layer. */
    AllCaps(3);

    /* package */ RichTextFontCapitals(int nativeValue) {
        // The stored number is what getValue returns, not the ordinal. Constants can be reordered
        // or inserted only if each one keeps its number; today these run from 0 to 3.
        this.m_nativeValue = nativeValue;
    }

    public int getValue() {
        return this.m_nativeValue;
    }

    private final int m_nativeValue;
}
