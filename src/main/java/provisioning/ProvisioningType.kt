package provisioning

/**
 * The kinds of device provisioning the cloud hands out tokens for; value is the name sent.
 */
enum class ProvisioningType(val value: String) {
    SKYBELL_GEN5_PROVISIONING("SkybellGen5Provisioning")
}
