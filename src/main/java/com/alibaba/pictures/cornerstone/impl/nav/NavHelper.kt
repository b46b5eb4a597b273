/*
 * Turns a bare action name into a deep-link URL by prefixing a scheme chosen by business type;
 * NavigatorHandler.withAction parses the result into its target uri.
 */
package com.alibaba.pictures.cornerstone.impl.nav

import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType

object NavHelper  {

    fun buildActionUrl(
        action: String,
        actionType: ActionBizType
    ): String {
        return when (actionType) {
            ActionBizType.TPP -> "tbmovie://taobao.com/${action}"
            ActionBizType.DM -> "damai://V1/${action}"
            ActionBizType.DM_INNER -> "damai://${action}"
            ActionBizType.DENGTA -> "tbmovie://taobao.com/${action}"
            ActionBizType.HKT -> "hkt://native/${action}"
        }
    }

}
