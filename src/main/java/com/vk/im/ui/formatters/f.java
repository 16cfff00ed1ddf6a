package com.vk.im.ui.formatters;

import com.vk.im.engine.models.MemberType;

/**
 * The mapping Kotlin writes for a {@code when} over {@link MemberType}: the first member type,
 * {@link MemberType#UNKNOWN}, is its case 1.
 */
final class f {
    static final int[] $EnumSwitchMapping$0 = new int[MemberType.values().length];

    static {
        $EnumSwitchMapping$0[MemberType.UNKNOWN.ordinal()] = 1;
    }

    private f() {
    }
}
