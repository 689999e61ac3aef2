/*
 * Builds, once at class load, lookups between each RichTextAttributeName constant and its enum
 * name. An array indexed by ordinal serves rendering, and a map serves parsing.
 */
package com.solvolio.richtext;

import java.util.HashMap;
import java.util.Map;

public class RichTextAttributeNames {

	public static int getCount() {
		return s_names.length;
	}

	public static RichTextAttributeName tryParse(String name) {
		// Returns null for a string that matches no constant. Matching is exact and
		// case-sensitive, so "width" does not parse as Width.
		return s_values.get(name);
	}

	public static String render(RichTextAttributeName name) {
		// Indexing by ordinal works because s_names is filled in values() order.
		return s_names[name.ordinal()];
	}

	static final String[] s_names;

	static final Map<String, RichTextAttributeName> s_values;

	static {
		RichTextAttributeName[] values = RichTextAttributeName.values();

		s_names = new String[values.length];

		s_values = new HashMap<>();

		for (int i = 0; i < values.length; i++) {
			String name = values[i].name();
			s_names[i] = name;
			s_values.put(name, values[i]);
		}
	}
	private RichTextAttributeNames() {
	}
}
