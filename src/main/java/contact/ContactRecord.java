/*
 * Contact data with final fields and a mutable state that every constructor sets to 1. firstName
 * returns the text before the first space of fullName, or an empty string when fullName is null.
 */
package contact;

import kotlin.text.StringsKt;

public final class ContactRecord  {
    public final long rowId;
    public final String name;
    public final String type;
    public final String fullName;
    public int state;
    public final String email;
    public final String phone;


    public ContactRecord() {
        this(0L, null, 127);
    }

    public String firstName() {
        if (fullName != null) {
            // With no space the whole name is returned. A leading space makes the first piece
            // empty, so " Ann" gives an empty result.
            String first = StringsKt.split(fullName, new String[]{" "}, false, 0).get(0);
            if (first != null) {
                return first;
            }
        }
        return "";
    }

    // Set bits of defaultsMask replace the matching argument with its default value
    public ContactRecord(long rowId, String fullName, int defaultsMask) {
        // The no-argument constructor passes 127, which has both bit 2 and bit 0x10 set, giving
        // rowId 0 and a null fullName. A mask of 0 keeps both arguments. Every other field is
        // always null.
        this((defaultsMask & 2) != 0 ? 0L : rowId, null, null, (defaultsMask & 0x10) != 0 ? null : fullName,
                null, null);
    }

    public ContactRecord(long rowId,
                         String name,
                         String type,
                         String fullName,
                         String email,
                         String phone) {
        this.rowId = rowId;
        this.name = name;
        this.type = type;
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.state = 1;
    }
}
