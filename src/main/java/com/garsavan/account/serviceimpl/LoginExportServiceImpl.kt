/*
 * Registers this ILoginExportService implementation through AutoService, so ServiceLoader lookups
 * of that interface can find it.
 */
package com.garsavan.account.serviceimpl

import com.google.auto.service.AutoService
import com.garsavan.profile.communications.ILoginExportService

@AutoService(ILoginExportService::class)
class LoginExportServiceImpl : ILoginExportService {
    override fun refreshCsrToken() {
    }
}
