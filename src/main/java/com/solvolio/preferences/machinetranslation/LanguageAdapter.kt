/*
 * Shows a list of locales for choosing the target translation language. The row whose locale
 * equals the one in KeyValueStore gets a checkmark, and the row equal to the store's default gets
 * a system indicator. Tapping a row writes its locale to the store. Both marks are computed only
 * in bind, so they show the store's state as of each row's last bind.
 */
package com.solvolio.preferences.machinetranslation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ListItemLanguagePickerBinding
import com.solvolio.utility.keyvalue.KeyValueStore
import java.util.Locale

/**
 * RecyclerView Adapter for the display of [Locale] objects.
 */
class LanguageAdapter(
    private val keyValueStore: KeyValueStore
) : ListAdapter<Locale, LanguageAdapter.LanguageViewHolder>(Differ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ListItemLanguagePickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding.root, keyValueStore)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        holder.bind(language)
    }

    /**
     * DiffUtil callback comparing items by equality.
     */
    object Differ : DiffUtil.ItemCallback<Locale>() {
        /**
         * Locale equality covers language, country, variant, script and extensions, so two locales
         * with the same language but different regions are distinct items.
         */
        override fun areItemsTheSame(oldItem: Locale, newItem: Locale) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: Locale, newItem: Locale) =
            oldItem == newItem
    }

    /**
     * ViewHolder for Language items.
     */
    class LanguageViewHolder(
        view: View,
        private val valueStore: KeyValueStore
    ) : RecyclerView.ViewHolder(view) {

        val binding = ListItemLanguagePickerBinding.bind(itemView)

        fun bind(language: Locale) {
            // This mark depends only on the default value, not on the current selection, so one
            // row can show both the indicator and the checkmark.
            binding.systemIndicator.isVisible =
                language == KeyValueStore.DefaultValues.TARGET_TRANSLATION_LANGUAGE

            // Locale.displayName is rendered in the device's default display locale, not in the
            // listed language.
            binding.languageDisplayName.setText(language.displayName)
            binding.checkmark.isVisible =
                language == valueStore.targetTranslationLanguage
            binding.root.setOnClickListener {
                // Stores the whole Locale rather than a name string; the checkmark is compared
                // against this same value.
                valueStore.targetTranslationLanguage = language
            }
        }
    }
}
