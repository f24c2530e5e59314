package com.drabetro.cloud.consult.entity

/**
 * A question type (typeid) or question area (areaid) of the consult form, and whether it is picked.
 */
class ConsultQuestionAreaEntity {
    var name: String = ""
    var typeid: Int = 0
    var areaid: Int = 0
    var isSelected: Boolean = false
}
