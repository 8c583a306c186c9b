/*
 * Exposes fixed integer identifiers as public compile-time constants so other code can refer to
 * them by name.
 */
package com.app.ids;

// Resource id constants.
public final class ResourceIds {
    public static final int item_touch_helper_previous_elevation = 0x7f090000;

    /**
     * These are declared out of numeric order, so don't rely on declaration order.
     */
    public static final int sb__action = 0x7f0902af;
    public static final int sb__inner = 0x7f0902ad;
    public static final int sb__text = 0x7f0902ae;
    public static final int sb__divider = 0x7f0902ac;
}
