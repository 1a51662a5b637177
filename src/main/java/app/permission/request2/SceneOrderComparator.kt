/*
 * Orders PermissionItem elements by their permission; any other element type fails the cast.
 */
package app.permission.request2

import app.permission.request.PermissionItem

/**
 * @brief 按权限排序
 */
class SceneOrderComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PermissionItem).permission, (o2 as PermissionItem).permission)
    }

}
