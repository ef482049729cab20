/*
 * Three firmware upgrade states: upgradable, upgrading and upgrade failed.
 */
package app.video.layout;

public enum FirmwareUpgradeState {
    Upgradable,
    Upgrading,
    UpgradeFailed
}
