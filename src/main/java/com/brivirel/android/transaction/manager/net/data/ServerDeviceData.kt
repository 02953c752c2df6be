package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Device and attribution properties sent with each request; trackingEnabled is 0 when ad tracking
 * is limited.
 */
@Keep
internal data class ServerDeviceData(
    val adTrackId: String?,
    val mosaicId: String,
    val fbAnonId: String?,
    val trackingEnabled: Int,
    val bundleId: String,
    val appVersion: String?,
    val appVersionShort: String?,
    val deviceType: String?,
    val deviceName: String?,
    val osName: String,
    val osVersion: String?,
    val language: String?,
    val country: String?,
    val hardwareName: String?,
    val cpuType: String?,
    val appToken: String,
    val environment: String,
    val adjustUuid: String?,
    val adjustSdkVersion: String,
    val sdkVersion: String,
    val ldTrackId: String?,
    val adid: String?,
    val customProperties: Map<String, String>,
    val customJson: String?,
    val userId: String?
)
