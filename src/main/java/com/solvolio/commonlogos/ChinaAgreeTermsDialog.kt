/*
 * Shows a large terms dialog whose summary comes from an HTML string resource with tappable links.
 * Agreeing stores a flag in the private "ChinaTerms" preferences and reports true, while
 * disagreeing reports false and leaves the flag as it is. Both paths send a fragment result keyed
 * by the request code given to newInstance and then dismiss the dialog. isTermsAlreadyAgreed reads
 * the stored flag without needing a dialog instance.
 */
package com.solvolio.commonlogos

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.core.text.HtmlCompat
import com.solvolio.commonlogos.databinding.ChinaAgreeTermsBinding
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.view.LargeDialogFragmentBase

class ChinaAgreeTermsDialog : LargeDialogFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ChinaAgreeTermsBinding.inflate(inflater, container, false)
        val chinaTermsSummary = resources.getText(R.string.china_terms_summary)
        // Legacy mode parses the resource text as HTML, so its markup and links become spans.
        val spannedSummary = HtmlCompat.fromHtml(chinaTermsSummary.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.run {
            this.chinaTermsSummary.text = spannedSummary
            // Without this movement method, the link spans would show but would not respond to
            // taps.
            this.chinaTermsSummary.movementMethod = LinkMovementMethod.getInstance()
            agree.setOnClickListener {
                agree()
            }
            disagree.setOnClickListener {
                disagree()
            }
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the view is created, so that it applies to the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.IntroDialogStyle)
    }

    private fun agree() {
        Log.d(TAG, "Terms agreed")
        // Update the preference to set the agreement flag
        val ed: SharedPreferences.Editor = preferences.edit()
        ed.putBoolean(TERMS_AGREED, true)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        ed.apply()
        returnResult(true)
    }

    private fun disagree() {
        Log.d(TAG, "Terms disagreed")
        returnResult(false)
    }

    /**
     * Delivers the result to the caller under the request code it passed in, then dismisses the
     * dialog.
     */
    private fun returnResult(result: Boolean) {
        // requireArguments throws if the dialog was built without newInstance. A missing request
        // code skips the result, but the dialog is still dismissed.
        requireArguments().getString(REQUEST_CODE)?.let { requestCode ->
            setFragmentResult(requestCode, Bundle().apply {
                putBoolean(RESULT, result)
            })
        }
        dismiss()
    }

    companion object {
        private const val TAG = "ChinaAgreeTermsDialog"
        private const val TERMS_AGREED = "CHINA_TERMS_AGREED"
        private const val REQUEST_CODE = "RequestCode"
        private const val RESULT = "Result"

        fun newInstance(requestCode: String): ChinaAgreeTermsDialog {
            return ChinaAgreeTermsDialog().apply {
                arguments = Bundle().apply {
                    putString(REQUEST_CODE, requestCode)
                }
            }
        }

        /**
         * A bundle without the key reads as false, the same as disagreeing.
         */
        fun getResult(bundle: Bundle): Boolean = bundle.getBoolean(RESULT, false)


        /**
         * Returns true if user already agreed on terms, false otherwise.
         */
        fun isTermsAlreadyAgreed(): Boolean {
            val prefs = preferences
            return prefs.getBoolean(TERMS_AGREED, false)
        }

        /**
         * The preferences are looked up from the application context on each access, so the
         * companion functions work without a fragment.
         */
        private val preferences: SharedPreferences
            get() = ApplicationUtility.getApplicationContext().getSharedPreferences("ChinaTerms", Context.MODE_PRIVATE)

    }
}
