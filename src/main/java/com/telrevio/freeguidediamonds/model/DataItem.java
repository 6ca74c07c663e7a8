/*
 * Holds one list entry's image URL, title, description, written text and access state as mutable
 * strings with plain getters and setters. The state string decides access: isFree and isVip
 * compare it with "free" and "vip", and setFree turns an item free.
 */
package com.telrevio.freeguidediamonds.model;

public class DataItem {
    private String mImageURL;
    private String mTitle;
    private String mDescription;
    private String mWritten;
    /**
     * Only "free" and "vip" are recognised. Any other value makes both isFree and isVip false, and
     * null makes both throw NullPointerException because equals is called on this field.
     */
    private String mState; // free | vip




    public DataItem(String mImageURL, String mTitle, String mDescription, String mWritten, String mState) {
        this.mImageURL = mImageURL;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mWritten = mWritten;
        this.mState = mState;
    }

    public String getmWritten() {
        return mWritten;
    }

    public void setmWritten(String mWritten) {
        this.mWritten = mWritten;
    }

    public String getmImageURL() {
        return mImageURL;
    }

    public void setmImageURL(String mImageURL) {
        this.mImageURL = mImageURL;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public boolean isVip() {
        return mState.equals("vip");
    }

    public boolean isFree() { return mState.equals("free"); }

    /**
     * After this call isFree returns true and isVip returns false.
     */
    public void setFree() {
        mState = "free";
    }
}
