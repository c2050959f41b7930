/*
 * Holds one library entry: its name, image URLs, dates, an optional colored picture, tags and
 * optional 3D settings. The name drives equality, hashing and the purchase lookup. compareTo
 * orders items by publish date, falling back to the creation time. The nested comparator orders
 * items by mPosition instead. Config3D fills its rendering values from a JsonObject and uses a
 * fixed default for each absent key. isFree combines the daily flag, two tags and TokenManager's
 * purchase state.
 */
package com.rensazo.recolor.library;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Information about a single item in the library
 */
public class LibraryItem implements Comparable {

    /**
     * Only the position comparator reads this field here.
     */
    public long mPosition;
    public boolean dailyFree;

    @SuppressWarnings("unused")
    public static class LibraryItemPositionComparator implements Comparator<LibraryItem> {
        @Override
        public int compare(LibraryItem left, LibraryItem right) {
            // Ascending by mPosition, so left 3 and right 5 gives -1 and left sorts first. It
            // compares instead of subtracting, so a long difference is never cast to int.
            return right.mPosition > left.mPosition ? -1 : (right.mPosition == left.mPosition ? 0 : 1);
        }
    }


    /**
     * Null until setTags or addTag runs; isFree dereferences it without a check, while
     * hasTag, hasTags and isNew tolerate null.
     */
    private ArrayList <String> tags;

    public String mFolder;
    public Library.ColoredPicture mColored;
    protected String name;
    public String thumbUrl;
    public String artUrl;
    /**
     * compareTo uses this date when it is positive; a value of 0 or below makes it fall back to
     * created.
     */
    public long mPublishDate;
    public long created;

    // 3D data
    public String indexUrl;
    public String index2Url;

    // optional config
    public static class Config3D {
        // 3D configuration
        public float specularpow;
        public float specularmul;
        public float normalstrength;
        public float mirrorpow;
        public float mirrormul;

        public float offsety;

        public float ambient_light;

        public float default_rotation_angle;
        public float default_scaling;

        public boolean calculate_normals;
        public boolean flipv;   //flip 'v' coordinate
        public boolean wrapu;   //set 'u' coordinate wrapping
        public boolean noao;    //disabling AO texture fetch

        public String envmapUrl;
        public String controlmapUrl;
        public String skyBackgroundUrl;

        public String tobjUrl;
        public String normalmapUrl;

        public float lighting_ambient_r;
        public float lighting_ambient_g;
        public float lighting_ambient_b;
        public float lighting_ambient_diffusemul;
        public float lighting_light1_dir_x;
        public float lighting_light1_dir_y;
        public float lighting_light1_dir_z;
        public float lighting_light1_lsub;
        public float lighting_light1_lpow;
        public float lighting_light1_color_r;
        public float lighting_light1_color_g;
        public float lighting_light1_color_b;
        public float lighting_light2_dir_x;
        public float lighting_light2_dir_y;
        public float lighting_light2_dir_z;
        public float lighting_light2_lsub;
        public float lighting_light2_lpow;
        public float lighting_light2_color_r;
        public float lighting_light2_color_g;
        public float lighting_light2_color_b;
        public float lighting_light3_dir_x;
        public float lighting_light3_dir_y;
        public float lighting_light3_dir_z;
        public float lighting_light3_lsub;
        public float lighting_light3_lpow;
        public float lighting_light3_color_r;
        public float lighting_light3_color_g;
        public float lighting_light3_color_b;

        /**
         * Checks only tobjUrl, so is3D can be true for an item whose config is not valid.
         */
        public boolean isValid() {
            return tobjUrl != null;
        }

        /**
         * Each key is looked up as one literal member name, so "lighting.ambient.r" must appear
         * flat in conf and not as nested objects. The five URL strings are never set here. A value
         * that getAsFloat cannot read throws partway through, leaving the fields before it already
         * assigned.
         */
        public void parseConfig(JsonObject conf) {
            specularpow = conf.has("specularpow") ? conf.get("specularpow").getAsFloat() : 10;
            specularmul = conf.has("specularmul") ? conf.get("specularmul").getAsFloat() : 0.7f;
            normalstrength = conf.has("normalstrength") ? conf.get("normalstrength").getAsFloat() : 1;

            mirrorpow = conf.has("mirrorpow") ? conf.get("mirrorpow").getAsFloat() : 10;
            mirrormul = conf.has("mirrormul") ? conf.get("mirrormul").getAsFloat() : 1;

            offsety = conf.has("offsety") ? conf.get("offsety").getAsFloat() : 0;

            ambient_light = conf.has("ambient_light") ? conf.get("ambient_light").getAsFloat() : 0.75f;

            // A boolean key is read as a string and compared to "true" ignoring case, so both true
            // and "TRUE" enable it and any other value disables it.
            calculate_normals = conf.has("calculate_normals") ? conf.get("calculate_normals").getAsString().equalsIgnoreCase("true") : false;
            flipv = conf.has("flipv") ? conf.get("flipv").getAsString().equalsIgnoreCase("true") : false;   //flip 'v' coordinate
            wrapu = conf.has("wrapu") ? conf.get("wrapu").getAsString().equalsIgnoreCase("true") : false;   //set 'u' coordinate wrapping
            // Reads the key "ao", not "noao": noao becomes true only when ao equals "none" in any
            // case.
            noao = conf.has("ao") ? conf.get("ao").getAsString().equalsIgnoreCase("none") : false;    //disabling AO texture fetch

            default_rotation_angle = conf.has("default_rotation_angle") ? conf.get("default_rotation_angle").getAsFloat() : 0;
            default_scaling = conf.has("default_scaling") ? conf.get("default_scaling").getAsFloat() : 1;


            lighting_ambient_r = conf.has("lighting.ambient.r") ? conf.get("lighting.ambient.r").getAsFloat() : 0.3f;
            lighting_ambient_g = conf.has("lighting.ambient.g") ? conf.get("lighting.ambient.g").getAsFloat() : 0.3f;
            lighting_ambient_b = conf.has("lighting.ambient.b") ? conf.get("lighting.ambient.b").getAsFloat() : 0.3f;

            lighting_ambient_diffusemul = conf.has("lighting.ambient.diffusemul") ? conf.get("lighting.ambient.diffusemul").getAsFloat() : 0.9f;

            lighting_light1_dir_x = conf.has("lighting.light1.dir.x") ? conf.get("lighting.light1.dir.x").getAsFloat() : 1;
            lighting_light1_dir_y = conf.has("lighting.light1.dir.y") ? conf.get("lighting.light1.dir.y").getAsFloat() : -1;
            lighting_light1_dir_z = conf.has("lighting.light1.dir.z") ? conf.get("lighting.light1.dir.z").getAsFloat() : -.1f;

            lighting_light1_lsub = conf.has("lighting.light1.lsub") ? conf.get("lighting.light1.lsub").getAsFloat() : 0;
            lighting_light1_lpow = conf.has("lighting.light1.lpow") ? conf.get("lighting.light1.lpow").getAsFloat() : 2;

            lighting_light1_color_r = conf.has("lighting.light1.color.r") ? conf.get("lighting.light1.color.r").getAsFloat() : 0.75f;
            lighting_light1_color_g = conf.has("lighting.light1.color.g") ? conf.get("lighting.light1.color.g").getAsFloat() : 0.5f;
            lighting_light1_color_b = conf.has("lighting.light1.color.b") ? conf.get("lighting.light1.color.b").getAsFloat() : 0.5f;

            lighting_light2_dir_x = conf.has("lighting.light2.dir.x") ? conf.get("lighting.light2.dir.x").getAsFloat() : -0.5f;
            lighting_light2_dir_y = conf.has("lighting.light2.dir.y") ? conf.get("lighting.light2.dir.y").getAsFloat() : -0.5f;
            lighting_light2_dir_z = conf.has("lighting.light2.dir.z") ? conf.get("lighting.light2.dir.z").getAsFloat() : 1;

            lighting_light2_lsub = conf.has("lighting.light2.lsub") ? conf.get("lighting.light2.lsub").getAsFloat() : 0;
            lighting_light2_lpow = conf.has("lighting.light2.lpow") ? conf.get("lighting.light2.lpow").getAsFloat() : 2.5f;

            lighting_light2_color_r = conf.has("lighting.light2.color.r") ? conf.get("lighting.light2.color.r").getAsFloat() : 1;
            lighting_light2_color_g = conf.has("lighting.light2.color.g") ? conf.get("lighting.light2.color.g").getAsFloat() : 1;
            lighting_light2_color_b = conf.has("lighting.light2.color.b") ? conf.get("lighting.light2.color.b").getAsFloat() : 1;

            lighting_light3_dir_x = conf.has("lighting.light3.dir.x") ? conf.get("lighting.light3.dir.x").getAsFloat() : 2;
            lighting_light3_dir_y = conf.has("lighting.light3.dir.y") ? conf.get("lighting.light3.dir.y").getAsFloat() : 2;
            lighting_light3_dir_z = conf.has("lighting.light3.dir.z") ? conf.get("lighting.light3.dir.z").getAsFloat() : 1;

            lighting_light3_lsub = conf.has("lighting.light3.lsub") ? conf.get("lighting.light3.lsub").getAsFloat() : 0;
            lighting_light3_lpow = conf.has("lighting.light3.lpow") ? conf.get("lighting.light3.lpow").getAsFloat() : 4;

            lighting_light3_color_r = conf.has("lighting.light3.color.r") ? conf.get("lighting.light3.color.r").getAsFloat() : 1;
            lighting_light3_color_g = conf.has("lighting.light3.color.g") ? conf.get("lighting.light3.color.g").getAsFloat() : 1;
            lighting_light3_color_b = conf.has("lighting.light3.color.b") ? conf.get("lighting.light3.color.b").getAsFloat() : 1;

        }
    }

    /**
     * Null means the item is not 3D; is3D tests only this reference.
     */
    public Config3D config3D;

    /**
     * The checks short-circuit in order: a daily-free item never touches tags, and TokenManager is
     * asked only when no flag or tag matched.
     */
    public boolean isFree() {
        return this.dailyFree
                || tags.contains("free")
                || tags.contains("imported")
                || TokenManager.getInstance().isPurchased(getName());
    }

    /**
     * New means only that the item carries the "todaynew" tag.
     */
    public boolean isNew() {
        return hasTag("todaynew");
    }

    /**
     * equals and hashCode call methods on name, so a null name makes them throw.
     */
    public LibraryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Library.ColoredPicture getColored() {
        return mColored;
    }

    /**
     * Uses mPublishDate when it is positive, otherwise created, and returns the clamped
     * difference. An argument that is not a LibraryItem compares as 0. Because ordering uses dates
     * and equals uses names, two different items can still compare as 0.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof LibraryItem) {
            LibraryItem rhsCP = (LibraryItem) another;
            long lhs = mPublishDate > 0 ? mPublishDate : created;
            long rhs = rhsCP.mPublishDate > 0 ? rhsCP.mPublishDate : rhsCP.created;
            return clampToInt(lhs - rhs);
        }else{
            return 0;
        }
    }

    /**
     * Keeps the sign of a long difference that does not fit in an int. For example, 5,000,000,000
     * becomes Integer.MAX_VALUE and -5,000,000,000 becomes Integer.MIN_VALUE, whereas a plain cast
     * would wrap them.
     */
    private static int clampToInt(long x) {
        return (int)Math.max(Math.min(x, Integer.MAX_VALUE), Integer.MIN_VALUE);
    }

    @Override
    public boolean equals(Object obj) {
        // Items match by name alone, which agrees with hashCode, so hash sets treat same-named
        // items as one.
        return obj != null && obj instanceof LibraryItem && name.equals(((LibraryItem) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "<" +getName() + ">";
    }

    public boolean hasTag(String tag) {
        return ((tags != null) && tags.contains(tag));
    }

    /**
     * A null list is created and the tag is added without a duplicate check, since the new list is
     * empty. On an existing list, a tag already present is skipped.
     */
    public void addTag(String tag) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        else{
            if (tags.contains(tag)) {
                return;
            }
        }
        tags.add(tag);
    }

    /**
     * Keeps the caller's list itself, so later addTag calls change that same list. Passing null
     * returns the item to having no tags.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
    public boolean hasTags() {
        // Both a null list and an empty list count as no tags.
        return tags != null && tags.size() > 0;
    }

    /**
     * May return null, and otherwise returns the internal list itself.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Only config3D decides this; indexUrl and index2Url are not consulted.
     */
    public boolean is3D(){
        return config3D != null;
    }

}
