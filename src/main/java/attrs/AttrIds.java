/*
 * Keeps one fixed table of attribute resource ids in a public static array.
 */
package attrs;

public final class AttrIds {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969252, 2130969585, 2130969670, 2130969685};
}
