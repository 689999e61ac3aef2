/*
 * Turns a XAML-style path string with M, L, C and Z commands into an android Path. Parsing
 * upper-cases and splits the text into tokens, collecting a command list and a matching list of
 * point arrays; a second loop replays them as moveTo, lineTo, cubicTo and close. Upper-casing
 * means lowercase relative commands are drawn as absolute ones.
 */
package com.solvolio.utility.android;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Utility methods for creating paths
 */
public final class PathUtility {
  private enum BezierCommand {
    BEZIERCOMMAND_MOVE,
    BEZIERCOMMAND_LINE,
    BEZIERCOMMAND_CLOSE,
    BEZIERCOMMAND_CUBIC,
  }

  /**
   * Creates a new {@link Path}, possibly swallowing any exception
   * @param xamlPath The path from which to create the new path
   * @return A new {@link Path}
   */
  public static Path tryCreatePathFromXAMLString(@NonNull String xamlPath) {
    // Any parse failure, such as a NumberFormatException from a bad number or an index past the
    // end after a trailing M, is reported and yields null.
    try {
      return pathFromXAMLString(xamlPath);
    } catch(Exception ex) {
      CrashUtility.reportCaughtException(ex);
      return null;
    }
  }

  private static Path pathFromXAMLString(@NonNull String xamlPath) {
    ArrayList<BezierCommand> bezierCommands = new ArrayList<BezierCommand>();
    ArrayList<PointF[]> bezierPoints = new ArrayList<PointF[]>();

    xamlPath = xamlPath.toUpperCase(Locale.US);
    // Tokens are separated by single spaces only; a point within a token uses a comma, as in
    // "M10,20 L30,40".
    String[] parts = xamlPath.split(" ");
    // Commands may be joined to their first argument, so they are split apart below
    ArrayList<String> partsList = new ArrayList<String>(Arrays.asList(parts));

    String charAsString;
    char thisChar;
    for(int i = 0; i < partsList.size(); i++) {
      charAsString = parts[i];
      // An empty token here, as from two adjacent spaces, throws in charAt and makes tryCreate
      // return null.
      thisChar = charAsString.charAt(0);
      // Splits a command letter glued to its first point, so "M10,20" becomes "M" and "10,20";
      // parts is rebuilt so its indexes keep matching partsList.
      if(charAsString.length() > 1 && thisChar >= 'A' && thisChar <= 'Z') {
        partsList.add(i+1, charAsString.substring(1));
        charAsString = String.valueOf(thisChar);
        partsList.set(i, charAsString);

        // partsListToArrayHack
        parts = partsList.toArray(new String[partsList.size()]);
      }

      // M consumes exactly one following token as its point.
      if (charAsString.equals("M")) {
        i++;
        bezierCommands.add(BezierCommand.BEZIERCOMMAND_MOVE);
        bezierPoints.add(new PointF[] { pointFromString(parts[i]) });
      } else if (charAsString.equals("L")) {
        i++;
        ArrayList<PointF> temp = new ArrayList<PointF>();
        // extractPoints returns the index of the last point consumed, so the loop's i++ lands on
        // the next command: for "L 1,1 2,2 Z" it returns 2 and the loop moves to Z at 3.
        i = extractPoints(parts, i, temp);
        PointF[] points = temp.toArray(new PointF[temp.size()]);
        bezierCommands.add(BezierCommand.BEZIERCOMMAND_LINE);
        bezierPoints.add(points);
      } else if (charAsString.equals("C")) {
        i++;
        ArrayList<PointF> temp = new ArrayList<PointF>();
        i = extractPoints(parts, i, temp);
        // Points that do not fill a group of three are dropped from the end: 7 points keep 6 and
        // draw two cubicTo segments.
        while ((temp.size() % 3) != 0)
          temp.remove(temp.size() - 1);

        PointF[] points = temp.toArray(new PointF[temp.size()]);
        bezierCommands.add(BezierCommand.BEZIERCOMMAND_CUBIC);
        bezierPoints.add(points);
      } else if (charAsString.equals("Z")) {
        bezierCommands.add(BezierCommand.BEZIERCOMMAND_CLOSE);
        // The null entry keeps the point list aligned with the command list.
        bezierPoints.add(null);
      }
    }

    Path path = new Path();

    // drawPathWithBezierPointsHack
    for (int i = 0; i < bezierCommands.size(); i++) {
      PointF[] bpArray = bezierPoints.get(i);
      BezierCommand command = bezierCommands.get(i);

      switch(command) {
        case BEZIERCOMMAND_MOVE: {
          PointF pt = bpArray[0];
          path.moveTo(pt.x, pt.y);
          break;
        }

        case BEZIERCOMMAND_LINE: {
          for (PointF pt : bpArray) {
            path.lineTo(pt.x, pt.y);
          }
          break;
        }

        case BEZIERCOMMAND_CLOSE: {
          path.close();
          break;
        }

        case BEZIERCOMMAND_CUBIC: {
          for (int j = 0; j < bpArray.length; j += 3) {
            PointF pt1 = bpArray[j];
            PointF pt2 = bpArray[j + 1];
            PointF pt3 = bpArray[j + 2];
            path.cubicTo(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y);
          }
          break;
        }
      }
    }

    return path;
  }

  private static PointF pointFromString(@NonNull String string) {
    String[] bits = string.split(",");
    if (bits.length != 2) {
      // A token without exactly two comma-separated fields yields the point 0,0 rather than an
      // error.
      return new PointF();
    }

    return new PointF(Float.parseFloat(bits[0]), Float.parseFloat(bits[1]));
  }

  /**
   * Stops before any token starting with a command letter, including Q, S, T and A, which the main
   * loop then skips along with their points.
   */
  private static int extractPoints(@NonNull String[] parts, int i, @NonNull ArrayList<PointF> resultPoints) {
    while (i < parts.length) {
      String part = parts[i];
      if (part.length() > 0            // don't evaluate empty parts in the command check
          && (part.charAt(0) == 'M'
          || part.charAt(0) == 'L'
          || part.charAt(0) == 'Z'
          || part.charAt(0) == 'C'
          || part.charAt(0) == 'Q'
          || part.charAt(0) == 'S'
          || part.charAt(0) == 'T'
          || part.charAt(0) == 'A')) {
        i--;
        break;
      }

      resultPoints.add(pointFromString(part));
      i++;
    }

    return i;
  }
}
