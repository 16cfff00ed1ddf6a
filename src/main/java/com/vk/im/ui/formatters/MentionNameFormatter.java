package com.vk.im.ui.formatters;

import com.vk.im.engine.models.Member;
import com.vk.im.engine.models.MemberType;
import com.vk.im.engine.models.Profile;
import com.vk.im.engine.models.ProfilesInfo;
import com.vk.im.engine.models.users.UserNameCase;

import kotlin.text.StringsKt;

public final class MentionNameFormatter {
    public static MentionNameFormatter INSTANCE;

    static {
        INSTANCE = new MentionNameFormatter();
    }

    private MentionNameFormatter() {
    }

    private final String emptyName() {
        return "";
    }

    /**
     * A null profile yields an empty string. A non-blank getDomain value gets an "@" prefix;
     * otherwise the nominative full name is used.
     */
    private final String formatProfile(Profile profile) {
        if (profile == null) {
            return emptyName();
        }
        return !StringsKt.isBlank(profile.getDomain()) ? "@" + profile.getDomain() : profile.formatFullName(UserNameCase.NOM);
    }

    public final String formatMember(Member member, ProfilesInfo profilesInfo) {
        MemberType type = member.getType();
        // An unknown member has no profile to mention
        if (type != MemberType.UNKNOWN) {
            // Every other type is looked up in profilesInfo.
            return formatProfile(profilesInfo.getMemberProfile(member));
        }
        return emptyName();
    }
}
