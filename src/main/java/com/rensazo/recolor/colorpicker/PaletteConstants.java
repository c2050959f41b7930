/*
 * Holds the three fixed sets of palettes the picker pages show: plain hues, named mixed palettes
 * and sprite-backed gradients. Each entry is built during static initialization of this class.
 * Each Palette constructor also registers its colors in the shared static cache of Palette, so
 * Palette.paletteContainingColor can only find these palettes once some code has touched
 * PaletteConstants. Fields initialize in textual order, HUES then PALETTES then GRADIENTS, and
 * HashMap.put replaces earlier entries, so a cache key registered by more than one palette ends up
 * pointing to the palette built last.
 */
package com.rensazo.recolor.colorpicker;

public class PaletteConstants {
    /**
     * Hue palettes hold plain RGB ints with a zero alpha byte. PickerView makes such colors opaque
     * when a palette has no sprite sheet, so its maps key them with a 0xFF alpha byte. Every array
     * here and below has nine entries, one per cell of the 3x3 sprite grid, and getRadioButtonAt
     * only maps indexes 0 to 8.
     */
    public static final Palette[] HUES = new Palette[] {
            new Palette("Reds", new int[]{
                    9050138, 12528935, 14230311, 15538750, 15606569, 13320532, 14620768, 15682413, 16095657,
            }),
            new Palette("Yellows", new int[]{
                    12887854, 16628246, 13420171, 16764466, 15919642, 16570368, 14410020, 16244605, 16579022,
            }),
            new Palette("Blues", new int[]{
                    2571154, 2778030, 4753094, 6378403, 7180747, 4242412, 7326940, 8372201, 12576496,
            }),
            new Palette("Greens", new int[]{
                    675641, 161903, 6196542, 8761187, 12967292, 3843668, 5094804, 6462843, 10081204,
            }),
            new Palette("Oranges", new int[]{
                    13655592, 15559461, 16089888, 16359196, 16090959, 16227186, 16160641, 16502450, 16770484,
            }),
            new Palette("Browns", new int[]{
                    5712401, 9065763, 12550472, 16168828, 10453360, 12890257, 13808780, 15715204, 16051164,
            }),
            new Palette("Purples", new int[]{
                    2761026, 4335732, 7362212, 9074615, 9727407, 12930188, 7284854, 10374814, 12352437,
            }),
            new Palette("Blacks", new int[]{
                    2829099, 3947580, 5000269, 6184799, 7697781, 9211020, 11053224, 12895428, 14869218,
            }),
    };
    /**
     * None of these has a sprite sheet, so Palette.getDrawable draws each one as the picker_button
     * shape tinted with its color made opaque.
     */
    public static final Palette[] PALETTES = new Palette[]{
            new Palette("Salamander", new int[]{
                    16244232, 15695921, 16363289, 9792297, 14820733, 14938324, 8438594, 2765443, 47326
            }),
            new Palette("Into Dreams", new int[]{
                    14730719, 10106260, 12808866, 14165799, 10695458, 6051161, 3024427, 7970879, 1656117
            }),
            new Palette("Skin Tones", new int[]{
                    5712149, 7682585, 8870972, 11823921, 16636097, 14393993, 16704984, 16570315, 16773609
            }),
            new Palette("Delicate Ocean", new int[]{
                    14857345, 13692137, 32642, 1876158, 16309665, 11106629, 7523279, 10737892, 22899
            }),
            new Palette("Wildlife Wonders", new int[]{
                    6172731, 14930867, 16495488, 10456532, 49309, 29020, 16502329, 16738893, 6245262
            }),
            new Palette("Acid Rain", new int[]{
                    16321931, 11010303, 16753931, 14024453, 655318, 2885159, 851712, 16711680, 9471
            }),
            new Palette("Star Seeker", new int[]{
                    2302551, 2314326, 2762857, 2842473, 3026811, 3109242, 3949467, 3968153, 10592207
            }),
            new Palette("Cynicide", new int[]{
                    13621708, 14271158, 7642792, 10986116, 4668999, 6714252, 9197660, 11058658, 15187650
            }),
            new Palette("Birds of paradise", new int[]{
                    14802894, 16504539, 15454868, 8032370, 12474975, 8396159, 2501468, 6902684, 2902356
            }),
            new Palette("Broken glass", new int[]{
                    4637121, 5277110, 16494651, 9860168, 13783591, 12203613, 5115951, 11118760, 131586
            }),
            new Palette("Vintage pattern", new int[]{
                    15953490, 16575640, 3029817, 8440485, 9538445, 11198449, 15892387, 16495999, 16119032
            }),
            new Palette("Sunset", new int[]{
                    31078, 5466490, 39033, 5066082, 16223788, 13072465, 16762659, 14209342, 16180624
            }),
            new Palette("Rosanne", new int[]{
                    12099, 13690555, 1092016, 9817483, 10862017, 16773604, 14906490, 16570577, 13836638
            }),
            new Palette("Joyful", new int[]{
                    2325932, 9356772, 4405640, 10459846, 10362197, 16228496, 15680554, 16767871, 16694801
            }),
            new Palette("Cloudy day", new int[]{
                    2765385, 5653806, 6907503, 8157804, 11248032, 10729645, 14602958, 13560551, 16248813
            }),
            new Palette("Mono Polygons", new int[]{
                    6700667, 7491460, 8282253, 9203863, 10125985, 11179693, 12299450, 13550793, 14999256
            }),
    };

    /**
     * Each GradientPalette passes its array through convertBGR before the Palette constructor sees
     * it. As a result the cache and PickerView's maps hold the rewritten values, and the literal
     * arrays here are changed in place. Traced example: -2147483647 is 0x80000001; swapping the
     * outer color bytes gives 0x80010000, then the 0x1 in bits 16 to 19 moves to bits 4 to 7,
     * giving 0x80000010. These palettes have a sprite sheet, so their alpha byte is kept and each
     * swatch is cut from the sheet.
     */
    public static final Palette[] GRADIENTS = {
            new GradientPalette("Reds", "repal0.png", true, new int[]{-2147483648, -2147483647, -2147483646, -2147483645, -2147483644, -2147483643, -2147483642, -2147483641, -2147483640}),
            new GradientPalette("Yellows", "repal1.png", true, new int[]{-2147483576, -2147483575, -2147483574, -2147483573, -2147483572, -2147483571, -2147483570, -2147483569, -2147483568}),
            new GradientPalette("Blues", "repal2.png", true, new int[]{-2147483630, -2147483628, -2147483629, -2147483627, -2147483626, -2147483625, -2147483623, -2147483624, -2147483622}),
            new GradientPalette("Greens", "repal3.png", true, new int[]{-2147483621, -2147483620, -2147483619, -2147483618, -2147483617, -2147483616, -2147483615, -2147483614, -2147483613}),
            new GradientPalette("Oranges", "repal4.png", true, new int[]{-2147483585, -2147483584, -2147483583, -2147483582, -2147483581, -2147483580, -2147483579, -2147483578, -2147483577}),
            new GradientPalette("Browns", "repal5.png", true, new int[]{-2147483611, -2147483612, -2147483610, -2147483608, -2147483609, -2147483605, -2147483607, -2147483606, -2147483604}),
            new GradientPalette("Purples", "repal6.png", true, new int[]{-2147483603, -2147483602, -2147483601, -2147483600, -2147483599, -2147483598, -2147483597, -2147483596, -2147483595}),
            new GradientPalette("Blacks", "repal7.png", true, new int[]{-2147483594, -2147483593, -2147483592, -2147483591, -2147483590, -2147483589, -2147483588, -2147483587, -2147483586}),
            new GradientPalette("Polished Metal", "repal8.png", true, new int[]{-2147483392, -2147483391, -2147483390, -2147483389, -2147483388, -2147483387, -2147483386, -2147483385, -2147483384}),
            new GradientPalette("Dim Metal", "repal9.png", true, new int[]{-2147483383, -2147483382, -2147483381, -2147483380, -2147483379, -2147483378, -2147483377, -2147483376, -2147483375}),
            new GradientPalette("Bold & Vibrant", "repal10.png", true, new int[]{-2147483374, -2147483373, -2147483372, -2147483371, -2147483370, -2147483369, -2147483368, -2147483367, -2147483366}),
    };

}
