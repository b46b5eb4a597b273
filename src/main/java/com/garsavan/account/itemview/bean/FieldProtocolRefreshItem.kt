/*
 * Field entry holding optional text and a loading flag, which can be written to a Parcel and
 * rebuilt from it through CREATOR.
 */
package com.garsavan.account.itemview.bean

import android.os.Parcel
import android.os.Parcelable

data class FieldProtocolRefreshItem(
    var text: String? = null,
    var isLoading: Boolean = false
) : BaseField(), Parcelable {

    // Parcelable written out (the parcelize compiler plugin is not in this build).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The Boolean is written as 1 or 0 and read back as readInt() == 1, so createFromParcel
        // must read the values in this same order.
        dest.writeInt(if (isLoading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldProtocolRefreshItem> {
        override fun createFromParcel(source: Parcel) = FieldProtocolRefreshItem(source.readString(), source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<FieldProtocolRefreshItem>(size)
    }
}
