package automationcard

/**
 * What the home lock card shows: its message, an optional action text and an optional icon.
 */
class AutomationCardStatus {
    var message: String? = null
    var action: String? = null
    var icon: Int? = null
}
