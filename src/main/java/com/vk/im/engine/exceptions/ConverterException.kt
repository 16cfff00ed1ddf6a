package com.vk.im.engine.exceptions

/**
 * A file conversion failed.
 */
class ConverterException(message: String?, cause: Throwable? = null) : Exception(message, cause)
