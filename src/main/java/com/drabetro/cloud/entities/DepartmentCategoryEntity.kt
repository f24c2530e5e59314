/*
 * A list of department category items whose overrides each forward straight to ArrayList, so it
 * behaves exactly like a plain ArrayList of these items.
 */
package com.drabetro.cloud.entities

import java.util.ArrayList

class DepartmentCategoryEntity : ArrayList<DepartmentCategoryEntityItem>(){
    /**
     * Removes only the first equal element, where equality is the data class's field-by-field
     * comparison.
     */
    override fun remove(element: DepartmentCategoryEntityItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): DepartmentCategoryEntityItem {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: DepartmentCategoryEntityItem): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: DepartmentCategoryEntityItem): Int {
        return super.indexOf(element)
    }

    override fun contains(element: DepartmentCategoryEntityItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size
}
