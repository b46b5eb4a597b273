/*
 * A Parcelable holder for one picture: url, thumbnail url, title and description, each possibly
 * null. writeToParcel writes the four strings in a fixed order, and CREATOR reads them back in the
 * same order. Any field added or reordered must change both sides together.
 */
package com.garsavan.biz.uikit.ui.browseimage;

import android.os.Parcel;
import android.os.Parcelable;

public class PicInfo implements Parcelable {
    public String url;
    public String thumbUrl;
    public String title;
    public String description;


    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel in) {
            PicInfo info = new PicInfo();
            // The read order must match the write order in writeToParcel; a mismatch silently
            // swaps fields.
            info.url = in.readString();
            info.thumbUrl = in.readString();
            info.title = in.readString();
            info.description = in.readString();
            return info;
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeString(title);
        dest.writeString(description);
    }
}
