package app.wifi.model;

/**
 * The settings part of a doorbell status reply ({@link DoorBellStatusResponse#settings}): the access
 * token the doorbell was given. Nothing reads it yet.
 */
public final class TokenResponse {
    public String token;
}
