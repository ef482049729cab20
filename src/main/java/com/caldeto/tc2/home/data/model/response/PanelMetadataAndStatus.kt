/*
 * Holds a panel status snapshot read by Gson from PascalCase JSON keys: update ticks,
 * configuration sequence number, AC-loss and low-battery alerts, two prompt flags, and zone and
 * partition lists.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor for Gson, and a missing key
 * can leave a non-null field null.
 */
data class PanelMetadataAndStatus(

        @SerializedName("LastUpdatedTimestampTicks")
        var lastUpdatedTimestampTicks: Long,
        @SerializedName("ConfigurationSequenceNumber")
        var configurationSequenceNumber: Int,
        @SerializedName("IsInACLoss")
        var isInACLoss: Boolean,
        @SerializedName("IsInLowBattery")
        var isInLowBattery: Boolean,
        @SerializedName("SyncSecDeviceFlag")
        var syncSECDeviceFlag: Boolean,
        @SerializedName("PromptForImportSecuritySettings")
        var promptForImportSecuritySettings: Boolean,
        @SerializedName("Zones")
        var zones: List<ZoneResponse>,
        @SerializedName("Partitions")
        var partitions: List<PartitionResponse>
)
