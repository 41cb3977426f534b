/*
 * Declares the persisted app settings: privacy consent, an app store rating flag, first-open time,
 * the last open date and the stored login result, each with getter and setter.
 */
package com.valsanor.psedu.core.session;

import com.valsanor.psedu.model.response.AuthResultModel;

public interface PreferencesStore {

    void setOpenAppDate(String date);

    void setAgreeUserPrivacy(boolean agree);

    void setCurrentAuthResult(AuthResultModel authResult);

    void clearCurrentAuthResult();

    boolean isAppStoreRating();

    boolean isAgreeUserPrivacy();

    long getOpenTime();

    void saveOpenTimeIfAbsent();

    String getOpenAppDate();

    AuthResultModel getCurrentAuthResult();

    void setAppStoreRating(boolean rating);
}
