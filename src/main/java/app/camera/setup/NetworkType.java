package app.camera.setup;

public enum NetworkType {
    NetworkOptionAndNavigation(0),
    NetworkInfoWithTextDescription(1),
    NetworkInfoWithImageAndTextDescription(2),
    NetworkInfoWithTextDescriptionAndNavigation(3);

    /**
     * Set explicitly, so reordering the constants does not change getType().
     */
    private final int type;

    NetworkType(int type) {
        this.type = type;
    }
    public final int getType() {
        return type;
    }
}
