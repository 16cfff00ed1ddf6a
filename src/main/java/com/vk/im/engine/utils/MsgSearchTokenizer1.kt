package com.vk.im.engine.utils

import com.vk.core.extensions.StringExt
import java.util.Locale

object MsgSearchTokenizer1 {

    // Splits the text into non-empty lower-case word tokens of its Latin and its Cyrillic form
    fun tokenize(text: String, stem: Boolean = false): MsgSearchTokenizer {
        var tokensLatin = StringExt.toLatin(text)
                .toLowerCase(Locale.ENGLISH)
                .split("[^\\p{L}\\p{N}_]".toRegex())
                .filter { it.isNotEmpty() }
        // When stem is true, each script's list is stemmed on its own before the two are joined.
        if (stem) {
            tokensLatin = MsgSearchTokenizer2.stem(tokensLatin)
        }
        var tokensRussian = StringExt.toCyrillic(text)
                .toLowerCase(Locale("ru"))
                .split("[^\\p{L}\\p{N}_]".toRegex())
                .filter { it.isNotEmpty() }
        if (stem) {
            tokensRussian = MsgSearchTokenizer2.stem(tokensRussian)
        }

        // Latin tokens come first, then Cyrillic ones. Tokens present in both forms appear twice,
        // because nothing here removes duplicates.
        val tokensCommon = ArrayList(tokensLatin)
        tokensCommon.addAll(tokensRussian)

        return MsgSearchTokenizer(tokensRussian, tokensLatin, tokensCommon)
    }

    fun stemTokens(tokens: List<String>): List<String> = MsgSearchTokenizer2.stem(tokens)
}
