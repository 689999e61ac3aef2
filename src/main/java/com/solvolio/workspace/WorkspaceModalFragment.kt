/*
 * Hosts one child fragment inside a modal layout with a toolbar. newInstance packs the child class
 * name, the flags and any feature arguments into one bundle. onCreateView creates the child the
 * first time, or finds the restored one, and hands it the host arguments. It then shows the
 * toolbar only when the child implements IWorkspaceModalFragment and the toolbar flag is set.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R

class WorkspaceModalFragment : WorkspaceAnimationFragment() {

    /**
     * The getter reads arguments on every access and defaults to true when the key is missing, so
     * the initializer value is never returned.
     */
    override var animateUpDown: Boolean = super.animateUpDown
        get() = requireArguments().getBoolean(ANIMATE_UP_DOWN_ARGUMENTS_KEY, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.workspace_modal_fragment, container, false)
        // After recreation the child manager has already restored the child, so adding it again
        // would create a second copy.
        val fragment = if (savedInstanceState == null) {
            requireArguments().getString(CHILD_FRAGMENT_CLASS_NAME_KEY)?.let { className ->
                Fragment.instantiate(requireContext(), className).also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.content, it)
                        .commit()
                }
            }
        } else {
            childFragmentManager.findFragmentById(R.id.content)!!
        }

        // Copies all host arguments, including the internal keys, into the child's existing
        // bundle, or gives it the host bundle when it has none.
        arguments?.let { args ->
            fragment?.arguments?.apply {
                putAll(args)
            } ?: fragment?.apply {
                this.arguments = args
            }
        }

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (fragment is IWorkspaceModalFragment && requireArguments().getBoolean(SHOW_TOOLBAR_ARGUMENTS_KEY, false)) {
            fragment.initializeToolbar(toolbar)
        } else {
            toolbar.visibility = View.GONE
        }

        return view
    }

    companion object {
        private const val CHILD_FRAGMENT_CLASS_NAME_KEY = "ChildFragmentClassName"
        private const val SHOW_TOOLBAR_ARGUMENTS_KEY = "ShowToolbar"
        private const val ANIMATE_UP_DOWN_ARGUMENTS_KEY = "AnimateUpDown"

        fun newInstance(
            clazz: Class<out Fragment?>,
            featureArguments: Bundle? = null,
            animateUpDown: Boolean = true,
            showToolbar: Boolean = true
        ) : WorkspaceModalFragment = WorkspaceModalFragment().apply {
            // Feature arguments are added after the internal keys, so a feature key with the same
            // name replaces them.
            arguments = bundleOf(
                CHILD_FRAGMENT_CLASS_NAME_KEY to clazz.canonicalName,
                SHOW_TOOLBAR_ARGUMENTS_KEY to showToolbar,
                ANIMATE_UP_DOWN_ARGUMENTS_KEY to animateUpDown
            ).apply {
                featureArguments?.let {
                    putAll(it)
                }
            }
        }
    }
}
