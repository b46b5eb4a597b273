/*
 * Holds one user's account and profile data as nullable properties, where null means "not known".
 * merge() builds an updated record by letting any non-null value from a newer record replace the
 * stored one. createEmpty() gives a starting record to merge into. equals(), hashCode() and
 * toString() are written out by hand, and each one walks the same properties in the same order. A
 * new property must be added to the constructor, merge(), equals(), hashCode(), toString() and
 * createEmpty(), or those methods will silently leave it out.
 */
package com.garsavan.common.account

import androidx.annotation.Keep

/**
 * Stops androidx code shrinking from removing or renaming this class and its members. Because the
 * class declares its own equals, hashCode and toString, the data-class versions of those three are
 * not generated; copy() and the componentN() functions still are.
 */
@Keep
data class UserInfo(
	var sid: String?,
	var mixId: String?,
	var nick: String?,
	var avatar: String?,
	var language: String?,
	var currency: String?,
	var needMarketing: Boolean?,
	var appUid: String?,
	var customerLevelId: String?,
	var lastOperateTime: String?,
	var oauthCode: String?,
	var openId: String?,
	var ptnrId: String?,
	var tenantId: String?,

	var accountMoney: String?,
	var accountOpenState: String?,
	var accountState: String?,
	var areaId: String?,
	var areaName: String?,
	var cardIdType: Any?,
	var cardIdTypeName: Any?,
	var cityId: String?,
	var cityName: String?,
	var countryAreaCode: String?,
	var countryId: String?,
	var countryName: String?,
	var emergencyContact: Any?,
	var emergencyContactTelphone: Any?,
	var firstName: String?,
	var growthvarue: String?,
	var lastLoginTime: String?,
	var lastName: String?,
	var levelName: String?,
	var nationalityId: String?,
	var nationalityName: String?,
	var payPasswordLevel: Int?,
	var point: String?,
	var postalCode: Any?,
	var provinceId: String?,
	var provinceName: String?,
	var pwdStrength: Int?,
	var remark: Any?,
	var thirdUserToken: Any?,
	var userAddress: String?,
	var userBirthday: Any?,
	var userCard: Any?,
	var userEmail: String?,
	var userLevel: String?,
	var userName: String?,
	var userPhoto: Any?,
	var userSex: Int?,
	var userState: String?,
	var userTel: String?,
	var userToken: String?,
	var realEmail: String?,
	var realPhone: String?,
	var realCountryAreaCode: String?
) {

	// Non-null values of the given info win over the current ones
	fun merge(userInfo: UserInfo): UserInfo = if (userInfo == this) {
		// Equal records would give a field-for-field identical result, so the receiver itself is
		// returned instead of a new object. The caller then holds this same instance, and setting
		// a var on the result also changes the receiver.
		this
	} else {
		// For each property the argument's value wins unless it is null. Then the receiver's value
		// is kept, and neither input is modified. For example, if this.nick is "A" and
		// userInfo.nick is null, the result has "A"; if userInfo.nick is "B", the result has "B".
		// Only null falls back, so an empty string in the argument still replaces the stored
		// value. Merging a createEmpty() record as the argument would therefore overwrite sid,
		// mixId, nick and avatar with "".
		UserInfo(
				sid = userInfo.sid ?: sid,
				mixId = userInfo.mixId ?: mixId,
				nick = userInfo.nick ?: nick,
				avatar = userInfo.avatar ?: avatar,
				language = userInfo.language ?: language,
				currency = userInfo.currency ?: currency,
				needMarketing = userInfo.needMarketing ?: needMarketing,
				appUid = userInfo.appUid ?: appUid,
				customerLevelId = userInfo.customerLevelId ?: customerLevelId,
				lastOperateTime = userInfo.lastOperateTime ?: lastOperateTime,
				oauthCode = userInfo.oauthCode ?: oauthCode,
				openId = userInfo.openId ?: openId,
				ptnrId = userInfo.ptnrId ?: ptnrId,
				tenantId = userInfo.tenantId ?: tenantId,
				accountMoney = userInfo.accountMoney ?: accountMoney,
				accountOpenState = userInfo.accountOpenState ?: accountOpenState,
				accountState = userInfo.accountState ?: accountState,
				areaId = userInfo.areaId ?: areaId,
				areaName = userInfo.areaName ?: areaName,
				cardIdType = userInfo.cardIdType ?: cardIdType,
				cardIdTypeName = userInfo.cardIdTypeName ?: cardIdTypeName,
				cityId = userInfo.cityId ?: cityId,
				cityName = userInfo.cityName ?: cityName,
				countryAreaCode = userInfo.countryAreaCode ?: countryAreaCode,
				countryId = userInfo.countryId ?: countryId,
				countryName = userInfo.countryName ?: countryName,
				emergencyContact = userInfo.emergencyContact ?: emergencyContact,
				emergencyContactTelphone = userInfo.emergencyContactTelphone ?: emergencyContactTelphone,
				firstName = userInfo.firstName ?: firstName,
				growthvarue = userInfo.growthvarue ?: growthvarue,
				lastLoginTime = userInfo.lastLoginTime ?: lastLoginTime,
				lastName = userInfo.lastName ?: lastName,
				levelName = userInfo.levelName ?: levelName,
				nationalityId = userInfo.nationalityId ?: nationalityId,
				nationalityName = userInfo.nationalityName ?: nationalityName,
				payPasswordLevel = userInfo.payPasswordLevel ?: payPasswordLevel,
				point = userInfo.point ?: point,
				postalCode = userInfo.postalCode ?: postalCode,
				provinceId = userInfo.provinceId ?: provinceId,
				provinceName = userInfo.provinceName ?: provinceName,
				pwdStrength = userInfo.pwdStrength ?: pwdStrength,
				remark = userInfo.remark ?: remark,
				thirdUserToken = userInfo.thirdUserToken ?: thirdUserToken,
				userAddress = userInfo.userAddress ?: userAddress,
				userBirthday = userInfo.userBirthday ?: userBirthday,
				userCard = userInfo.userCard ?: userCard,
				userEmail = userInfo.userEmail ?: userEmail,
				userLevel = userInfo.userLevel ?: userLevel,
				userName = userInfo.userName ?: userName,
				userPhoto = userInfo.userPhoto ?: userPhoto,
				userSex = userInfo.userSex ?: userSex,
				userState = userInfo.userState ?: userState,
				userTel = userInfo.userTel ?: userTel,
				userToken = userInfo.userToken ?: userToken,
				realEmail = userInfo.realEmail ?: realEmail,
				realPhone = userInfo.realPhone ?: realPhone,
				realCountryAreaCode = userInfo.realCountryAreaCode ?: realCountryAreaCode
		)
	}

	/**
	 * Prints every property in constructor order, in the form UserInfo(sid=..., mixId=..., ...).
	 */
	override fun toString(): String = buildString {
		// StringBuilder.append(Any?) writes the text "null" for a null property, so unset fields
		// show as name=null rather than being skipped. Properties typed Any? print through their
		// own toString().
		append("UserInfo(sid=").append(sid)
						.append(", mixId=").append(mixId)
						.append(", nick=").append(nick)
						.append(", avatar=").append(avatar)
						.append(", language=").append(language)
						.append(", currency=").append(currency)
						.append(", needMarketing=").append(needMarketing)
						.append(", appUid=").append(appUid)
						.append(", customerLevelId=").append(customerLevelId)
						.append(", lastOperateTime=").append(lastOperateTime)
						.append(", oauthCode=").append(oauthCode)
						.append(", openId=").append(openId)
						.append(", ptnrId=").append(ptnrId)
						.append(", tenantId=").append(tenantId)
						.append(", accountMoney=").append(accountMoney)
						.append(", accountOpenState=").append(accountOpenState)
						.append(", accountState=").append(accountState)
						.append(", areaId=").append(areaId)
						.append(", areaName=").append(areaName)
						.append(", cardIdType=").append(cardIdType)
						.append(", cardIdTypeName=").append(cardIdTypeName)
						.append(", cityId=").append(cityId)
						.append(", cityName=").append(cityName)
						.append(", countryAreaCode=").append(countryAreaCode)
						.append(", countryId=").append(countryId)
						.append(", countryName=").append(countryName)
						.append(", emergencyContact=").append(emergencyContact)
						.append(", emergencyContactTelphone=").append(emergencyContactTelphone)
						.append(", firstName=").append(firstName)
						.append(", growthvarue=").append(growthvarue)
						.append(", lastLoginTime=").append(lastLoginTime)
						.append(", lastName=").append(lastName)
						.append(", levelName=").append(levelName)
						.append(", nationalityId=").append(nationalityId)
						.append(", nationalityName=").append(nationalityName)
						.append(", payPasswordLevel=").append(payPasswordLevel)
						.append(", point=").append(point)
						.append(", postalCode=").append(postalCode)
						.append(", provinceId=").append(provinceId)
						.append(", provinceName=").append(provinceName)
						.append(", pwdStrength=").append(pwdStrength)
						.append(", remark=").append(remark)
						.append(", thirdUserToken=").append(thirdUserToken)
						.append(", userAddress=").append(userAddress)
						.append(", userBirthday=").append(userBirthday)
						.append(", userCard=").append(userCard)
						.append(", userEmail=").append(userEmail)
						.append(", userLevel=").append(userLevel)
						.append(", userName=").append(userName)
						.append(", userPhoto=").append(userPhoto)
						.append(", userSex=").append(userSex)
						.append(", userState=").append(userState)
						.append(", userTel=").append(userTel)
						.append(", userToken=").append(userToken)
						.append(", realEmail=").append(realEmail)
						.append(", realPhone=").append(realPhone)
						.append(", realCountryAreaCode=").append(realCountryAreaCode)
						.append(')')
}

	/**
	 * Equality is structural over every property and matches hashCode, which hashes the same
	 * properties. Two records that are equal here therefore always produce the same hash code, as
	 * hash-based collections require.
	 */
	override fun equals(other: Any?): Boolean = if (this === other) {
		// Same reference means equal, so no property comparison is needed.
		true
	} else if (other is UserInfo) {
			(sid == other.sid).and(mixId == other.mixId)
					.and(nick == other.nick).and(avatar == other.avatar)
					.and(language == other.language).and(currency == other.currency)
					.and(needMarketing == other.needMarketing).and(appUid == other.appUid)
					.and(customerLevelId == other.customerLevelId).and(lastOperateTime == other.lastOperateTime)
					.and(oauthCode == other.oauthCode).and(openId == other.openId)
					.and(ptnrId == other.ptnrId).and(tenantId == other.tenantId)
					.and(accountMoney == other.accountMoney).and(accountOpenState == other.accountOpenState)
					.and(accountState == other.accountState).and(areaId == other.areaId)
					.and(areaName == other.areaName).and(cardIdType == other.cardIdType)
					.and(cardIdTypeName == other.cardIdTypeName).and(cityId == other.cityId)
					.and(cityName == other.cityName).and(countryAreaCode == other.countryAreaCode)
					.and(countryId == other.countryId).and(countryName == other.countryName)
					.and(emergencyContact == other.emergencyContact)
					.and(emergencyContactTelphone == other.emergencyContactTelphone)
					.and(firstName == other.firstName).and(growthvarue == other.growthvarue)
					.and(lastLoginTime == other.lastLoginTime).and(lastName == other.lastName)
					.and(levelName == other.levelName).and(nationalityId == other.nationalityId)
					.and(nationalityName == other.nationalityName).and(payPasswordLevel == other.payPasswordLevel)
					.and(point == other.point).and(postalCode == other.postalCode)
					.and(provinceId == other.provinceId).and(provinceName == other.provinceName)
					.and(pwdStrength == other.pwdStrength).and(remark == other.remark)
					.and(thirdUserToken == other.thirdUserToken).and(userAddress == other.userAddress)
					.and(userBirthday == other.userBirthday).and(userCard == other.userCard)
					.and(userEmail == other.userEmail).and(userLevel == other.userLevel)
					.and(userName == other.userName).and(userPhoto == other.userPhoto)
					.and(userSex == other.userSex).and(userState == other.userState)
					.and(userTel == other.userTel).and(userToken == other.userToken)
					.and(realEmail == other.realEmail).and(realPhone == other.realPhone)
					.and(realCountryAreaCode == other.realCountryAreaCode)
	} else {
		// Null or any object that is not a UserInfo is never equal.
		false
	}
	/**
	 * Combines the hash of every property in the same order that equals compares them. Each step
	 * multiplies the running value by 31 and adds the next property's hash, with null counting as
	 * 0. For example, if sid hashes to 1 and mixId to 2, the value after mixId is 31 * 1 + 2 = 33.
	 * Reordering these lines changes every hash value but keeps it consistent with equals.
	 */
	override fun hashCode(): Int {
		// Seeds the running value with sid's hash, or 0 when sid is null.
		var result = sid?.hashCode() ?: 0
		result = 31 * result + (mixId?.hashCode() ?: 0)
		result = 31 * result + (nick?.hashCode() ?: 0)
		result = 31 * result + (avatar?.hashCode() ?: 0)
		result = 31 * result + (language?.hashCode() ?: 0)
		result = 31 * result + (currency?.hashCode() ?: 0)
		// needMarketing is a Boolean?, so it adds the boolean's hash, or 0 when null, like the
		// String properties do.
		result = 31 * result + (needMarketing?.hashCode() ?: 0)
		result = 31 * result + (appUid?.hashCode() ?: 0)
		result = 31 * result + (customerLevelId?.hashCode() ?: 0)
		result = 31 * result + (lastOperateTime?.hashCode() ?: 0)
		result = 31 * result + (oauthCode?.hashCode() ?: 0)
		result = 31 * result + (openId?.hashCode() ?: 0)
		result = 31 * result + (ptnrId?.hashCode() ?: 0)
		result = 31 * result + (tenantId?.hashCode() ?: 0)
		result = 31 * result + (accountMoney?.hashCode() ?: 0)
		result = 31 * result + (accountOpenState?.hashCode() ?: 0)
		result = 31 * result + (accountState?.hashCode() ?: 0)
		result = 31 * result + (areaId?.hashCode() ?: 0)
		result = 31 * result + (areaName?.hashCode() ?: 0)
		// cardIdType is typed Any?, so its contribution comes from whatever object is stored
		// there. Its own hashCode must agree with its equals for this class's hashing to stay
		// consistent.
		result = 31 * result + (cardIdType?.hashCode() ?: 0)
		result = 31 * result + (cardIdTypeName?.hashCode() ?: 0)
		result = 31 * result + (cityId?.hashCode() ?: 0)
		result = 31 * result + (cityName?.hashCode() ?: 0)
		result = 31 * result + (countryAreaCode?.hashCode() ?: 0)
		result = 31 * result + (countryId?.hashCode() ?: 0)
		result = 31 * result + (countryName?.hashCode() ?: 0)
		result = 31 * result + (emergencyContact?.hashCode() ?: 0)
		result = 31 * result + (emergencyContactTelphone?.hashCode() ?: 0)
		result = 31 * result + (firstName?.hashCode() ?: 0)
		result = 31 * result + (growthvarue?.hashCode() ?: 0)
		result = 31 * result + (lastLoginTime?.hashCode() ?: 0)
		result = 31 * result + (lastName?.hashCode() ?: 0)
		result = 31 * result + (levelName?.hashCode() ?: 0)
		result = 31 * result + (nationalityId?.hashCode() ?: 0)
		result = 31 * result + (nationalityName?.hashCode() ?: 0)
		// payPasswordLevel is an Int?, whose hash is the int value itself; null adds 0 here, the
		// same as a stored 0.
		result = 31 * result + (payPasswordLevel?.hashCode() ?: 0)
		result = 31 * result + (point?.hashCode() ?: 0)
		result = 31 * result + (postalCode?.hashCode() ?: 0)
		result = 31 * result + (provinceId?.hashCode() ?: 0)
		result = 31 * result + (provinceName?.hashCode() ?: 0)
		result = 31 * result + (pwdStrength?.hashCode() ?: 0)
		result = 31 * result + (remark?.hashCode() ?: 0)
		result = 31 * result + (thirdUserToken?.hashCode() ?: 0)
		result = 31 * result + (userAddress?.hashCode() ?: 0)
		result = 31 * result + (userBirthday?.hashCode() ?: 0)
		result = 31 * result + (userCard?.hashCode() ?: 0)
		result = 31 * result + (userEmail?.hashCode() ?: 0)
		result = 31 * result + (userLevel?.hashCode() ?: 0)
		result = 31 * result + (userName?.hashCode() ?: 0)
		result = 31 * result + (userPhoto?.hashCode() ?: 0)
		result = 31 * result + (userSex?.hashCode() ?: 0)
		result = 31 * result + (userState?.hashCode() ?: 0)
		result = 31 * result + (userTel?.hashCode() ?: 0)
		result = 31 * result + (userToken?.hashCode() ?: 0)
		result = 31 * result + (realEmail?.hashCode() ?: 0)
		result = 31 * result + (realPhone?.hashCode() ?: 0)
		result = 31 * result + (realCountryAreaCode?.hashCode() ?: 0)
	// Int arithmetic wraps on overflow. After many multiplications by 31 the result can be any
	// Int, including a negative one, and that is still a valid hash.
	return result
}

/**
 * Factory holder, so callers can get a blank record without listing every constructor argument,
 * since the constructor has no default values.
 */
companion object {
/**
 * Sets sid, mixId, nick and avatar to "" and every other property to null. When a newer record is
 * merged into this one, any property the newer record leaves null keeps the value set here: "" for
 * those four, null for the rest. For example, createEmpty().merge(x) with x.nick = null and
 * x.userTel = "1" gives nick "" and userTel "1".
 */
fun createEmpty(): UserInfo = UserInfo(
		sid = "",
		mixId = "",
		nick = "",
		avatar = "",
		language = null,
		currency = null,
		needMarketing = null,
		appUid = null,
		customerLevelId = null,
		lastOperateTime = null,
		oauthCode = null,
		openId = null,
		ptnrId = null,
		tenantId = null,
		accountMoney = null,
		accountOpenState = null,
		accountState = null,
		areaId = null,
		areaName = null,
		cardIdType = null,
		cardIdTypeName = null,
		cityId = null,
		cityName = null,
		countryAreaCode = null,
		countryId = null,
		countryName = null,
		emergencyContact = null,
		emergencyContactTelphone = null,
		firstName = null,
		growthvarue = null,
		lastLoginTime = null,
		lastName = null,
		levelName = null,
		nationalityId = null,
		nationalityName = null,
		payPasswordLevel = null,
		point = null,
		postalCode = null,
		provinceId = null,
		provinceName = null,
		pwdStrength = null,
		remark = null,
		thirdUserToken = null,
		userAddress = null,
		userBirthday = null,
		userCard = null,
		userEmail = null,
		userLevel = null,
		userName = null,
		userPhoto = null,
		userSex = null,
		userState = null,
		userTel = null,
		userToken = null,
		realEmail = null,
		realPhone = null,
		realCountryAreaCode = null
)
}

}
