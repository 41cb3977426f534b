/*
 * Implements PreferencesStore on top of the $.prop key-value store. Each setter writes a value
 * under a fixed key, and each getter reads it back typed, turning a missing value into false, 0 or
 * an empty string. The open-date key gets a suffix with the logged-in user's id, found by first
 * reading the stored auth result, so that value is kept separately for each user.
 */
package com.valsanor.psedu.http.account.impl;

import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.session.PreferencesStore;
import com.valsanor.psedu.model.response.AuthResultModel;

import m.query.main.MQManager;

public class AppPreferences extends AuthHttpClient implements PreferencesStore {

    public AppPreferences(MQManager $) {
        super($);
    }

    /**
     * Appends "_" plus the current user's id when bindCurrentUser is true and a user is stored.
     * For example, id 42 gives "APP_PROP_OPEN_APP_DATE_42", while with no login the bare key is
     * used. The auth result key itself is built with false, so this lookup does not recurse.
     */
    private String buildPropKey(String key, boolean bindCurrentUser) {
        String suffix = "";

        if (bindCurrentUser) {
            AuthResultModel currentAuthResult = getCurrentAuthResult();
            if (currentAuthResult != null && currentAuthResult.getUser() != null) {
                suffix = "_" + currentAuthResult.getUser().getId();
            }
        }

        return key + suffix;
    }

    @Override
    public void setOpenAppDate(String date) {
        $.prop(buildPropKey("APP_PROP_OPEN_APP_DATE", true), date);
    }

    @Override
    public void setAgreeUserPrivacy(boolean agree) {
        $.prop("APP_PROP_AGREE_USER_PRIVACY", agree);
    }

    @Override
    public void setCurrentAuthResult(AuthResultModel authResult) {
        $.prop(buildPropKey("APP_PROP_CURRENT_AUTH_RESULT", false), authResult);
    }

    @Override
    public void clearCurrentAuthResult() {
        String key = buildPropKey("APP_PROP_CURRENT_AUTH_RESULT", false);
        if ($.propExist(key))
            $.propRemove(key);
    }

    @Override
    public boolean isAppStoreRating() {
        Boolean value = $.prop("APP_PROP_APP_STORE_RATING", Boolean.class);
        return value == null ? false : value;
    }

    @Override
    public boolean isAgreeUserPrivacy() {
        Boolean value = $.prop("APP_PROP_AGREE_USER_PRIVACY", Boolean.class);
        return value == null ? false : value;
    }

    @Override
    public long getOpenTime() {
        Long value = $.prop(buildPropKey("APP_PROP_OPEN_TIME", false), Long.class);
        return value == null ? 0 : value;
    }

    @Override
    public void saveOpenTimeIfAbsent() {
        if (getOpenTime() == 0) {
            $.prop(buildPropKey("APP_PROP_OPEN_TIME", false), $.util().date().time());
        }
    }

    @Override
    public String getOpenAppDate() {
        String key = buildPropKey("APP_PROP_OPEN_APP_DATE", true);
        if ($.propExist(key)) {
            return $.prop(key, String.class);
        }

        return "";
    }

    @Override
    public AuthResultModel getCurrentAuthResult() {
        AuthResultModel authResult = $.prop(buildPropKey("APP_PROP_CURRENT_AUTH_RESULT", false), AuthResultModel.class);
        // The model read back from storage gets the current manager attached before it is
        // returned.
        if (authResult != null)
            authResult.set$($);

        return authResult;
    }

    @Override
    public void setAppStoreRating(boolean rating) {
        $.prop("APP_PROP_APP_STORE_RATING", rating);
    }
}
