/*
 * Turns search text into word tokens. tokenize renders the text in Latin and in Cyrillic script,
 * lower-cases and splits each form, and optionally stems each through stemTokens. It then joins
 * the two lists into the common one, and the result keeps all three.
 */
package com.vk.im.engine.utils

import com.vk.core.extensions.StringExt
import org.tartarus.snowball.ext.englishStemmer
import org.tartarus.snowball.ext.russianStemmer
import java.util.Locale

/**
 * A search text's word tokens in Cyrillic script, in Latin script, and both together.
 */
data class MsgSearchTokenizer(val tokensRussian: List<String>, val tokensLatin: List<String>, val tokensCommon: List<String>) {
    companion object {
        // Splits the text into non-empty lower-case word tokens of its Latin and its Cyrillic form
        fun tokenize(text: String, stem: Boolean = false): MsgSearchTokenizer {
            // Splits at every character that is not a letter, digit or underscore. Runs of such
            // characters, or ones at the edges, leave empty strings that the filter drops, e.g.
            // "hi,  there" gives [hi, there].
            var tokensLatin = StringExt.toLatin(text)
                    .toLowerCase(Locale.ENGLISH)
                    .split("[^\\p{L}\\p{N}_]".toRegex())
                    .filter { it.isNotEmpty() }
            // When stem is true, each script's list is stemmed on its own before the two are joined.
            if (stem) {
                tokensLatin = stemTokens(tokensLatin)
            }
            // Each script is lower-cased with its own fixed locale, so the result does not depend
            // on the device's locale.
            var tokensRussian = StringExt.toCyrillic(text)
                    .toLowerCase(Locale("ru"))
                    .split("[^\\p{L}\\p{N}_]".toRegex())
                    .filter { it.isNotEmpty() }
            if (stem) {
                tokensRussian = stemTokens(tokensRussian)
            }

            // Latin tokens come first, then Cyrillic ones. Tokens present in both forms appear twice,
            // because nothing here removes duplicates.
            val tokensCommon = ArrayList(tokensLatin)
            tokensCommon.addAll(tokensRussian)

            // The constructor takes Russian, Latin, common, which is not the order computed here.
            return MsgSearchTokenizer(tokensRussian, tokensLatin, tokensCommon)
        }

        /** Word stems, by the Snowball stemmers: Russian for words in Cyrillic, English for the rest. */
        fun stemTokens(tokens: List<String>): List<String> {
            // New stemmers on each call keep calls from sharing state; within one call each
            // stemmer is reused token by token.
            val russian = russianStemmer()
            val english = englishStemmer()
            // A token with any character in U+0400..U+04FF goes to the Russian stemmer; every
            // other token, digits-only ones too, goes to the English one.
            return tokens.map { token ->
                val stemmer = if (token.any { it in '\u0400'..'\u04FF' }) russian else english
                // Snowball stemmers work in place: set current, call stem, then read current back;
                // the Boolean stem returns is ignored.
                stemmer.current = token
                stemmer.stem()
                stemmer.current
            }
        }
    }
}
