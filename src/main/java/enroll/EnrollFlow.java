/*
 * Enumerates enrollment flows; its one constant carries a string value equal to its own name.
 */
package enroll;

public enum EnrollFlow {
    BRILLIANT_ENROLL_FLOW("BRILLIANT_ENROLL_FLOW");
    
    private final String value;

    EnrollFlow(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
