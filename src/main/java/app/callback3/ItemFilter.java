/*
 * Declares a predicate that decides whether a status-flags item is accepted.
 */
package app.callback3;

import app.state.StatusFlags;

public interface ItemFilter {
    boolean accept(StatusFlags item);
}
