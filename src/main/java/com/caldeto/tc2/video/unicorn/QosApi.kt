package com.caldeto.tc2.video.unicorn

import io.flutter.plugin.common.BinaryMessenger

/**
 * The Flutter side's QoS API: the messenger that the pigeon channels to it are built on.
 */
interface QosApi {
    val binaryMessenger: BinaryMessenger
}
