/*
 * Describes a profile's names, picture, domain, online, blocked, hidden and deleted state, member
 * id and type, and dialog id. ProfileDefaults gives static fallback bodies that take the profile
 * as an argument: name forms fall back to name() or an empty string, flags to false, and
 * getDialogId combines the profile's own getMemberType() and getMemberId(). ImageListHolder keeps
 * one shared empty ImageList that the image fallback hands out.
 */
package com.vk.im.engine.models;

import com.vk.dto.user.OnlineInfo;
import com.vk.dto.user.VisibleStatus;
import com.vk.im.engine.models.users.UserNameCase;
import com.vk.im.engine.models.users.UserSex;
import com.vk.im.engine.utils.ImDialogsUtils;

public interface Profile extends WithId {
    ImageListHolder instance = ImageListHolder.INSTANCE;

    /**
     * Each helper takes the profile explicitly, so an implementation can forward its own interface
     * method here, e.g. getDisplayName() returning ProfileDefaults.getDisplayName(this).
     */
    final class ProfileDefaults {
        public static boolean isHidden(Profile profile) {
            return false;
        }

        public static boolean isDeleted(Profile profile) {
            return false;
        }

        public static UserSex getSex(Profile profile) {
            return UserSex.UNKNOWN;
        }

        public static String getDisplayName(Profile profile) {
            return profile.name();
        }

        public static String getFirstName(Profile profile) {
            return "";
        }

        /**
         * The name case is ignored here and in formatFullName: both return name(), so a profile
         * whose name() is "Ann" formats to "Ann" in every case, while formatShortName,
         * getFirstName and getLastName give an empty string.
         */
        public static String formatName(Profile profile, UserNameCase nameCase) {
            return profile.name();
        }

        public static String getLastName(Profile profile) {
            return "";
        }

        public static String formatShortName(Profile profile, UserNameCase nameCase) {
            return "";
        }

        /**
         * Returns the one shared empty list rather than a new one, so all profiles using this
         * fallback get the same object.
         */
        public static ImageList getImageList(Profile profile) {
            return Profile.instance.getEmptyImageList();
        }

        public static String formatFullName(Profile profile, UserNameCase nameCase) {
            return profile.name();
        }

        public static OnlineInfo getOnlineInfo(Profile profile) {
            return VisibleStatus.DEFAULT;
        }

        public static boolean isBlocked(Profile profile) {
            return false;
        }

        public static boolean isOnline(Profile profile) {
            // Delegates to the WithId default, passing the profile as the WithId it extends.
            return WithId.DefaultImpls.isOnline(profile);
        }

        /**
         * Calls the profile's own getMemberType() and getMemberId(), so the id follows whatever
         * those implementations return; with the getMemberType fallback below, the type passed is
         * MemberType.UNKNOWN.
         */
        public static int getDialogId(Profile profile) {
            return ImDialogsUtils.toDialogId(profile.getMemberType(), profile.getMemberId());
        }

        public static MemberType getMemberType(Profile profile) {
            return MemberType.UNKNOWN;
        }
    }

    /**
     * Holds the single empty ImageList, created once at class initialization; the private
     * constructor leaves INSTANCE, exposed as Profile.instance, as the only holder.
     */
    final class ImageListHolder {
        private static final ImageList emptyImageList = new ImageList();

        static ImageListHolder INSTANCE = new ImageListHolder();

        private ImageListHolder() {
        }

        public final ImageList getEmptyImageList() {
            return emptyImageList;
        }
    }

    String name();

    String getPhotoUrl();

    /** The short address, such as "id1", by which a mention names the profile. */
    String getDomain();

    boolean isHidden();

    boolean isDeleted();

    UserSex getSex();

    String getFirstName();

    String formatName(UserNameCase nameCase);

    String getLastName();

    String formatShortName(UserNameCase nameCase);

    String getDisplayName();

    String formatFullName(UserNameCase nameCase);

    OnlineInfo getOnlineInfo();

    int getMemberId();

    ImageList getImageList();

    boolean isBlocked();

    int getDialogId();

    MemberType getMemberType();
}
