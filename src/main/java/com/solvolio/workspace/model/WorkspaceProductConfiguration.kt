/*
 * Product configuration that must also supply a default workspace for its product.
 */
package com.solvolio.workspace.model

import android.content.Context

import com.solvolio.commonlogos.ProductConfiguration

abstract class WorkspaceProductConfiguration(context: Context) : ProductConfiguration(context) {
    abstract fun getDefaultWorkspace(): Workspace
}
