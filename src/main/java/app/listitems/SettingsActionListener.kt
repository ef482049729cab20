package app.listitems

/**
 * Told of the user's actions on the rows of a settings list.
 */
interface SettingsActionListener {
    /**
     * The row at position was chosen; value is the chosen option, or -1 when the row has none.
     */
    fun onItemChanged(position: Int, value: Int)

    /**
     * An action row was pressed, so the list's items are to be reloaded.
     */
    fun onItemsUpdated()
}
