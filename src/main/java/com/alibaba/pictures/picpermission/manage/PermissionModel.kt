package com.alibaba.pictures.picpermission.manage

/**
 * A group of permissions asked for together, with the texts that explain why.
 */
class PermissionModel(
    val permissions: Array<String>,
    val title: String?,
    val description: String?,
    val deniedTip: String?
)
