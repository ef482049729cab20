/*
 * Mutable record of a numeric key, a label and a version, whose equality and hash rest only on the
 * version.
 */
package app.state;

public final class KeyedRecord {
    public final long key;
    public final String label;
    public int version;

    /**
     * The key is unboxed, so a null Long throws NullPointerException.
     */
    public KeyedRecord(Long key, int version, String label) {
        this.key = key.longValue();
        this.version = version;
        this.label = label;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Records with different keys but equal versions are equal, and changing the version
        // changes the hash.
        return ((KeyedRecord) obj).version == this.version;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.version;
    }
}
