/*
 * Shows a fixed layout in a guide reading panel, titled by the panel kind and subtitled by the
 * guide key. newInstance stores the kind and, if present, the saved guide key in the fragment
 * arguments. onCreateView and getReadingPanelKind read them back under the same "PanelKind" and
 * "GuideKey" keys. showMessageFor reports which kinds have a title here.
 */
package com.solvolio.commonlogos.reading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.guides.GuideKey

class OfflineGuideMessage : ReadingPanelFragment() {

    /**
     * Falls back to PASSAGE_GUIDE when there are no arguments or the PanelKind entry is missing or
     * is not a ReadingPanelKind.
     */
    override fun getReadingPanelKind(): ReadingPanelKind =
        ((arguments?.get("PanelKind") as? ReadingPanelKind) ?: ReadingPanelKind.PASSAGE_GUIDE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A kind without an entry in the title map leaves the title unset.
        arguments?.get("PanelKind")?.let { panelKind ->
            TITLE_BY_PANEL_KIND[panelKind]?.let { title -> setTitle(resources.getString(title)) }
        }
        // The subtitle is set to an empty string when GuideKey.create cannot parse the saved key.
        arguments?.getString("GuideKey")?.let { guideKeyString ->
            setSubtitle(GuideKey.create(guideKeyString)?.render() ?: "")
        }
        return inflater.inflate(R.layout.offline_guide_message, container, false)
    }

    companion object {
        private val TITLE_BY_PANEL_KIND = mapOf(
            ReadingPanelKind.PASSAGE_GUIDE to R.string.passage_guide,
            ReadingPanelKind.EXEGETICAL_GUIDE to R.string.exegetical_guide,
            ReadingPanelKind.WORD_STUDY_GUIDE to R.string.word_study,
            ReadingPanelKind.TEXT_COMPARISON_GUIDE to R.string.text_comparison,
            ReadingPanelKind.TOPIC_GUIDE to R.string.topic_guide
        )

        /**
         * True for exactly the five kinds that have a title entry; every other kind returns false.
         */
        @JvmStatic
        fun showMessageFor(panelKind: ReadingPanelKind): Boolean = TITLE_BY_PANEL_KIND.containsKey(panelKind)

        fun newInstance(panelKind: ReadingPanelKind, panelArgs: GuidePanelArguments): OfflineGuideMessage {
            val fragment = OfflineGuideMessage()
            val args = Bundle().apply {
                putSerializable("PanelKind", panelKind)
                // When the arguments hold no guide key, no GuideKey entry is written, so
                // onCreateView leaves the subtitle untouched.
                panelArgs.guideKey?.let { putString("GuideKey", it.save().toString()) }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
