package app.camera.model

import oo.c_2

/**
 * motion is nullable, so readers must handle a missing value.
 */
class MotionData (@c_2("motion") var motion: String?)
