/*
 * Adds no members beyond Closeable, so its only contract is close().
 */
package com.solvolio.core.utility.database

import java.io.Closeable

interface IConnectorProvider : Closeable
