package util.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

/**
 * The phone's side of a Bluetooth key exchange with a panel or camera: an elliptic-curve key pair
 * on P-256, whose public key is sent to the device and whose private key derives the shared key.
 */
public final class BleSession {
    public ECPublicKey publicKey;
    public ECPrivateKey privateKey;

    /** Makes a new key pair; IOException when the platform can't make one. */
    public void generateKeyPair() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair keyPair = generator.generateKeyPair();
            this.publicKey = (ECPublicKey) keyPair.getPublic();
            this.privateKey = (ECPrivateKey) keyPair.getPrivate();
        } catch (GeneralSecurityException e) {
            throw new IOException("EC key pair generation failed", e);
        }
    }
}
