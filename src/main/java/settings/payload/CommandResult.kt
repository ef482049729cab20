package settings.payload

/**
 * A settings view model's answer that asks the screen for a step first: code names the dialog
 * (101, 102, 103, 202, 1024, 1029...), data the value that the step goes on with.
 */
open class CommandResult(val code: Int, val data: Int)
