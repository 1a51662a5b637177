/*
 * Builds Chinese consent sentences that ask for a named permission so that a feature works in a
 * given scene.
 */
package app.permission.scene

import kotlin.jvm.JvmStatic

internal object PermissionDescriptionBuilder {

    /**
     * 生成权限描述
     *
     * @param sceneDesc  功能描述
     */
    @Deprecated(
        "需要进一步细分权限场景",
        ReplaceWith(
            "com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator.generate2(permissionName, sceneDesc, \"申请权限的用途\")"
        )
    )
    @JvmStatic
    fun generateDescription(permissionName: String, sceneDesc: String): String {
        // The feature named at the end is permissionName again; e.g. "存储" and "发布" give
        // "我们需要您的“存储”权限，以便您在发布时能正常使用存储功能".
        return StringBuilder()
            .append("我们需要您的“").append(permissionName).append("”权限，")
            .append("以便您在").append(sceneDesc).append("时能正常使用")
            .append(permissionName).append("功能")
            .toString()
    }

    /**
     * 生成权限描述
     *
     * @param permissionName 权限名称，如：存储权限、通讯录权限
     * @param sceneDesc  使用该权限的场景描述，如：购物、发布等
     * @param permissionUsage 权限用途，即需要该权限做什么，如：保存图片、读取通讯录
     * @return 组合后的权限描述
     */
    @JvmStatic
    fun generateDescriptionWithUsage(permissionName: String, sceneDesc: String, permissionUsage: String): String {
        // Unlike the deprecated form, adds "场景" after the scene and names permissionUsage as the
        // feature; e.g. usage "保存图片" ends "能正常使用保存图片功能".
        return StringBuilder()
            .append("我们需要您的“").append(permissionName).append("”权限，")
            .append("以便您在").append(sceneDesc).append("场景能正常使用")
            .append(permissionUsage).append("功能")
            .toString()
    }
}
