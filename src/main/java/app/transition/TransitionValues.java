package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.transition.Transition;

import app.automation.adapters.MapBuilder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/** Holds the values captured for a target view by a transition. */
@SuppressWarnings("unused")
public final class TransitionValues {
    /** Transitions hold transition values here per property.*/
    public final HashMap values = new HashMap();
    /** Transitions that have captured these values. */
    public final ArrayList<Transition> trackedTransitions = new ArrayList<>();
    /** The View that these values are tied to. */
    @SuppressLint("UnknownNullness")
    public View view;

    /** Constructs an instance with a null View target.*/
    @Deprecated
    public TransitionValues() {
    }

    /** Constructs an instance with the target View passed in.*/
    public TransitionValues(View target) {
        // The view is compared by identity in equals and dereferenced in hashCode, so a null
        // target limits both.
        this.view = target;
    }

    /** Two instances are equal when they target the same view and hold equal values.
     * @param other the object to compare this instance with.
     * @return true if the object is a {@code TransitionValues} with the same view and equal values.*/
    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues values = (TransitionValues) other;
            // Views match only when they are the same object; the captured values are compared
            // with map equality.
            return this.view == values.view && this.values.equals(values.values);
        }
        return false;
    }

    /** Combines the hash codes of the view and the values.
     * @return the hashcode value for these TransitionValues*/
    @Override
    public final int hashCode() {
        // Needs a non-null view, so an instance built with the no-argument constructor throws
        // here.
        int result = 31 * view.hashCode();
        return result + values.hashCode();
    }

    /**Returns a String visualization, including information about the view source and the properties captured during the transition.
     * @return string representing this object
     */
    @Override
    public final String toString() {
        // hashCode is used for the identity tag, so printing also needs a non-null view.
        String result = MapBuilder.concat(StringUtils.append("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ")
                .append(view).append("\n").toString(), "    values:");
        // Every key in values must be a String, or this cast fails when the key is read.
        for (String s : (Set<String>) values.keySet()) {
            result += "    " + s + ": " + values.get(s) + "\n";
        }
        return result;
    }
}
