package com.vk.im.engine.models.attaches

/**
 * A money transfer.
 */
class AttachMoneyTransfer : Attach
