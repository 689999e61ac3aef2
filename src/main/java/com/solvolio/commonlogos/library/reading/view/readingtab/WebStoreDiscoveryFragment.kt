package com.solvolio.commonlogos.library.reading.view.readingtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.IPickerMenuItems
import com.solvolio.commonlogos.databinding.StoreFragmentBinding

import kotlin.text.Regex

class WebStoreDiscoveryFragment: Fragment(), IPickerMenuItems {

    companion object

    private var _binding: StoreFragmentBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = StoreFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Show the store address without its scheme
        binding.storeUrl.text= binding.storeUrl.text.replace(Regex("https://"), "")
        return root
    }

    override fun createOptionsMenu(menu: Menu) {
        // Existing items are removed and none are added.
        menu.clear()

    }

    override fun optionsItemSelected(item: MenuItem): Boolean {

        // Uses Fragment's default handler, which returns false, so the item is left for other
        // handlers.
        return super.onOptionsItemSelected(item)

    }

}
