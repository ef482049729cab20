package models;

/** How taking a camera's preview snapshot ended during set-up. */
public enum SnapshotStatus {
    Success,
    SnapshotFailure,
    PrivacyModeFailure
}
