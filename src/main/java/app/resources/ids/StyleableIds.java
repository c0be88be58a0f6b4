/*
 * Publishes twenty-six public static int arrays, each assigned exactly once in the single static
 * block when the class is initialized. Every array lists its values in strictly ascending order.
 * Many values recur across arrays, so the same value can sit at different indexes in different
 * arrays, and changing a shared value in one array leaves the others as they were. The final
 * modifier fixes only each array reference. Any code can still overwrite the elements, and every
 * reader of that field then sees the write.
 */
package app.resources.ids;

/**
 * Being abstract, the class cannot be created with new, although its implicit constructor still
 * permits subclasses; the arrays are reached statically.
 */
public abstract class StyleableIds {

    public static final int[] themeAttrs;
    public static final int[] dialogAttrs;
    public static final int[] contentAttrs;
    public static final int[] tabAttrs;
    public static final int[] chipAttrs;
    public static final int[] sliderAttrs;
    public static final int[] switchAttrs;
    public static final int[] fontAttrs;
    public static final int[] appBarAttrs;
    public static final int[] toolbarAttrs;
    public static final int[] badgeAttrs;
    public static final int[] cardAttrs;
    public static final int[] progressAttrs;

    public static final int[] buttonAttrs;
    public static final int[] checkAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] menuAttrs;
    public static final int[] listAttrs;
    public static final int[] radioAttrs;
    public static final int[] textAttrs;
    public static final int[] viewAttrs;
    public static final int[] searchAttrs;
    public static final int[] imageAttrs;

    public static final int[] dropdownAttrs;
    public static final int[] gridAttrs;
    public static final int[] pagerAttrs;

    static {
        // Twenty-nine values. Ten of them also occur in imageAttrs: 2130968893 to 2130968898,
        // 2130969307, 2130969510, 2130969639 and 2130969779. In addition, 2130968959 recurs in
        // buttonAttrs and 2130969135 in toolbarAttrs.
        themeAttrs = new int[]{
                2130968647, 2130968654, 2130968655, 2130968893, 2130968894, 2130968895, 2130968896,
                2130968897, 2130968898, 2130968939, 2130968958, 2130968959, 2130968991, 2130969121, 2130969129,
                2130969135, 2130969136, 2130969140, 2130969159, 2130969182, 2130969307, 2130969460, 2130969510,
                2130969517, 2130969518, 2130969639, 2130969643, 2130969779, 2130969793
        };
        // dialogAttrs, contentAttrs and badgeAttrs each hold one value, so index 0 is their only
        // valid position.
        dialogAttrs = new int[]{16842931};

        contentAttrs = new int[]{16843071};
        // Every value except 2130968808 also occurs in themeAttrs, in the same relative order;
        // after the first two they sit at different indexes there.
        tabAttrs = new int[]{
                2130968647, 2130968654, 2130968808, 2130969121, 2130969643, 2130969793
        };

        // 16842994 here is also the second value of pagerAttrs.
        chipAttrs = new int[]{
                16842994, 2130968722, 2130968725, 2130969296, 2130969297, 2130969456, 2130969582, 2130969590
        };

        sliderAttrs = new int[]{
                16843033, 2130969608, 2130969776, 2130969777
        };

        switchAttrs = new int[]{
                16843074, 2130969770, 2130969771, 2130969772
        };

        // The first value, 16842804, is also the first value of appBarAttrs.
        fontAttrs = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // Twenty-two values; the last four, 2130969087, 2130969097, 2130969685 and 2130969740, are
        // also the last four of searchAttrs.
        appBarAttrs = new int[]{
                16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968971,
                2130968972, 2130968973, 2130968974, 2130968976, 2130968977, 2130968978, 2130968979, 2130968995,
                2130969051, 2130969087, 2130969097, 2130969210, 2130969289, 2130969685, 2130969740
        };

        // By far the longest array here; its first two values also appear elsewhere, 16842926 as
        // the first value of listAttrs.
        toolbarAttrs = new int[]{
                16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
                2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
                2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                2130968608, 2130968609, 2130968610, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620,
                2130968638, 2130968695, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968727,
                2130968728, 2130968755, 2130968766, 2130968821, 2130968822, 2130968823, 2130968825, 2130968826,
                2130968827, 2130968828, 2130968853, 2130968855, 2130968877, 2130968908, 2130968955, 2130968956,
                2130968957, 2130968961, 2130968966, 2130968984, 2130968985, 2130968988, 2130968989, 2130968990,
                2130969135, 2130969153, 2130969292, 2130969293, 2130969294, 2130969295, 2130969298, 2130969299,
                2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969487,
                2130969488, 2130969489, 2130969509, 2130969511, 2130969525, 2130969527, 2130969528, 2130969529,
                2130969554, 2130969555, 2130969556, 2130969557, 2130969600, 2130969601, 2130969650, 2130969708,
                2130969710, 2130969711, 2130969712, 2130969714, 2130969715, 2130969716, 2130969717, 2130969728,
                2130969729, 2130969796, 2130969797, 2130969799, 2130969800, 2130969838, 2130969852, 2130969853,
                2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861
        };

        badgeAttrs = new int[]{2130968621};

        cardAttrs = new int[]{
                16843016, 2130968752, 2130968753, 2130968754
        };

        progressAttrs = new int[]{
                16843015, 2130968719, 2130968729, 2130968730
        };

        // 16842927 also opens imageAttrs, and 2130968959 appears in themeAttrs.
        buttonAttrs = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130968959, 2130968964, 2130969394,
                2130969577
        };

        checkAttrs = new int[]{
                16843436, 16843437
        };

        // Five of its six values also occur in menuAttrs; only 16843232 does not.
        spinnerAttrs = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };

        // Twenty-three values; 16842960 here also appears in spinnerAttrs and pagerAttrs.
        menuAttrs = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968623,
                2130968892, 2130969146, 2130969147, 2130969467, 2130969575, 2130969802
        };

        listAttrs = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969515,
                2130969633
        };

        // 16843126 is shared with viewAttrs.
        radioAttrs = new int[]{
                16843126, 16843465, 2130969476
        };

        textAttrs = new int[]{
                2130969478, 2130969485
        };

        // 2130969510 appears in themeAttrs, viewAttrs and imageAttrs alike.
        viewAttrs = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130969510
        };

        searchAttrs = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130969087, 2130969097, 2130969685, 2130969740
        };

        // Thirty values, the most after toolbarAttrs.
        imageAttrs = new int[]{
                16842927, 16843072, 2130968720, 2130968809, 2130968810, 2130968893, 2130968894,
                2130968895, 2130968896, 2130968897, 2130968898, 2130969307, 2130969309, 2130969386, 2130969395,
                2130969457, 2130969458, 2130969510, 2130969639, 2130969641, 2130969642, 2130969779, 2130969783,
                2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969790, 2130969791
        };

        dropdownAttrs = new int[]{
                16842752, 16842970, 2130969480, 2130969483, 2130969750
        };

        gridAttrs = new int[]{
                16842964, 2130968656, 2130968657
        };

        // Its first value also occurs in spinnerAttrs and menuAttrs, and its second in chipAttrs.
        pagerAttrs = new int[]{
                16842960, 16842994, 16842995
        };
    }
}
