package com.vk.im.engine.utils

/**
 * A search text's word tokens in Cyrillic script, in Latin script, and both together.
 */
data class MsgSearchTokenizer(val tokensRussian: List<String>, val tokensLatin: List<String>, val tokensCommon: List<String>)
