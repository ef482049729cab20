package app.unicorn.util

import com.caldeto.tc2.video.unicorn.QosApi
import io.flutter.plugin.common.BinaryMessenger

/**
 * The QoS API of the Flutter engine whose messenger is given.
 */
class QosApiImplementation(override val binaryMessenger: BinaryMessenger) : QosApi
