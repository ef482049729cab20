/*
 * Holds an integer image icon and a state string, both immutable.
 */
package com.caldeto.tc2.core.data.model

class PanelState(
    val imageIcon: Int,
    val state: String
) {

}
