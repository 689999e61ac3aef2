/*
 * Base class for signal types. It holds an id, a SignalKind and a string parameter map, serializes
 * them to JSON through SignalDto, and compares signals by all three. Subclasses read their values
 * through getParameter.
 */
package com.solvolio.commonlogos.signals;

import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.documents.contracts.proclaim.SignalDto;

import java.util.Map;
import java.util.Set;

public abstract class Signal {

	public String getId() {
		return m_id;
	}

	public SignalKind getKind() {
		return m_kind;
	}

	/**
	 * The parameter map goes to the DTO as-is, and the kind is stored by enum name, which
	 * SignalsUtility maps back when parsing.
	 */
	public String saveToString() {
		SignalDto dto = new SignalDto();
		dto.id = m_id;
		dto.signalKind = m_kind.name();
		dto.parameters = m_parameters;
		return JsonUtility.toJson(dto);
	}

	@Override
	public boolean equals(Object that) {
		if (!(that instanceof Signal))
			return false;
		Signal thatSignal = (Signal)that;
		// Requires non-null id, kind and parameters on this signal, and compares the parameter
		// maps by content.
		return m_id.equals(thatSignal.m_id) && m_kind.equals(thatSignal.m_kind) && m_parameters.equals(thatSignal.m_parameters);
	}

	@Override
	public int hashCode() {
		return HashCodeUtility.combineHashCodes(m_id.hashCode(), m_kind.hashCode(), m_parameters.hashCode());
	}

	@Override
	public String toString() {
		return m_kind.name() + ", id=" + m_id + ", parameters=" + new ParametersDictionary(m_parameters.entrySet()).toString();
	}

	protected Signal(String id, SignalKind kind, Map<String, String> parameters) {
		m_id = id;
		m_kind = kind;
		m_parameters = parameters;
	}

	/**
	 * Returns null for an absent name, which subclasses treat as the value being missing.
	 */
	protected String getParameter(String name) {
		return m_parameters.get(name);
	}

	protected Set<String> getParameterNames() {
		return m_parameters.keySet();
	}

	private final String m_id;
	private final SignalKind m_kind;
	private final Map<String, String> m_parameters;
}
