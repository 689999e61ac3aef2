/*
 * Deletes every regular file ending in .bnm, in any letter case, from the system data files
 * directory.
 */
package com.solvolio.commonlogos

import com.solvolio.utility.android.DirectoryUtility

object DeleteBnmFiles : () -> Unit {
    override fun invoke(): Unit {
        val dir = DirectoryUtility.getLrSystemDataFilesDirectory()
        val bnmFiles = dir.listFiles { file ->
            file.isFile && file.name.length >= 4 && file.name.endsWith(".bnm", ignoreCase = true)
        } ?: arrayOf()
        // Each delete result is ignored, so a file that cannot be removed stays without any error.
        for (f in bnmFiles) f.delete()
    }
}
