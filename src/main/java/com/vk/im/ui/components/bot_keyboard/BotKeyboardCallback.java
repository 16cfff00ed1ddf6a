/*
 * Defines the hook a bot keyboard calls when one of its buttons is pressed, with the button and a
 * user id; DefaultCallback is a shared singleton that passes itself and both arguments to the
 * static CallbackHelper.dispatch.
 */
package com.vk.im.ui.components.bot_keyboard;

import com.vk.im.engine.models.conversations.BotButton;

public interface BotKeyboardCallback {
    void onButtonClick(BotButton button, int userId);

    public static final class DefaultCallback implements BotKeyboardCallback {
        public static DefaultCallback INSTANCE = new DefaultCallback();

        private DefaultCallback() { }

        @Override
        public void onButtonClick(BotButton button, int userId) {
            CallbackHelper.dispatch(this, button, userId);
        }
    }

    public static final class CallbackHelper {
        public static void dispatch(BotKeyboardCallback callback, BotButton button, int userId) {
        }
    }
}
