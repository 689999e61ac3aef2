/*
 * A marker interface with no members, so implementing it adds no behavior.
 */
package com.solvolio.notes.viewinterface

interface INoteItemClickListener {
}
