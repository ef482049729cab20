/*
 * Holds a BaseWidgetModel as model; open so subclasses can extend it.
 */
package app.status

import com.caldeto.tc2.core.data.model.BaseWidgetModel

open class WidgetItem(
    item: BaseWidgetModel,
) {
    val model: BaseWidgetModel = item
}
