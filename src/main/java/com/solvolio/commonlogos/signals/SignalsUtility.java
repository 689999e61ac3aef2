/*
 * Builds typed Signal subclasses from JSON or a SignalDto by looking up the DTO's kind name in a
 * fixed table and dispatching on the resulting SignalKind. Unparseable JSON or an unknown kind
 * name is logged and yields null rather than an exception.
 */
package com.solvolio.commonlogos.signals;

import android.util.Log;

import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.documents.contracts.proclaim.SignalDto;

import java.util.HashMap;
import java.util.Map;

public final class SignalsUtility {

	public static Signal createSignal(String signalJson) {
		// Convert JSON to SignalDto
		SignalDto signalDto = JsonUtility.fromJson(signalJson, SignalDto.class);
		// A null DTO is logged together with the raw JSON, and null is returned.
		if (signalDto == null) {
			Log.w(TAG, "Could not parse signal json: " + signalJson);
			return null;
		}
		return createSignal(signalDto);
	}

	public static Signal createSignal(SignalDto signalDto) {
		// The lookup uses the name table rather than SignalKind.valueOf, so "Logos4Reference" also
		// maps to LogosReference and an unknown name gives null instead of throwing. A null
		// signalDto throws here.
		SignalKind kind = s_parameterNamesToKinds.get(signalDto.signalKind);
		if (kind == null) {
			Log.w(TAG, "Unrecognized signal kind: " + signalDto.signalKind);
			return null;
		}

		// Dispatch to create
		switch (kind) {
			case BibleReference:
				return new BibleReferenceSignal(signalDto.id, signalDto.parameters);
			case WebAddress:
				return new WebAddressSignal(signalDto.id, signalDto.parameters);
			case CalendarEvent:
				return new CalendarEventSignal(signalDto.id, signalDto.parameters);
			case ContactCard:
				return new ContactCardSignal(signalDto.id, signalDto.parameters);
			case LogosReference:
				return new LogosReferenceSignal(signalDto.id, signalDto.parameters);
			case DonationRequest2:
				return new DonationRequest2Signal(signalDto.id, signalDto.parameters);
			case Survey:
				return new SurveySignal(signalDto.id, signalDto.parameters);
		}
		// Reached only if a kind from the table has no case above. For example, adding a name to
		// s_parameterNamesToKinds without a matching case would throw this error.
		throw new IncompatibleClassChangeError();
	}

	/**
	 * Returns null for unknown names and shares the alias table with createSignal.
	 */
	public static SignalKind getSignalKindFromName(String kindName) {
		return s_parameterNamesToKinds.get(kindName);
	}

	private SignalsUtility() {
	}

	private final static String TAG = SignalsUtility.class.getName();
	/**
	 * Double-brace initialization creates an anonymous HashMap subclass. Two names map to
	 * LogosReference, so the table has eight keys but seven kinds.
	 */
	private static final Map<String, SignalKind> s_parameterNamesToKinds = new HashMap<String, SignalKind>() {{
		put("BibleReference", SignalKind.BibleReference);
		put("WebAddress", SignalKind.WebAddress);
		put("CalendarEvent", SignalKind.CalendarEvent);
		put("ContactCard", SignalKind.ContactCard);
		put("LogosReference", SignalKind.LogosReference);
		put("Logos4Reference", SignalKind.LogosReference);
		put("DonationRequest2", SignalKind.DonationRequest2);
		put("Survey", SignalKind.Survey);
	}};

}
