/*
 * Read-only map from service keys to ServiceCreator factories, built through the nested Builder.
 * getBuilder seeds a new Builder with a copy of the current map. Edits therefore produce a new
 * instance rather than changing this one.
 */
package com.solvolio.commonlogos;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.LogosServices.ServiceCreator;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LogosServicesProviders
{
	private final Map<String, ServiceCreator> m_providers;

	@NonNull
	public final Builder getBuilder()
	{
		// The builder copies the map, so puts on it never touch this instance.
		return new Builder(m_providers);
	}

	public boolean hasProvider(@NonNull String key)
	{
		return m_providers.containsKey(key);
	}

	@Nullable
	public ServiceCreator getProvider(@NonNull String key)
	{
		// Returns null both for an unknown key and for a key mapped to null; use hasProvider to
		// tell these apart.
		return m_providers.get(key);
	}

	public int size() { return m_providers.size(); }

	private LogosServicesProviders(@NonNull Map<String, ServiceCreator> providers)
	{
		m_providers = providers;
	}

	@Keep
	public static class Builder
	{
		/**
		 * This creator returns null for every context. Registering it makes hasProvider true for
		 * the key even though creation yields null.
		 */
		public static ServiceCreator NULL_FUNCTION = context -> null;

		private final Map<String, ServiceCreator> m_builder;

		public Builder() { m_builder = new HashMap<>(); }

		/**
		 * The given map is copied, so the builder never writes into the map of the instance it
		 * came from.
		 */
		private Builder(@NonNull Map<String, ServiceCreator> builder) { m_builder = new HashMap<>(builder); }

		public Builder putProviders(@NonNull Map<String, ServiceCreator> factories)
		{
			// Entries in the given map overwrite any creators already stored under the same keys.
			m_builder.putAll(factories);
			return this;
		}

		@NonNull
		public Builder putProvider(@NonNull String key, @NonNull ServiceCreator factory)
		{
			// A repeated key replaces the earlier creator, so the last put wins.
			m_builder.put(key, factory);
			return this;
		}

		@NonNull
		public LogosServicesProviders build()
		{
			// The built instance gets its own copy of the map, so later puts on this builder leave
			// it unchanged.
			return new LogosServicesProviders(new HashMap<>(m_builder));
		}
	}
}
