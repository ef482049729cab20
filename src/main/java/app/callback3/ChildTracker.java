/*
 * Declares callbacks that take a long-keyed map of child records, or a single record.
 */
package app.callback3;

import android.util.LongSparseArray;

import app.state.KeyedRecord;

public interface ChildTracker {

     void updateChildren(LongSparseArray<KeyedRecord> children);

     void attachTo(KeyedRecord record);
}
