/*
 * Parcelable label/value row with an int type and a clickable flag, built by one of three
 * constructors. It is passed between Android components through writeToParcel, and the CREATOR
 * rebuilds it with the Parcel constructor.
 */
package com.cydevex.popcorn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBean implements Parcelable {

    private String infoLabel;
    private String infoValue;
    private int type;
    private boolean clickable;

    public InfoBean(String infoLabel, String infoValue) {
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
    }

    /**
     * Leaves infoValue null and clickable false; the other two constructors leave type at 0.
     */
    public InfoBean(String infoLabel, int type) {
        this.infoLabel = infoLabel;
        this.type = type;
    }


    public InfoBean(String infoLabel, String infoValue, boolean clickable) {
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
        this.clickable = clickable;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every field after the change.
     */
    public InfoBean(Parcel in) {
        infoLabel = in.readString();
        infoValue = in.readString();
        type = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, matching how writeToParcel
        // encodes it.
        clickable = in.readByte() != 0;
    }

    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };

    public String getInfoLabel() {
        return infoLabel;
    }

    public void setInfoLabel(String infoLabel) {
        this.infoLabel = infoLabel;
    }

    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoLabel);
        dest.writeString(infoValue);
        dest.writeInt(type);
        dest.writeByte((byte) (clickable ? 1 : 0));
    }
}
