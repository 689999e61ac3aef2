package com.solvolio.notes.viewinterface

/**
 * User interface for [ListNotesView]
 */
interface IListNotesView {

}
