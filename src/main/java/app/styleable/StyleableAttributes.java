/*
 * Collects integer attribute identifiers into public constant arrays. The values fall in two
 * numeric ranges, 16842766 to 16843851 and 2130837542 to 2130837886, and SWITCH_ATTRS, TEXT_ATTRS,
 * TOOLBAR_ATTRS, SEEK_ATTRS and GRID_ATTRS mix both. Each field is one shared array instance, so
 * an element written by any caller is seen by all others.
 */
package app.styleable;

public abstract class StyleableAttributes {

    /**
     * One of eight empty arrays, along with FRAGMENT_ATTRS, PLACEHOLDER_ATTRS, COLOR_ATTRS,
     * RADIO_ATTRS, TAB_ATTRS, PANEL_ATTRS and MENU_ATTRS.
     */
    public static final int[] NO_ATTRS = new int[]{};

    /**
     * Every non-empty array keeps its values in ascending order; 16842931 here also appears in
     * PREFERENCE_ATTRS.
     */
    public static final int[] ENABLED_ATTRS = new int[]{
            16842931
    };

    public static final int[] CHECKED_ATTRS = new int[]{
            16843071
    };

    public static final int[] BUTTON_ATTRS = new int[]{
            2130837553, 2130837554, 2130837593, 2130837700, 2130837846, 2130837886
    };

    public static final int[] DRAWABLE_ATTRS = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16842960 recurs in ANIMATION_ATTRS and SLIDER_ATTRS, and 16843161 in SPINNER_ATTRS.
     */
    public static final int[] LAYOUT_ATTRS = new int[]{
            16842960, 16843161
    };

    public static final int[] SPINNER_ATTRS = new int[]{
            16843161, 16843849, 16843850, 16843851
    };

    public static final int[] SWITCH_ATTRS = new int[]{
            16843033, 2130837837, 2130837875, 2130837876
    };

    public static final int[] TEXT_ATTRS = new int[]{
            16843074, 2130837872, 2130837873, 2130837874
    };

    public static final int[] VIEW_ATTRS = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] FRAGMENT_ATTRS = new int[]{

    };

    public static final int[] CARD_ATTRS = new int[]{
            2130837542
    };

    public static final int[] TOOLBAR_ATTRS = new int[]{
            16843015, 2130837573, 2130837574
    };

    public static final int[] PLACEHOLDER_ATTRS = new int[]{

    };

    public static final int[] PREFERENCE_ATTRS = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] DIALOG_ATTRS = new int[]{
            16843436, 16843437
    };

    /**
     * 16843156 is shared with DRAWABLE_ATTRS.
     */
    public static final int[] ANIMATION_ATTRS = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] COLOR_ATTRS = new int[]{

    };

    public static final int[] RADIO_ATTRS = new int[]{

    };

    public static final int[] SEEK_ATTRS = new int[]{
            16843126, 16843465, 2130837799
    };

    public static final int[] RATING_ATTRS = new int[]{
            2130837800, 2130837803
    };

    public static final int[] TAB_ATTRS = new int[]{

    };

    public static final int[] PANEL_ATTRS = new int[]{

    };

    public static final int[] MENU_ATTRS = new int[]{

    };

    public static final int[] GRID_ATTRS = new int[]{
            16842964, 2130837556, 2130837557
    };

    public static final int[] SLIDER_ATTRS = new int[]{
            16842960, 16842994, 16842995
    };

}
