/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.solvolio.data.dashboard

interface DashboardModule
