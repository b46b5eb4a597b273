/*
 * Parcelable snapshot of a range seek bar's range, step, scale count and both thumb values,
 * layered on the view's base saved state. writeToParcel and CREATOR form a matched pair: the
 * fields must be written and read in the same order and with the same types, so the float/int
 * sequence stays aligned. Adding a field means changing both places together.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {

    public float rangeMin;
    public float rangeMax;
    public float rangeStep;
    public int scaleCount;
    public float thumbLeft;
    public float thumbRight;

    /**
     * Wraps the superclass state, which is passed in as a Parcelable when the view saves its
     * state.
     */
    public SavedState(Parcelable source) {
        super(source);
    }

    /**
     * The super constructor consumes the base state first, so the field reads in CREATOR start
     * right after it.
     */
    public SavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The base state goes first, because the parcel constructor reads it back before any of
        // these fields.
        super.writeToParcel(dest, flags);
        dest.writeFloat(rangeMin);
        dest.writeFloat(rangeMax);
        dest.writeFloat(rangeStep);
        dest.writeInt(scaleCount);
        dest.writeFloat(thumbLeft);
        dest.writeFloat(thumbRight);
    }

    /**
     * Android locates the Parcelable factory by the static field name CREATOR, so it cannot be
     * renamed.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public final SavedState createFromParcel(Parcel source) {
            SavedState state = new SavedState(source);
            state.rangeMin = source.readFloat();
            state.rangeMax = source.readFloat();
            state.rangeStep = source.readFloat();
            state.scaleCount = source.readInt();
            state.thumbLeft = source.readFloat();
            state.thumbRight = source.readFloat();
            return state;
        }

        @Override
        public final SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

}
