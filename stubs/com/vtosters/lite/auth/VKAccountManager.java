package com.vtosters.lite.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.vk.core.util.AppContextHolder;

/**
 * Stand-in for the sign-in service: the current account is a uid and an access token kept in
 * preferences. Nothing signs in by itself; a test or a run sets the account with {@link #setCurrent}.
 */
public final class VKAccountManager {

    private VKAccountManager() {
    }

    public static Account getCurrent() {
        SharedPreferences prefs = prefs();
        return new Account(prefs.getInt("uid", 0), prefs.getString("access_token", null));
    }

    public static Account current() {
        return getCurrent();
    }

    public static void setCurrent(int uid, String accessToken) {
        prefs().edit().putInt("uid", uid).putString("access_token", accessToken).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static final class Account {
        private final int uid;
        private final String accessToken;

        Account(int uid, String accessToken) {
            this.uid = uid;
            this.accessToken = accessToken;
        }

        public int getUid() {
            return uid;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public boolean isAuthorized() {
            return uid != 0 && accessToken != null;
        }
    }
}
