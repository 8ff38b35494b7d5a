package com.smartadserver.android.library.rewarded;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Equality, hash and toString depend only on internalKey. Because of string concatenation, a null
 * pageId or target gives the same key as the text "null".
 */
public class SASRewardedVideoPlacement implements Parcelable {

    /**
     * The site id
     */
    private int siteId = -1;

    /**
     * The page id
     */
    private String pageId = "";

    /**
     * The format id
     */
    private int formatId = -1;

    /**
     * The target (optional, may be an empty string)
     */
    private String target = "";

    /**
     * The string representing "siteId/pageId/formatId/target"
     */
    private String internalKey;

    /**
     * Complete constructor, exploded to primitives
     *
     * @param siteId
     * @param pageId
     * @param formatId
     * @param target
     */
    public SASRewardedVideoPlacement(int siteId, String pageId, int formatId, String target) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.target = target;

        // This must run after the field assignments so the key matches the fields.
        updateInternalKey();
    }

    /**
     * Re-creates a placement object from a  parcel
     *
     * @param in
     */
    protected SASRewardedVideoPlacement(Parcel in) {
        // The read order must match writeToParcel: int, string, int, string.
        siteId = in.readInt();
        pageId = in.readString();
        formatId = in.readInt();
        target = in.readString();

        updateInternalKey();
    }

    public static final Creator<SASRewardedVideoPlacement> CREATOR = new Creator<SASRewardedVideoPlacement>() {
        @Override
        public SASRewardedVideoPlacement createFromParcel(Parcel in) {
            return new SASRewardedVideoPlacement(in);
        }

        @Override
        public SASRewardedVideoPlacement[] newArray(int size) {
            return new SASRewardedVideoPlacement[size];
        }
    };

    /**
     * Updates the internal key, using current values
     * Should be called right after each member modification
     */
    private void updateInternalKey() {
        // For example, siteId 123, pageId "456", formatId 789 and target "" give "123/456/789/".
        internalKey = siteId + "/" + pageId + "/" + formatId + "/" + target;
    }

    /**
     * Get the target
     *
     * @return The target (may be an empty string, or null).
     */
    public String getTarget() {
        return target;
    }

    /**
     * Get the site id
     *
     * @return The site id.
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Get the page id
     *
     * @return The page id.
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * Get the format id
     *
     * @return The format id.
     */
    public int getFormatId() {
        return formatId;
    }

    @Override
    public boolean equals(Object obj) {

        boolean objectsAreEqual = false;

        if (obj instanceof SASRewardedVideoPlacement) {
            SASRewardedVideoPlacement placementItemToCompareAgainst = (SASRewardedVideoPlacement) obj;
            // internalKey is set by both constructors, so it is never null here.
            objectsAreEqual = this.internalKey.equals(placementItemToCompareAgainst.internalKey);
        }

        return objectsAreEqual;
    }

    @Override
    public int hashCode() {
        return this.internalKey.hashCode();
    }

    @Override
    public String toString() {
        return this.internalKey;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeInt(siteId);
        dest.writeString(pageId);
        dest.writeInt(formatId);
        dest.writeString(target);
    }
}
