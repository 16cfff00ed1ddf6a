package com.vk.im.engine.utils

import org.tartarus.snowball.ext.englishStemmer
import org.tartarus.snowball.ext.russianStemmer

/**
 * Word stems, by the Snowball stemmers: Russian for words in Cyrillic, English for the rest.
 */
object MsgSearchTokenizer2 {
    fun stem(tokens: List<String>): List<String> {
        val russian = russianStemmer()
        val english = englishStemmer()
        return tokens.map { token ->
            val stemmer = if (token.any { it in '\u0400'..'\u04FF' }) russian else english
            stemmer.current = token
            stemmer.stem()
            stemmer.current
        }
    }
}
