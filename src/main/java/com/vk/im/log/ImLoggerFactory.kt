/*
 * Names each logger after the class's simple name, so classes with the same simple name in
 * different packages share a tag.
 */
package com.vk.im.log

object ImLoggerFactory {
    @JvmStatic
    fun getLogger(cls: Class<*>): ImLogger = ImLogger(cls.simpleName)
}
