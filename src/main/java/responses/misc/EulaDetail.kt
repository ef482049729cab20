package responses.misc

import oo.c_2

/**
 * Every field is nullable with a null default, including both numeric IDs.
 */
class EulaDetail {
    @c_2("LanguageID")
    val languageId: Int? = null

    @c_2("LanguageText")
    val languageText: String? = null

    @c_2("PrivacyStatementText")
    val privacyStatementText: String? = null

    @c_2("EulaID")
    val eulaId: Int? = null
}
