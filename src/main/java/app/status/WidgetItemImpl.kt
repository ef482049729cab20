/*
 * Module-internal WidgetItem that only passes its item up to WidgetItem.
 */
package app.status

import com.caldeto.tc2.core.data.model.BaseWidgetModel

internal class WidgetItemImpl(
    item: BaseWidgetModel,
) : WidgetItem(item)
