package com.garsavan.account.itemview.bean

import android.os.Parcel
import android.os.Parcelable
import com.garsavan.account.repo.response.register.ProtocolBean

/**
 * 协议元素
 * 用于 显示其中一个协议
 */
data class FieldProtocolItem(
    val index: Int,
    val protocolId: String?,              // 协议ID
    val protocolType: String?,            // 协议类型
    val protocolDesc: String?,            // 协议描述
    val protocolContent: String?,         // 协议内容
    val isMustAgree: Boolean,             // 是否必选
    val isChecked: Boolean,               // 是否选中
    val isShowEndLabel: Boolean,          // 是否显示结尾标签
    var protocolList: List<FieldProtocolItem>? // 协议列表
) : BaseField(), Parcelable {

    /** The row's agreement box, starting from [isChecked]; the user toggles it. */
    var checked: Boolean = isChecked

    // Parcelable written out (the parcelize compiler plugin is not in this build).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(protocolId)
        dest.writeString(protocolType)
        dest.writeString(protocolDesc)
        dest.writeString(protocolContent)
        dest.writeInt(if (isMustAgree) 1 else 0)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isShowEndLabel) 1 else 0)
        dest.writeTypedList(protocolList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldProtocolItem> {
        override fun createFromParcel(source: Parcel) = FieldProtocolItem(
            source.readInt(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1,
            source.createTypedArrayList(this)
        )

        override fun newArray(size: Int) = arrayOfNulls<FieldProtocolItem>(size)
    }
}

/**
 * One row per agreement of the server's protocol (the protocol itself when it lists none),
 * numbered from 1; the last row shows the end label.
 */
fun ProtocolBean.toProtocolItems(): ArrayList<FieldProtocolItem> {
    val protocols = agreementList ?: listOf(this)
    return protocols.mapIndexedTo(ArrayList()) { i, p ->
        FieldProtocolItem(i + 1, p.protocolId, p.type, p.agreementDesc, p.agreementDetail, false, p.checked == "1", i == protocols.lastIndex, null)
    }
}
