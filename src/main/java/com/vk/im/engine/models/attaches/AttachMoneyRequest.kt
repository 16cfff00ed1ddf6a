/*
 * Wraps a MoneyRequest as an attach; equality follows the wrapped request's own equals.
 */
package com.vk.im.engine.models.attaches

import com.vk.im.engine.models.content.MoneyRequest

data class AttachMoneyRequest(val moneyRequest: MoneyRequest) : Attach
