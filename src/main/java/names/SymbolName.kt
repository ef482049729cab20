package names

/** The name of a declaration (a class, a function, a parameter); equal when the text is. */
data class SymbolName(val identifier: String) {
    override fun toString(): String = identifier
}
