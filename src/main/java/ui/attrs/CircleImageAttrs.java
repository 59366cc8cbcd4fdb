/*
 * Styleable data for a circular image view: the array holds the attribute resource IDs, and each
 * index constant gives one attribute's position in it.
 */
package ui.attrs;

public final class CircleImageAttrs {
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_fill_color = 3;
    public static final int [] CircleImageView = new int [] {
        2130968705,
        2130968706,
        2130968707,
        2130968708
    };
}
