package callbacks;

/**
 * Marks the screen that receives the outcome of a biometric prompt built by BiometricHelper.
 */
public interface BiometricCallback {
}
