/*
 * Sizes a bot keyboard from its row count and themed dimensions, capped at the keyboard height
 * KeyboardController reports.
 */
package com.vk.im.ui.components.bot_keyboard;

import android.content.Context;

import com.vk.core.util.ContextExtKt;
import com.vk.core.vc.KeyboardController;
import com.vk.im.engine.models.conversations.BotKeyboard;
import com.vk.im.ui.R;

public final class BotKeyboardDimensionsCalculator {
    public static BotKeyboardDimensionsCalculator INSTANCE = new BotKeyboardDimensionsCalculator();

    private BotKeyboardDimensionsCalculator() {
    }

    public final int getMaxKeyboardHeight(Context context, BotKeyboard botKeyboard) {
        int buttonMinHeight = ContextExtKt.getDimenFromAttr(context, R.attr.vkim_bot_button_min_height);
        int buttonMargin = ContextExtKt.getDimenFromAttr(context, R.attr.vkim_bot_button_margin);
        int keyboardMargin = ContextExtKt.getDimenFromAttr(context, R.attr.vkim_bot_keyboard_margin);
        // Each row takes the button minimum height plus a margin above and below, and the keyboard
        // margin is added at top and bottom; e.g. keyboard margin 8, min height 40, button margin
        // 4 and 3 rows give 16 + 120 + 24 = 160, returned unless the reported keyboard height is
        // smaller.
        return Math.min(KeyboardController.INSTANCE.getKeyboardHeight(), (keyboardMargin * 2) + (botKeyboard.getRowCount() * buttonMinHeight) + (botKeyboard.getRowCount() * (buttonMargin * 2)));
    }
}
