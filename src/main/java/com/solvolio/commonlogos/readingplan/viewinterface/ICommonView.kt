/*
 * Empty marker interface; it declares no members, so implementing it requires nothing.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

interface ICommonView
