/*
 * Converts Config3dJson objects to and from one flat JSON object with 41 keys. Some keys contain
 * dots, but each is matched as a whole name, not as a nested path. fromJson reads keys in any
 * order and dispatches each one through the index that selectName returns against options. It
 * records which properties arrived in two bit masks, one bit per property, 32 properties per mask.
 * When all 41 were read it calls the primary constructor; otherwise it calls a reflectively found,
 * cached constructor that takes the masks and supplies defaults for the absent properties. toJson
 * writes every property back under the same keys in the same order.
 */
package com.rensazo.recolor.data.data.json.library

import java.lang.reflect.Constructor
import org.jetbrains.annotations.Nullable as DebugSkip
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds one adapter per value type, taken from the given Moshi once when the adapter is
 * constructed, plus a lazily filled constructor reference. Apart from that cache it keeps no state
 * between calls, so fromJson and toJson can be called any number of times in any order.
 */
class Config3dJsonJsonAdapter(moshi: Moshi) : JsonAdapter<Config3dJson>() {
    /**
     * A key's position in this list is the index selectName returns, so it also picks the when
     * branch and the mask bit. Index i clears bit i of __mask0 for i below 32, and bit i minus 32
     * of __mask1 otherwise. For example, index 33, lighting.light3.dir.x, clears bit 1 of __mask1.
     * A dotted name is one literal key: "lighting.ambient.r" matches, but a nested lighting object
     * does not match any entry and is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("specularpow", "specularmul", "normalstrength", "mirrowpow", "mirrormul", "offsety", "ambient_light", "default_rotation_angle", "default_scaling", "calculate_normals", "flipv", "wrapu", "ao", "lighting.ambient.r", "lighting.ambient.g", "lighting.ambient.b", "lighting.ambient.diffuse.mul", "lighting.light1.dir.x", "lighting.light1.dir.y", "lighting.light1.dir.z", "lighting.light1.lsub", "lighting.light1.lpow", "lighting.light1.color.r", "lighting.light1.color.g", "lighting.light1.color.b", "lighting.light2.dir.x", "lighting.light2.dir.y", "lighting.light2.dir.z", "lighting.light2.lsub", "lighting.light2.lpow", "lighting.light2.color.r", "lighting.light2.color.g", "lighting.light2.color.b", "lighting.light3.dir.x", "lighting.light3.dir.y", "lighting.light3.dir.z", "lighting.light3.lsub", "lighting.light3.lpow", "lighting.light3.color.r", "lighting.light3.color.g", "lighting.light3.color.b")
    /**
     * One instance serves all 37 Float properties for both reading and writing; the property name
     * passed here is only the one used to request it.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "specularPow")
    /**
     * Shared by the two Boolean properties, calculateNormals and wrapU.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "calculateNormals")
    /**
     * Used for flipV and ao, the only two properties whose null result fromJson keeps instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "flipV")
    @DebugSkip
    @Volatile
    private var constructorRef: Constructor<Config3dJson>? = null

    override fun toString(): String {
        // Capacity 34 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
        // 12 for Config3dJson and 1 for the closing parenthesis.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("Config3dJson").append(')')
        return sb.toString()
    }

    /**
     * Reads one JSON object from reader and builds a Config3dJson from it. It throws as soon as a
     * non-nullable property yields null, leaving the reader partway through the object. An empty
     * object {} leaves both masks at -1, so every property takes the default declared in
     * Config3dJson.
     */
    override fun fromJson(reader: JsonReader): Config3dJson {
        // A set bit marks a property that was not read and keeps its default value
        var __mask0: Int = -1
        // The low nine bits of this mask cover options indices 32 through 40. Its upper 23 bits
        // are never cleared, so even a complete read leaves them set.
        var __mask1: Int = -1
        // The locals are nullable so that each adapter result can be tested for null before use.
        // Each starts non-null, except flipV and ao, so the !! in the primary-constructor call
        // below cannot fail.
        var specularPow: Float? = 0.0F
        var specularMul: Float? = 0.0F
        var normalStrength: Float? = 0.0F
        var mirrorPow: Float? = 0.0F
        var mirrorMul: Float? = 0.0F
        var offsetY: Float? = 0.0F
        var ambientLight: Float? = 0.0F
        var defaultRotationAngle: Float? = 0.0F
        var defaultScaling: Float? = 0.0F
        var calculateNormals: Boolean? = false
        var flipV: String? = null
        var wrapU: Boolean? = false
        var ao: String? = null
        var lightingAmbientR: Float? = 0.0F
        var lightingAmbientG: Float? = 0.0F
        var lightingAmbientB: Float? = 0.0F
        var lightingAmbientDiffuseMul: Float? = 0.0F
        var lightingLight1DirX: Float? = 0.0F
        var lightingLight1DirY: Float? = 0.0F
        var lightingLight1DirZ: Float? = 0.0F
        var lightingLight1LSub: Float? = 0.0F
        var lightingLight1LPow: Float? = 0.0F
        var lightingLight1ColorR: Float? = 0.0F
        var lightingLight1ColorG: Float? = 0.0F
        var lightingLight1ColorB: Float? = 0.0F
        var lightingLight2DirX: Float? = 0.0F
        var lightingLight2DirY: Float? = 0.0F
        var lightingLight2DirZ: Float? = 0.0F
        var lightingLight2LSub: Float? = 0.0F
        var lightingLight2LPow: Float? = 0.0F
        var lightingLight2ColorR: Float? = 0.0F
        var lightingLight2ColorG: Float? = 0.0F
        var lightingLight2ColorB: Float? = 0.0F
        var lightingLight3DirX: Float? = 0.0F
        var lightingLight3DirY: Float? = 0.0F
        var lightingLight3DirZ: Float? = 0.0F
        var lightingLight3LSub: Float? = 0.0F
        var lightingLight3LPow: Float? = 0.0F
        var lightingLight3ColorR: Float? = 0.0F
        var lightingLight3ColorG: Float? = 0.0F
        var lightingLight3ColorB: Float? = 0.0F
        // beginObject requires the next token to open an object; any other token makes the reader
        // throw before a single property is read.
        reader.beginObject()
        // Keys may come in any order. A repeated key is read again: its later value replaces the
        // earlier one, and its mask bit simply stays cleared.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in that
            // list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, whatever the value's
                    // shape, so extra fields never make the read fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // Every non-nullable property follows this pattern. Read the value with its type's
                // adapter, throw through Util.unexpectedNull naming both the property and its JSON
                // key if the result is null, then clear this index's bit so the property counts as
                // present.
                0 -> {
                    specularPow = this.floatAdapter.fromJson(reader)
                    if (specularPow == null) {
                        throw Util.unexpectedNull("specularPow", "specularpow", reader)
                    }
                    // 1.inv() has every bit set except bit 0, so the and clears only bit 0: -1
                    // becomes -2.
                    __mask0 = __mask0 and 1.inv()
                }
                1 -> {
                    specularMul = this.floatAdapter.fromJson(reader)
                    if (specularMul == null) {
                        throw Util.unexpectedNull("specularMul", "specularmul", reader)
                    }
                    __mask0 = __mask0 and 2.inv()
                }
                2 -> {
                    normalStrength = this.floatAdapter.fromJson(reader)
                    if (normalStrength == null) {
                        throw Util.unexpectedNull("normalStrength", "normalstrength", reader)
                    }
                    __mask0 = __mask0 and 4.inv()
                }
                3 -> {
                    mirrorPow = this.floatAdapter.fromJson(reader)
                    if (mirrorPow == null) {
                        // Reading and writing both use the key mirrowpow, so JSON written by
                        // toJson reads back into mirrorPow.
                        throw Util.unexpectedNull("mirrorPow", "mirrowpow", reader)
                    }
                    __mask0 = __mask0 and 8.inv()
                }
                4 -> {
                    mirrorMul = this.floatAdapter.fromJson(reader)
                    if (mirrorMul == null) {
                        throw Util.unexpectedNull("mirrorMul", "mirrormul", reader)
                    }
                    __mask0 = __mask0 and 16.inv()
                }
                5 -> {
                    offsetY = this.floatAdapter.fromJson(reader)
                    if (offsetY == null) {
                        throw Util.unexpectedNull("offsetY", "offsety", reader)
                    }
                    __mask0 = __mask0 and 32.inv()
                }
                6 -> {
                    ambientLight = this.floatAdapter.fromJson(reader)
                    if (ambientLight == null) {
                        throw Util.unexpectedNull("ambientLight", "ambient_light", reader)
                    }
                    __mask0 = __mask0 and 64.inv()
                }
                7 -> {
                    defaultRotationAngle = this.floatAdapter.fromJson(reader)
                    if (defaultRotationAngle == null) {
                        throw Util.unexpectedNull("defaultRotationAngle", "default_rotation_angle", reader)
                    }
                    __mask0 = __mask0 and 128.inv()
                }
                8 -> {
                    defaultScaling = this.floatAdapter.fromJson(reader)
                    if (defaultScaling == null) {
                        throw Util.unexpectedNull("defaultScaling", "default_scaling", reader)
                    }
                    __mask0 = __mask0 and 256.inv()
                }
                9 -> {
                    calculateNormals = this.booleanAdapter.fromJson(reader)
                    if (calculateNormals == null) {
                        throw Util.unexpectedNull("calculateNormals", "calculate_normals", reader)
                    }
                    __mask0 = __mask0 and 512.inv()
                }
                10 -> {
                    // A null result is accepted here and still clears bit 10. An explicit null
                    // therefore replaces Config3dJson's default for flipV instead of falling back
                    // to it.
                    flipV = this.nullableStringAdapter.fromJson(reader)
                    __mask0 = __mask0 and 1024.inv()
                }
                11 -> {
                    wrapU = this.booleanAdapter.fromJson(reader)
                    if (wrapU == null) {
                        throw Util.unexpectedNull("wrapU", "wrapu", reader)
                    }
                    __mask0 = __mask0 and 2048.inv()
                }
                12 -> {
                    // Same rule as flipV: a null ao still clears bit 12 and is passed on to the
                    // constructor as null.
                    ao = this.nullableStringAdapter.fromJson(reader)
                    __mask0 = __mask0 and 4096.inv()
                }
                // Indices 13 through 40 are all Float properties handled by the same pattern. The
                // bit value doubles with each index: 8192 is 2 to the power 13.
                13 -> {
                    lightingAmbientR = this.floatAdapter.fromJson(reader)
                    if (lightingAmbientR == null) {
                        throw Util.unexpectedNull("lightingAmbientR", "lighting.ambient.r", reader)
                    }
                    __mask0 = __mask0 and 8192.inv()
                }
                14 -> {
                    lightingAmbientG = this.floatAdapter.fromJson(reader)
                    if (lightingAmbientG == null) {
                        throw Util.unexpectedNull("lightingAmbientG", "lighting.ambient.g", reader)
                    }
                    __mask0 = __mask0 and 16384.inv()
                }
                15 -> {
                    lightingAmbientB = this.floatAdapter.fromJson(reader)
                    if (lightingAmbientB == null) {
                        throw Util.unexpectedNull("lightingAmbientB", "lighting.ambient.b", reader)
                    }
                    __mask0 = __mask0 and 32768.inv()
                }
                16 -> {
                    lightingAmbientDiffuseMul = this.floatAdapter.fromJson(reader)
                    if (lightingAmbientDiffuseMul == null) {
                        throw Util.unexpectedNull("lightingAmbientDiffuseMul", "lighting.ambient.diffuse.mul", reader)
                    }
                    __mask0 = __mask0 and 65536.inv()
                }
                // Light 1 uses indices 17 to 24: three direction components, lsub, lpow and three
                // color channels. Lights 2 and 3 repeat that layout at 25 to 32 and 33 to 40.
                17 -> {
                    lightingLight1DirX = this.floatAdapter.fromJson(reader)
                    if (lightingLight1DirX == null) {
                        throw Util.unexpectedNull("lightingLight1DirX", "lighting.light1.dir.x", reader)
                    }
                    __mask0 = __mask0 and 131072.inv()
                }
                18 -> {
                    lightingLight1DirY = this.floatAdapter.fromJson(reader)
                    if (lightingLight1DirY == null) {
                        throw Util.unexpectedNull("lightingLight1DirY", "lighting.light1.dir.y", reader)
                    }
                    __mask0 = __mask0 and 262144.inv()
                }
                19 -> {
                    lightingLight1DirZ = this.floatAdapter.fromJson(reader)
                    if (lightingLight1DirZ == null) {
                        throw Util.unexpectedNull("lightingLight1DirZ", "lighting.light1.dir.z", reader)
                    }
                    __mask0 = __mask0 and 524288.inv()
                }
                20 -> {
                    lightingLight1LSub = this.floatAdapter.fromJson(reader)
                    if (lightingLight1LSub == null) {
                        throw Util.unexpectedNull("lightingLight1LSub", "lighting.light1.lsub", reader)
                    }
                    __mask0 = __mask0 and 1048576.inv()
                }
                21 -> {
                    lightingLight1LPow = this.floatAdapter.fromJson(reader)
                    if (lightingLight1LPow == null) {
                        throw Util.unexpectedNull("lightingLight1LPow", "lighting.light1.lpow", reader)
                    }
                    __mask0 = __mask0 and 2097152.inv()
                }
                22 -> {
                    lightingLight1ColorR = this.floatAdapter.fromJson(reader)
                    if (lightingLight1ColorR == null) {
                        throw Util.unexpectedNull("lightingLight1ColorR", "lighting.light1.color.r", reader)
                    }
                    __mask0 = __mask0 and 4194304.inv()
                }
                23 -> {
                    lightingLight1ColorG = this.floatAdapter.fromJson(reader)
                    if (lightingLight1ColorG == null) {
                        throw Util.unexpectedNull("lightingLight1ColorG", "lighting.light1.color.g", reader)
                    }
                    __mask0 = __mask0 and 8388608.inv()
                }
                24 -> {
                    lightingLight1ColorB = this.floatAdapter.fromJson(reader)
                    if (lightingLight1ColorB == null) {
                        throw Util.unexpectedNull("lightingLight1ColorB", "lighting.light1.color.b", reader)
                    }
                    __mask0 = __mask0 and 16777216.inv()
                }
                25 -> {
                    lightingLight2DirX = this.floatAdapter.fromJson(reader)
                    if (lightingLight2DirX == null) {
                        throw Util.unexpectedNull("lightingLight2DirX", "lighting.light2.dir.x", reader)
                    }
                    __mask0 = __mask0 and 33554432.inv()
                }
                26 -> {
                    lightingLight2DirY = this.floatAdapter.fromJson(reader)
                    if (lightingLight2DirY == null) {
                        throw Util.unexpectedNull("lightingLight2DirY", "lighting.light2.dir.y", reader)
                    }
                    __mask0 = __mask0 and 67108864.inv()
                }
                27 -> {
                    lightingLight2DirZ = this.floatAdapter.fromJson(reader)
                    if (lightingLight2DirZ == null) {
                        throw Util.unexpectedNull("lightingLight2DirZ", "lighting.light2.dir.z", reader)
                    }
                    __mask0 = __mask0 and 134217728.inv()
                }
                28 -> {
                    lightingLight2LSub = this.floatAdapter.fromJson(reader)
                    if (lightingLight2LSub == null) {
                        throw Util.unexpectedNull("lightingLight2LSub", "lighting.light2.lsub", reader)
                    }
                    __mask0 = __mask0 and 268435456.inv()
                }
                29 -> {
                    lightingLight2LPow = this.floatAdapter.fromJson(reader)
                    if (lightingLight2LPow == null) {
                        throw Util.unexpectedNull("lightingLight2LPow", "lighting.light2.lpow", reader)
                    }
                    __mask0 = __mask0 and 536870912.inv()
                }
                30 -> {
                    lightingLight2ColorR = this.floatAdapter.fromJson(reader)
                    if (lightingLight2ColorR == null) {
                        throw Util.unexpectedNull("lightingLight2ColorR", "lighting.light2.color.r", reader)
                    }
                    __mask0 = __mask0 and 1073741824.inv()
                }
                31 -> {
                    lightingLight2ColorG = this.floatAdapter.fromJson(reader)
                    if (lightingLight2ColorG == null) {
                        throw Util.unexpectedNull("lightingLight2ColorG", "lighting.light2.color.g", reader)
                    }
                    // Int.MAX_VALUE has every bit set except bit 31, the same as (1 shl 31).inv(),
                    // so this clears the sign bit. Once bits 0 through 31 are all cleared, __mask0
                    // equals 0.
                    __mask0 = __mask0 and Int.MAX_VALUE
                }
                32 -> {
                    lightingLight2ColorB = this.floatAdapter.fromJson(reader)
                    if (lightingLight2ColorB == null) {
                        throw Util.unexpectedNull("lightingLight2ColorB", "lighting.light2.color.b", reader)
                    }
                    // Index 32 is the first that does not fit in __mask0, so the bit numbering
                    // restarts at bit 0 of __mask1.
                    __mask1 = __mask1 and 1.inv()
                }
                33 -> {
                    lightingLight3DirX = this.floatAdapter.fromJson(reader)
                    if (lightingLight3DirX == null) {
                        throw Util.unexpectedNull("lightingLight3DirX", "lighting.light3.dir.x", reader)
                    }
                    __mask1 = __mask1 and 2.inv()
                }
                34 -> {
                    lightingLight3DirY = this.floatAdapter.fromJson(reader)
                    if (lightingLight3DirY == null) {
                        throw Util.unexpectedNull("lightingLight3DirY", "lighting.light3.dir.y", reader)
                    }
                    __mask1 = __mask1 and 4.inv()
                }
                35 -> {
                    lightingLight3DirZ = this.floatAdapter.fromJson(reader)
                    if (lightingLight3DirZ == null) {
                        throw Util.unexpectedNull("lightingLight3DirZ", "lighting.light3.dir.z", reader)
                    }
                    __mask1 = __mask1 and 8.inv()
                }
                36 -> {
                    lightingLight3LSub = this.floatAdapter.fromJson(reader)
                    if (lightingLight3LSub == null) {
                        throw Util.unexpectedNull("lightingLight3LSub", "lighting.light3.lsub", reader)
                    }
                    __mask1 = __mask1 and 16.inv()
                }
                37 -> {
                    lightingLight3LPow = this.floatAdapter.fromJson(reader)
                    if (lightingLight3LPow == null) {
                        throw Util.unexpectedNull("lightingLight3LPow", "lighting.light3.lpow", reader)
                    }
                    __mask1 = __mask1 and 32.inv()
                }
                38 -> {
                    lightingLight3ColorR = this.floatAdapter.fromJson(reader)
                    if (lightingLight3ColorR == null) {
                        throw Util.unexpectedNull("lightingLight3ColorR", "lighting.light3.color.r", reader)
                    }
                    __mask1 = __mask1 and 64.inv()
                }
                39 -> {
                    lightingLight3ColorG = this.floatAdapter.fromJson(reader)
                    if (lightingLight3ColorG == null) {
                        throw Util.unexpectedNull("lightingLight3ColorG", "lighting.light3.color.g", reader)
                    }
                    __mask1 = __mask1 and 128.inv()
                }
                40 -> {
                    lightingLight3ColorB = this.floatAdapter.fromJson(reader)
                    if (lightingLight3ColorB == null) {
                        throw Util.unexpectedNull("lightingLight3ColorB", "lighting.light3.color.b", reader)
                    }
                    // 256 is bit 8, the last bit used. When indices 32 to 40 have all arrived,
                    // __mask1 is -1 with bits 0 to 8 cleared, which is -512: the value the
                    // completeness check compares against.
                    __mask1 = __mask1 and 256.inv()
                }
            }
        }
        // endObject consumes the closing brace, which is the next token once hasNext has returned
        // false.
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        if (__mask0 == 0 && __mask1 == -512) {
            // Example of the check above: if every key except ao arrived, bit 12 of __mask0 stays
            // set, __mask0 is 4096, and execution falls through to the mask-taking constructor
            // instead. Here every non-nullable value passed its null check, so the !! operators
            // only unwrap.
            return Config3dJson(specularPow!!, specularMul!!, normalStrength!!,
                mirrorPow!!, mirrorMul!!, offsetY!!, ambientLight!!,
                defaultRotationAngle!!, defaultScaling!!,
                calculateNormals!!, flipV, wrapU!!, ao,
                lightingAmbientR!!, lightingAmbientG!!, lightingAmbientB!!, lightingAmbientDiffuseMul!!,
                lightingLight1DirX!!, lightingLight1DirY!!, lightingLight1DirZ!!, lightingLight1LSub!!, lightingLight1LPow!!,
                lightingLight1ColorR!!, lightingLight1ColorG!!, lightingLight1ColorB!!,
                lightingLight2DirX!!, lightingLight2DirY!!, lightingLight2DirZ!!, lightingLight2LSub!!, lightingLight2LPow!!,
                lightingLight2ColorR!!, lightingLight2ColorG!!, lightingLight2ColorB!!,
                lightingLight3DirX!!, lightingLight3DirY!!, lightingLight3DirZ!!, lightingLight3LSub!!, lightingLight3LPow!!,
                lightingLight3ColorR!!, lightingLight3ColorG!!, lightingLight3ColorB!!)
        }
        // Otherwise go through the synthetic constructor that fills in the defaults for the masked properties
        var constructorRef = this.constructorRef
        // The lookup runs on the first read that lacks at least one key; later calls reuse the
        // stored reference.
        if (constructorRef == null) {
            // The parameter types list the 41 properties in constructor order, then one Int per 32
            // properties (two here), then the marker type. Any change to Config3dJson's
            // properties, their order or their types must be repeated here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            constructorRef = Config3dJson::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Stored only after a successful lookup, so a failed lookup is tried again on the next
            // call.
            this.constructorRef = constructorRef
        }
        // For each property whose bit is still set in __mask0 or __mask1, this constructor uses
        // the default declared in Config3dJson and ignores the argument passed here. The trailing
        // null fills the marker parameter. Floats and booleans are passed boxed and unboxed by
        // reflection. An exception thrown inside the constructor arrives wrapped in
        // InvocationTargetException.
        return constructorRef.newInstance(specularPow, specularMul, normalStrength, mirrorPow,
            mirrorMul, offsetY, ambientLight, defaultRotationAngle, defaultScaling,
            calculateNormals, flipV, wrapU, ao,
            lightingAmbientR, lightingAmbientG, lightingAmbientB, lightingAmbientDiffuseMul,
            lightingLight1DirX, lightingLight1DirY, lightingLight1DirZ, lightingLight1LSub, lightingLight1LPow,
            lightingLight1ColorR, lightingLight1ColorG, lightingLight1ColorB,
            lightingLight2DirX, lightingLight2DirY, lightingLight2DirZ, lightingLight2LSub, lightingLight2LPow,
            lightingLight2ColorR, lightingLight2ColorG, lightingLight2ColorB,
            lightingLight3DirX, lightingLight3DirY, lightingLight3DirZ, lightingLight3LSub, lightingLight3LPow,
            lightingLight3ColorR, lightingLight3ColorG, lightingLight3ColorB, __mask0, __mask1, null)
    }

    /**
     * Writes value_ as one object containing all 41 keys in options order, with none skipped for
     * default values. A null value_ throws, as the message states, unless the caller wraps this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Config3dJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must come before its value, because JsonWriter expects a name and
        // then a value inside an object.
        writer.beginObject()
        // Every key written here must match its options entry exactly; otherwise output from
        // toJson would not read back into the same property.
        writer.name("specularpow")
        this.floatAdapter.toJson(writer, value_.specularPow)
        writer.name("specularmul")
        this.floatAdapter.toJson(writer, value_.specularMul)
        writer.name("normalstrength")
        this.floatAdapter.toJson(writer, value_.normalStrength)
        writer.name("mirrowpow")
        this.floatAdapter.toJson(writer, value_.mirrorPow)
        writer.name("mirrormul")
        this.floatAdapter.toJson(writer, value_.mirrorMul)
        writer.name("offsety")
        this.floatAdapter.toJson(writer, value_.offsetY)
        writer.name("ambient_light")
        this.floatAdapter.toJson(writer, value_.ambientLight)
        writer.name("default_rotation_angle")
        this.floatAdapter.toJson(writer, value_.defaultRotationAngle)
        writer.name("default_scaling")
        this.floatAdapter.toJson(writer, value_.defaultScaling)
        writer.name("calculate_normals")
        this.booleanAdapter.toJson(writer, value_.calculateNormals)
        writer.name("flipv")
        // flipV may be null and is passed to the nullable adapter as it is. Whether the name and a
        // null value appear in the output depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.flipV)
        writer.name("wrapu")
        this.booleanAdapter.toJson(writer, value_.wrapU)
        writer.name("ao")
        // ao is written the same way as flipV, so a null ao may be omitted from the output
        // entirely.
        this.nullableStringAdapter.toJson(writer, value_.ao)
        // Dotted keys are written as single flat names, matching how options reads them back.
        writer.name("lighting.ambient.r")
        this.floatAdapter.toJson(writer, value_.lightingAmbientR)
        writer.name("lighting.ambient.g")
        this.floatAdapter.toJson(writer, value_.lightingAmbientG)
        writer.name("lighting.ambient.b")
        this.floatAdapter.toJson(writer, value_.lightingAmbientB)
        writer.name("lighting.ambient.diffuse.mul")
        this.floatAdapter.toJson(writer, value_.lightingAmbientDiffuseMul)
        writer.name("lighting.light1.dir.x")
        this.floatAdapter.toJson(writer, value_.lightingLight1DirX)
        writer.name("lighting.light1.dir.y")
        this.floatAdapter.toJson(writer, value_.lightingLight1DirY)
        writer.name("lighting.light1.dir.z")
        this.floatAdapter.toJson(writer, value_.lightingLight1DirZ)
        writer.name("lighting.light1.lsub")
        this.floatAdapter.toJson(writer, value_.lightingLight1LSub)
        writer.name("lighting.light1.lpow")
        this.floatAdapter.toJson(writer, value_.lightingLight1LPow)
        writer.name("lighting.light1.color.r")
        this.floatAdapter.toJson(writer, value_.lightingLight1ColorR)
        writer.name("lighting.light1.color.g")
        this.floatAdapter.toJson(writer, value_.lightingLight1ColorG)
        writer.name("lighting.light1.color.b")
        this.floatAdapter.toJson(writer, value_.lightingLight1ColorB)
        writer.name("lighting.light2.dir.x")
        this.floatAdapter.toJson(writer, value_.lightingLight2DirX)
        writer.name("lighting.light2.dir.y")
        this.floatAdapter.toJson(writer, value_.lightingLight2DirY)
        writer.name("lighting.light2.dir.z")
        this.floatAdapter.toJson(writer, value_.lightingLight2DirZ)
        writer.name("lighting.light2.lsub")
        this.floatAdapter.toJson(writer, value_.lightingLight2LSub)
        writer.name("lighting.light2.lpow")
        this.floatAdapter.toJson(writer, value_.lightingLight2LPow)
        writer.name("lighting.light2.color.r")
        this.floatAdapter.toJson(writer, value_.lightingLight2ColorR)
        writer.name("lighting.light2.color.g")
        this.floatAdapter.toJson(writer, value_.lightingLight2ColorG)
        writer.name("lighting.light2.color.b")
        this.floatAdapter.toJson(writer, value_.lightingLight2ColorB)
        writer.name("lighting.light3.dir.x")
        this.floatAdapter.toJson(writer, value_.lightingLight3DirX)
        writer.name("lighting.light3.dir.y")
        this.floatAdapter.toJson(writer, value_.lightingLight3DirY)
        writer.name("lighting.light3.dir.z")
        this.floatAdapter.toJson(writer, value_.lightingLight3DirZ)
        writer.name("lighting.light3.lsub")
        this.floatAdapter.toJson(writer, value_.lightingLight3LSub)
        writer.name("lighting.light3.lpow")
        this.floatAdapter.toJson(writer, value_.lightingLight3LPow)
        writer.name("lighting.light3.color.r")
        this.floatAdapter.toJson(writer, value_.lightingLight3ColorR)
        writer.name("lighting.light3.color.g")
        this.floatAdapter.toJson(writer, value_.lightingLight3ColorG)
        writer.name("lighting.light3.color.b")
        this.floatAdapter.toJson(writer, value_.lightingLight3ColorB)
        // Closes the object opened by beginObject. The writer is neither flushed nor closed here;
        // that is left to the caller.
        writer.endObject()
    }
}
