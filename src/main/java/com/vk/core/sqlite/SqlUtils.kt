/*
 * Cleans SQL schema text line by line; for example, "  id INT, -- key" becomes "id INT,".
 */
package com.vk.core.sqlite

object SqlUtils {
    /**
     * Makes schema text executable statement by statement: drops "--" comments and indentation
     * and leaves out blank lines; statements stay separated by ';'.
     */
    fun normalizeSql(sql: String): String = sql.lineSequence()
        .map { it.substringBefore("--").trim() }
        .filter { it.isNotEmpty() }
        .joinToString("\n")
}
