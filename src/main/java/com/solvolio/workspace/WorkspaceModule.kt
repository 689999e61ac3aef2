package com.solvolio.workspace

/**
 * Interface with no members, so it requires nothing of implementers.
 */
interface WorkspaceModule {

}
