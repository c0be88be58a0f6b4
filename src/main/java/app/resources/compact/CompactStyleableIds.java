/*
 * Holds one int array, compactAttrs, filled once in the static initializer; its twelve values
 * ascend strictly.
 */
package app.resources.compact;

public abstract class CompactStyleableIds {

    public static final int[] compactAttrs;

    static {
        compactAttrs = new int[]{
                16842948, 16842987, 16842993, 2130969046, 2130969047, 2130969048, 2130969049,
                2130969050, 2130969215, 2130969540, 2130969598, 2130969609
        };
    }
}
