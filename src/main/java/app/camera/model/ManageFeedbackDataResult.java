/*
 * Value object wrapping one success flag. Its equality, hash and text form all derive from that
 * flag alone.
 */
package app.camera.model;

public final class ManageFeedbackDataResult {
    public final boolean isSuccess;

    public ManageFeedbackDataResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManageFeedbackDataResult)) {
            return false;
        }
        return this.isSuccess == ((ManageFeedbackDataResult) other).isSuccess;
    }

    /**
     * Maps true to 1 and false to 0, so results that are equal by flag share a hash.
     */
    @Override
    public final int hashCode() {
        boolean success = this.isSuccess;
        if (success) {
            return 1;
        }
        return success ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "ManageFeedbackDataResult(isSuccess=" + this.isSuccess + ")";
    }
}
