package com.vk.im.engine.utils.collection

/**
 * A set of ints.
 */
class IntSet(values: Collection<Int> = emptyList()) : LinkedHashSet<Int>(values)
