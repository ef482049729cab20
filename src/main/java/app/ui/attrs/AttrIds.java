/*
 * Holds fixed tables of integer attribute ids as public constant arrays, one per lookup, with no
 * methods or logic beyond the values; each non-empty table lists its ids in ascending numeric
 * order.
 */
package app.ui.attrs;

/**
 * Attribute id arrays used for styled attribute lookups.
 */
public final class AttrIds {
    /**
     * Each empty field here is its own zero-length array instance, so two of them compare unequal
     * with == although their contents match.
     */
    public static final int[] emptyAttrs = new int[]{};
    public static final int[] oneAttr = new int[]{16842931};
    public static final int[] oneAttrAlt = new int[]{16843071};
    /**
     * The final modifier only stops the field from being reassigned; the elements stay writable,
     * so a caller that stores into this array changes it for every other user.
     */
    public static final int[] sixAttrs = new int[]{
            2130968657,
            2130968664,
            2130968829,
            2130969150,
            2130969721,
            2130969873};
    public static final int[] twoAttrs = new int[]{
            2130969057,
            2130969197};
    public static final int[] emptyAttrsAlt = new int[]{};
    /**
     * Ids in each table run in ascending order, here 16843033 below 2130969684; a new id keeps
     * that order only if inserted by value rather than appended.
     */
    public static final int[] fourAttrs = new int[]{
            16843033,
            2130969684,
            2130969856,
            2130969857};
    public static final int[] fourAttrsAlt = new int[]{
            16843074,
            2130969849,
            2130969850,
            2130969851};
    public static final int[] sevenAttrs = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667};
    public static final int[] emptyAttrsB = new int[]{};
    public static final int[] emptyAttrsC = new int[]{};
    public static final int[] oneAttrB = new int[]{2130968626};
    public static final int[] fourAttrsB = new int[]{
            16843016,
            2130968772,
            2130968773,
            2130968774};
    public static final int[] fourAttrsC = new int[]{
            16843015,
            2130968732,
            2130968742,
            2130968743};
    public static final int[] emptyAttrsD = new int[]{};
    public static final int[] emptyAttrsE = new int[]{};
    public static final int[] twoAttrsB = new int[]{
            16843436,
            16843437};
    public static final int[] sixAttrsB = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232};
    public static final int[] emptyAttrsF = new int[]{};
    public static final int[] emptyAttrsG = new int[]{};
    /**
     * 16843126 also appears in fiveAttrs; each table is a separate array, so an edit here does not
     * reach the other.
     */
    public static final int[] threeAttrs = new int[]{
            16843126,
            16843465,
            2130969511};
    public static final int[] twoAttrsC = new int[]{
            2130969513,
            2130969520};
    public static final int[] emptyAttrsH = new int[]{};
    public static final int[] fiveAttrs = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969552};
    public static final int[] emptyAttrsI = new int[]{};
    public static final int[] emptyAttrsJ = new int[]{};
    public static final int[] emptyAttrsK = new int[]{};
    public static final int[] fiveAttrsB = new int[]{
            16842752,
            16842970,
            2130969515,
            2130969518,
            2130969829};
    public static final int[] threeAttrsB = new int[]{
            16842964,
            2130968666,
            2130968667};
    /**
     * Shares 16842960 with sixAttrsB, again as an independent copy.
     */
    public static final int[] threeAttrsC = new int[]{
            16842960,
            16842994,
            16842995};
}
