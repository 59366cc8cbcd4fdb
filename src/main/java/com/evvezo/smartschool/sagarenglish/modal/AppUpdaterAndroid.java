/*
 * Holds one app-update configuration record that Gson fills from JSON. Each @SerializedName ties a
 * Java field to a JSON key, so the key spelling, not the field name, decides what is read. Fields
 * are public and also have plain getters and setters, and both routes use the same storage. The
 * primitive boolean and int fields keep Java defaults (false and 0) when their key is absent,
 * while every String field stays null.
 */
package com.evvezo.smartschool.sagarenglish.modal;

import com.google.gson.annotations.SerializedName;

public class  AppUpdaterAndroid {

    /**
     * Button labels, message and title are display text taken as given. No check is made, so a
     * missing key leaves null here.
     */
    @SerializedName("update_button")
    public String updateButton;

    @SerializedName("skip_button")
    public String skipButton;

    /**
     * Version codes are Strings, so numeric comparison needs parsing first. As text, "9" sorts
     * after "10".
     */
    @SerializedName("version_code_min")
    public String versionCodeMin;

    @SerializedName("message")
    public String message;

    @SerializedName("title")
    public String title;

    @SerializedName("update_date")
    public String updateDate;

    @SerializedName("version_code_current")
    public String versionCodeCurrent;

    /**
     * Because this is a primitive, an absent "is_force_update" key reads as false, the same as an
     * explicit false.
     */
    @SerializedName("is_force_update")
    public boolean isForceUpdate;

    @SerializedName("next_button")
    public String nextButton;

    @SerializedName("is_update")
    public boolean isUpdate;

    /**
     * The key here is camel-case "storeURL", unlike the snake_case keys around it. The annotation
     * must match that spelling exactly or the field stays null.
     */
    @SerializedName("storeURL")
    public String storeURL;

    @SerializedName("current_version_name")
    public String currentVersionName;

    /**
     * An absent "display_count" key yields 0, never null.
     */
    @SerializedName("display_count")
    public int displayCount;

    /**
     * Here status is a boolean, while the other classes in this package hold status as a String.
     */
    @SerializedName("status")
    public boolean status;

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public String getMessage() {
        return message;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getSkipButton() {
        return skipButton;
    }

    public String getStoreURL() {
        return storeURL;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateButton() {
        return updateButton;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getVersionCodeCurrent() {
        return versionCodeCurrent;
    }

    public String getVersionCodeMin() {
        return versionCodeMin;
    }

    /**
     * The getter names put "is" in front of a name that already starts with "is", giving
     * isIsForceUpdate and isIsUpdate, and callers must use those spellings.
     */
    public boolean isIsForceUpdate() {
        return isForceUpdate;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }

    public void setSkipButton(String skipButton) {
        this.skipButton = skipButton;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStoreURL(String storeURL) {
        this.storeURL = storeURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateButton(String updateButton) {
        this.updateButton = updateButton;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersionCodeCurrent(String versionCodeCurrent) {
        this.versionCodeCurrent = versionCodeCurrent;
    }

    public void setVersionCodeMin(String versionCodeMin) {
        this.versionCodeMin = versionCodeMin;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string labelled with the JSON key names, not the field names.
        // Every value, booleans and the int included, sits in single quotes, and a null String
        // prints as title = 'null'.
        return
                "AppUpdaterAndroid{" +
                        "update_button = '" + updateButton + '\'' +
                        ",skip_button = '" + skipButton + '\'' +
                        ",version_code_min = '" + versionCodeMin + '\'' +
                        ",message = '" + message + '\'' +
                        ",title = '" + title + '\'' +
                        ",update_date = '" + updateDate + '\'' +
                        ",version_code_current = '" + versionCodeCurrent + '\'' +
                        ",is_force_update = '" + isForceUpdate + '\'' +
                        ",next_button = '" + nextButton + '\'' +
                        ",is_update = '" + isUpdate + '\'' +
                        ",storeURL = '" + storeURL + '\'' +
                        ",current_version_name = '" + currentVersionName + '\'' +
                        ",display_count = '" + displayCount + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
