package com.vk.im.engine.models.messages

import com.vk.im.engine.models.conversations.BotButton
import com.vk.im.engine.models.conversations.BotKeyboard

/**
 * Индикатор источника сообщения
 */
sealed class MsgSendSource {
    object DefaultSource : MsgSendSource()

    /**
     * Сообщение отправляется по нажатию на кнопку
     *
     * Используется для отправки сообщения по нажатию на кнопку бота
     */
    abstract class BotSource(val button: BotButton, open val keyboard: BotKeyboard?) : MsgSendSource()

    /**
     * Сообщение отправляется по нажатию на кнопку из сгенерированной клавиатуры
     */
    class KeyboardBuilderSource(
        button: BotButton,
        override val keyboard: BotKeyboard.Generated
    ) : BotSource(button, keyboard)

    /**
     * Unlike KeyboardBuilderSource, whose keyboard is always a non-null Generated keyboard, this
     * keyboard may be of any kind or null, which is the default.
     */
    class ButtonSource(button: BotButton, keyboard: BotKeyboard? = null) : BotSource(button, keyboard)

}
