/*
 * Orders strings so runs of ASCII digits compare by numeric value and other runs compare as text,
 * so "file9" sorts before "file10". compare walks both strings in step. At each marker it asks
 * getChunk for the longest run of digits or of non-digits, then moves the marker past it. The
 * first unequal pair of chunks decides; if a string runs out first, the length difference decides.
 */
package com.solvolio.utility;

import java.util.Comparator;

/*****************************************
 * Do an alphanumeric comparison of character and digit chunks.
 */
public class AlphanumComparator implements Comparator<String>
{
    /**
     * Shared instance; compare keeps only local state, so one object can serve every caller.
     */
    public static AlphanumComparator INSTANCE = new AlphanumComparator();

    ////////////////////////////////////////
    private String getChunk(String s, int slength, int start)
    {
        StringBuilder chunk = new StringBuilder();
        // Precondition: start is below slength, which compare's loop guarantees; the first
        // character fixes whether the chunk collects digits or non-digits.
        char c = s.charAt(start);
        chunk.append(c);
        int i = start + 1;

        if (isDigit(c))
        {
            while (i < slength)
            {
                c = s.charAt(i);
                if (!isDigit(c))
                {
                    break;
                }

                chunk.append(c);
                i++;
            }
        }
        else
        {
            while (i < slength)
            {
                c = s.charAt(i);
                if (isDigit(c))
                {
                    break;
                }

                chunk.append(c);
                i++;
            }
        }

        return chunk.toString();
    }

    ////////////////////////////////////////
    @Override
    public int compare(String str1, String str2)
    {
        int thisMarker = 0;
        int thatMarker = 0;

        // instanceof is false for null; a null sorts before any string, and two nulls compare
        // equal.
        if (( str1 instanceof String) && (str2 instanceof String))
        {
            int s1Length = str1.length();
            int s2Length = str2.length();

            while ((thisMarker < s1Length) && (thatMarker < s2Length))
            {
                String thisChunk = getChunk(str1, s1Length, thisMarker);
                thisMarker += thisChunk.length();

                String thatChunk = getChunk(str2, s2Length, thatMarker);
                thatMarker += thatChunk.length();

                int result = 0;
                // If both chunks contain numeric characters, sort them numerically
                if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0)))
                {
                    // Simple chunk comparison by length.
                    int thisChunkLength = thisChunk.length();
                    // A longer digit run is the larger number, e.g. "10" against "9" gives 2 - 1 =
                    // 1; leading zeros count toward length, so "007" sorts after "7".
                    result = thisChunkLength - thatChunk.length();
                    // If equal, the first different number counts
                    if (result == 0)
                    {
                        for (int i = 0; i < thisChunkLength; i++)
                        {
                            // Same length: the first differing digit decides, as in "19" against
                            // "21" giving '1' - '2' = -1.
                            result = thisChunk.charAt(i) - thatChunk.charAt(i);
                            if (result != 0)
                            {
                                return result;
                            }
                        }
                    }
                }
                else
                {
                    // negative result means str1 is less than str2
                    result = thisChunk.compareTo(thatChunk);
                }

                if (result != 0)
                {
                    return result;
                }
            }
            // Reached when one string ran out with all chunks equal so far, e.g. "abc" against
            // "abc1" gives 3 - 4 = -1.
            return s1Length - s2Length;
        }

        return str1 == null ? (str2 == null ? 0 : -1) : 1;
    }

    ////////////////////////////////////////
    private boolean isDigit(char chr)
    {
        return ((chr >= '0') && (chr <= '9'));
    }
}
