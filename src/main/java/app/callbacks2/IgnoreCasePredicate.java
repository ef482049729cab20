/*
 * A Predicate that accepts a String equal to the captured f$0 when case is ignored; non-String
 * inputs throw ClassCastException.
 */
package app.callbacks2;

import java.util.function.Predicate;

public final /* synthetic */ class IgnoreCasePredicate
implements Predicate {
    public final /* synthetic */ String f$0;

    public /* synthetic */ IgnoreCasePredicate(String string) {
        this.f$0 = string;
    }

    @Override
    public final boolean test(Object object) {
        return ((String)object).equalsIgnoreCase(this.f$0);
    }
}
