/*
 * Transliterates Russian text letter by letter, keeping case and passing other characters through.
 * toLatin looks each character up in one table; toCyrillic scans greedily with a reverse table
 * built from it, so a round trip is inexact: the hard and soft signs vanish.
 */
package com.vk.core.extensions

/**
 * Transliteration between Cyrillic and Latin script.
 */
object StringExt {
    /**
     * Keys are lower case only, so callers lower-case before the lookup; both signs map to empty
     * strings and drop out of the Latin text.
     */
    private val cyrillicToLatin = mapOf(
        'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "yo", 'ж' to "zh",
        'з' to "z", 'и' to "i", 'й' to "y", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n", 'о' to "o",
        'п' to "p", 'р' to "r", 'с' to "s", 'т' to "t", 'у' to "u", 'ф' to "f", 'х' to "kh", 'ц' to "ts",
        'ч' to "ch", 'ш' to "sh", 'щ' to "shch", 'ъ' to "", 'ы' to "y", 'ь' to "", 'э' to "e", 'ю' to "yu",
        'я' to "ya"
    )

    /**
     * Latin letter groups to Cyrillic letters, longest first so that "shch" wins over "sh"; every
     * Latin letter has one.
     */
    private val latinToCyrillic = (cyrillicToLatin.entries
        .filter { it.value.isNotEmpty() && it.key != 'ы' && it.key != 'э' }
        .map { it.value to it.key.toString() } +
        listOf("h" to "х", "w" to "в", "c" to "к", "q" to "к", "x" to "кс", "j" to "дж"))
        .sortedByDescending { it.first.length }

    private const val LATIN_CONSONANTS = "bcdfghjklmnpqrstvwxz"

    fun toLatin(text: String): String = buildString {
        for (char in text) {
            val latin = cyrillicToLatin[char.lowercaseChar()]
            when {
                latin == null -> append(char)
                char.isUpperCase() -> append(latin.replaceFirstChar { it.uppercaseChar() })
                else -> append(latin)
            }
        }
    }

    fun toCyrillic(text: String): String = buildString {
        var i = 0
        while (i < text.length) {
            // The comparison ignores case, so "SHCH" and "Shch" match too; when nothing matches,
            // the character is copied as it is.
            val match = latinToCyrillic.firstOrNull { text.regionMatches(i, it.first, 0, it.first.length, ignoreCase = true) }
            if (match == null) {
                append(text[i++])
            } else {
                // After a consonant a lone "y" is the vowel "ы", elsewhere "й".
                val afterConsonant = i > 0 && text[i - 1].lowercaseChar() in LATIN_CONSONANTS
                // Example: in "my" the y follows m, giving ы; in "ya" the longer group "ya"
                // matches first, giving я.
                val cyrillic = if (match.first == "y" && afterConsonant) "ы" else match.second
                // Only the first letter sets the case: "Sh" and "SH" both give Ш, and "X" gives
                // Кс.
                append(if (text[i].isUpperCase()) cyrillic.replaceFirstChar { it.uppercaseChar() } else cyrillic)
                i += match.first.length
            }
        }
    }
}
