/*
 * Wraps the "prefMaster" private SharedPreferences file with typed getters and setters for one
 * parent's session values, inquiry contact details, the app version and a list of child id/name
 * pairs. Each setter calls startEditing for a fresh editor, writes one key and commits
 * synchronously. Getters read the committed file and fall back to "" or 0. The child list is
 * stored as indexed keys plus a size count, and clearSession uses it to remove everything on
 * logout.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

public class PrefManager {

    public Context context;
    public SharedPreferences preferences;
    /**
     * Shared between methods: startEditing replaces it, and clearChildren writes through whatever
     * editor was last created.
     */
    public SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("prefMaster", Context.MODE_PRIVATE);
    }

    public void startEditing() {
        editor = preferences.edit();
    }


    public String getParentsId() {
        return preferences.getString("ParentsId", "");
    }

    public void setParentsId(String parentsId) {
        this.startEditing();
        editor.putString("ParentsId", parentsId);
        editor.commit();
    }

    public String getFullName() {
        return preferences.getString("fullname", "");
    }

    public void setFullName(String fullName) {
        this.startEditing();
        editor.putString("fullname", fullName);
        editor.commit();
    }

    public String getMobileNo() {
        return preferences.getString("mobileno", "");
    }


    public void setMobileNo(String mobileNo) {
        this.startEditing();
        editor.putString("mobileno", mobileNo);
        editor.commit();
    }

    public void setEmailId(String emailId) {
        this.startEditing();
        editor.putString("EmailId", emailId);
        editor.commit();
    }

    public void setIsVerified(String isVerified) {
        this.startEditing();
        editor.putString("isverified", isVerified);
        editor.commit();
    }

    public void setAppVersion(Integer version) {
        this.startEditing();
        editor.putInt("AppVersion", version);
        editor.commit();
    }

    public Integer getAppVersion() {
        return preferences.getInt("AppVersion", 0);
    }

    public void setChildren(String children) {
        this.startEditing();
        editor.putString("children", children);
        editor.commit();
    }

    public String getAndroidId() {
        // Reads the device's ANDROID_ID from system settings, not from this preferences file.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public void setGcmRegistrationId(String regId) {
        this.startEditing();
        editor.putString("GCMRegistrationID", regId);
        editor.commit();
    }

    public String getGcmRegistrationId() {
        return preferences.getString("GCMRegistrationID", "");
    }

    public void setInquiryName(String inquiryName) {
        this.startEditing();
        editor.putString("inquiryName", inquiryName);
        editor.commit();
    }

    public String getInquiryName() {
        return preferences.getString("inquiryName", "");
    }

    public void setInquiryEmailId(String inquiryEmailId) {
        this.startEditing();
        editor.putString("inquiryEmailId", inquiryEmailId);
        editor.commit();
    }

    public String getInquiryEmailId() {
        return preferences.getString("inquiryEmailId", "");
    }

    public void setInquiryContactNo(String inquiryContactNo) {
        this.startEditing();
        editor.putString("inquiryContactNo", inquiryContactNo);
        editor.commit();
    }

    public String getInquiryContactNo() {
        return preferences.getString("inquiryContactNo", "");
    }

    public void setAlternativeMobileNo(String alternativeMobileNo) {
        this.startEditing();
        editor.putString("alternative_mobileno", alternativeMobileNo);
        editor.commit();
    }

    /**
     * clearChildren runs on the same editor. It reads the size from the committed file, which the
     * pending removes above do not change until commit, then commits all queued removals.
     */
    public void clearSession() {
        this.startEditing();
        editor.remove("ParentsId");
        editor.remove("EmailId");
        editor.remove("inquiryContactNo");
        editor.remove("inquiryEmailId");
        editor.remove("inquiryName");
        editor.remove("GCMRegistrationID");
        editor.remove("fullname");
        editor.remove("mobileno");
        editor.remove("isverified");
        editor.remove("children");
        editor.remove("AppVersion");
        clearChildren();
        editor.commit();
    }

    /**
     * stdName must have at least as many entries as stdId. For example, ids ["a","b"] write
     * StdId_0, StdId_1 and their StdName_ keys, then size 2.
     */
    public void saveChildren(ArrayList<String> stdId, ArrayList<String> stdName) {
        this.startEditing();
        for (int i = 0; i < stdId.size(); i++) {
            Log.e("set child std", stdId.get(i));
            editor.remove("StdId_" + i);
            editor.putString("StdId_" + i, stdId.get(i));
            editor.remove("StdName_" + i);
            editor.putString("StdName_" + i, stdName.get(i));
        }
        Log.e("set child size", stdId.size() + "");
        editor.putInt("ChildrenStandardArray_size", stdId.size());
        editor.commit();
    }

    /**
     * Needs editor already set by startEditing, as clearSession does first. It removes StdId_i and
     * StdName_i for every i below the stored size, so it covers exactly what the last saveChildren
     * wrote.
     */
    public void clearChildren() {
        int size = preferences.getInt("ChildrenStandardArray_size", 0);
        Log.e("getchild pref", size + "");
        for (int i = 0; i < size; i++) {
            editor.remove("StdId_" + i);
            editor.remove("StdName_" + i);
        }
        editor.remove("ChildrenStandardArray_size");
        editor.commit();
    }
}
