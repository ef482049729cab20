package app.listitems

/**
 * One row of a step list: its number (-1 for an unnumbered row), the title's string resource and
 * the link button's string resource (-1 for none).
 */
data class StepInstructionItem(val stepNumber: Int, val titleRes: Int, val linkButtonRes: Int)
