package app.events7;

/** The store each EventCenter owns; EventCenter only creates it. */
public final class SharedStore {
}
