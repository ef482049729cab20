package com.caldeto.tc2.core.data.model.response.scenes

/**
 * A saved scene; the server's text for the accepted non-zero codes is the message shown, null
 * shows the default one.
 */
data class AddEditSceneResponse(val successMessage: String?)
