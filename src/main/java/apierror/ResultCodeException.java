package apierror;

public final class ResultCodeException extends Exception {

    /**
     * The code is neither stored nor used in the message, which stays null.
     */
    public ResultCodeException(Integer resultCode) {
        // Unboxing fails on a null result code.
        resultCode.intValue();
    }
}
