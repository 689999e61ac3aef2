package com.solvolio.core.utility.file;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class PathUtility
{
	private static final String TAG = PathUtility.class.getName();

	private enum BezierCommand
	{
		BEZIERCOMMAND_MOVE,
		BEZIERCOMMAND_LINE,
		BEZIERCOMMAND_CLOSE,
		BEZIERCOMMAND_CUBIC
	}

	/**
	 * Trys to creates a Path from the XAML description of its vector components.
	 * Supports moves (M), lines (L), cubic Bezier splines (C) and close (Z). Ignores all others.
	 * Returns null if the description can't be parsed.
	 */
	public static Path tryCreatePathFromXAMLString(String path)
	{
		try
		{
			return pathFromXAMLString(path);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "pathFromXAMLString failed", ex);
			return null;
		}
	}

	private static Path pathFromXAMLString(String path)
	{
		/* Collect the segments of the path string */
		/* There are different types of segments (lines, quadratic curves, cubic curves).
		   There is one command to draw each one and multiple sets of coordinates that can be passed to
		   each command to draw multiple curves at once. */

		ArrayList<BezierCommand> bezierCommands = new ArrayList<>();
		ArrayList<PointF[]> pointArrays = new ArrayList<>();

		// Upper-casing with a fixed locale makes lowercase commands read as their uppercase forms.
		// Tokens split on single spaces only; an empty string or a doubled space yields an empty
		// token whose charAt(0) throws, so the caller returns null.
		String[] components = path.toUpperCase(Locale.US).split(" ");
		ArrayList<String> componentList = new ArrayList<>(Arrays.asList(components));

		for (int i = 0; i < componentList.size(); i++) {
			String component = components[i];

			// Split a component like "M10,20" into the command and its points
			char command = component.charAt(0);
			// A command glued to its first coordinate, e.g. "M10,20", becomes "M" and "10,20"; the
			// array is rebuilt so components[i + 1] sees the split-off coordinates.
			if (component.length() > 1 && command >= 'A' && command <= 'Z')
			{
				componentList.add(i + 1, component.substring(1));
				component = String.valueOf(command);
				componentList.set(i, component);
				components = componentList.toArray(new String[componentList.size()]);
			}

			if (component.equals("M")) { // moveto command
				// Only one coordinate pair is taken after M; any further pairs match no command
				// and the loop skips them.
				i++;

				PointF[] points = new PointF[1];
				points[0] = pointFromString(components[i]);

				bezierCommands.add(BezierCommand.BEZIERCOMMAND_MOVE);
				pointArrays.add(points);
			}
			else if (component.equals("L")) { // lineto command
				i++;

				// get all the points
				ArrayList<PointF> points = new ArrayList<>();
				// extractPoints returns the index just before the next command, so the loop's i++
				// lands on that command.
				i = extractPoints(components, i, points);

				// add to command array
				PointF[] pointArray = points.toArray(new PointF[points.size()]);
				bezierCommands.add(BezierCommand.BEZIERCOMMAND_LINE);
				pointArrays.add(pointArray);
			}
			else if (component.equals("C")) { // curveto command
				i++;

				// get all the points
				ArrayList<PointF> points = new ArrayList<>();
				i = extractPoints(components, i, points);

				// remove any extra points if the total is not divisible by 3
				while (points.size() % 3 != 0) {
					// Trimming to whole triples keeps the build loop inside the array; e.g. 7
					// points keep 6 and draw two curves.
					points.remove(points.size() - 1);
				}

				// add to command array
				bezierCommands.add(BezierCommand.BEZIERCOMMAND_CUBIC);
				pointArrays.add(points.toArray(new PointF[points.size()]));
			}
			else if (component.equals("Z")) { // close command
				bezierCommands.add(BezierCommand.BEZIERCOMMAND_CLOSE);
				// Close carries no points; the build loop never reads this null.
				pointArrays.add(null);
			}
		}

		/* Build the path */

		Path result = new Path();

		for (int c = 0; c < bezierCommands.size(); c++)
		{
			PointF[] points = pointArrays.get(c);
			BezierCommand command = bezierCommands.get(c);

			switch (command) {
				case BEZIERCOMMAND_MOVE:

					result.moveTo(points[0].x, points[0].y);

					break;

				case BEZIERCOMMAND_LINE:

					for (int p = 0; p < points.length; p++)
					{
						PointF point = points[p];
						result.lineTo(point.x, point.y);
					}

					break;

				case BEZIERCOMMAND_CUBIC:

					for (int p = 0; p < points.length; p += 3)
					{
						PointF controlPoint1 = points[p];
						PointF controlPoint2 = points[p+1];
						PointF endPoint      = points[p+2];

						result.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,
								endPoint.x, endPoint.y);
					}

					break;

				case BEZIERCOMMAND_CLOSE:
					result.close();
					break;
			}
		}

		return result;
	}

	/**
	 * Given a string of the form "12.345,67.89" returns a PointF.
	 */
	private static PointF pointFromString(String s)
	{
		String[] comps = s.split(",");
		// A token without exactly one comma, e.g. "10", yields the point (0,0) instead of an
		// error; a non-numeric part throws NumberFormatException.
		if (comps.length != 2)
			return new PointF();

		return new PointF(Float.parseFloat(comps[0]), Float.parseFloat(comps[1]));
	}

	/** Adds all the points in a coordinate pair array {"12.345,67.89", ...} to the list and returns
	 the index just before the next XAML command, or the array length if no command follows. */
	private static int extractPoints(String[] components, int i, ArrayList<PointF> pointList)
	{
		// get all the points
		for (; i < components.length; i++)
		{
			String point = components[i];
			// Stops at any command letter, including Q, S, T and A, which the main loop then
			// ignores. The emptiness check keeps charAt from throwing.
			if (!point.isEmpty() && (point.charAt(0) == 'M' || point.charAt(0) == 'L' || point.charAt(0) == 'Z' ||
									 point.charAt(0) == 'C' || point.charAt(0) == 'Q' || point.charAt(0) == 'S' ||
									 point.charAt(0) == 'T' || point.charAt(0) == 'A'))
			{
				i--;
				return i;
			}
			pointList.add(pointFromString(point));
		}

		return i;
	}
}
