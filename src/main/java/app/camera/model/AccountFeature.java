/*
 * Enumerates account features, each tied to a fixed integer id that getId returns unchanged.
 */
package app.camera.model;

public enum AccountFeature {
    MIGRATION(872),
    ACCOUNT_ON_TEST(2005),
    DISPATCH_EVENTS(2007),
    FREEMIUM_PACKAGE(5210);

    private final int id;

    AccountFeature(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
