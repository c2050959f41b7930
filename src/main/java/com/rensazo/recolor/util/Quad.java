/*
 * Keeps the four corners in a direct, native-order buffer, which client-side vertex arrays need,
 * and draws them with whatever program is current. The shader must read its position from
 * attribute location 0.
 */
package com.rensazo.recolor.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad covering clip space (-1..1), drawn as a triangle strip with the program in use; its 2D
 * positions feed vertex attribute 0.
 */
public class Quad {
    /**
     * The order bottom-left, bottom-right, top-left, top-right makes the strip's two triangles
     * cover the whole square.
     */
    private static final float[] VERTICES = {-1, -1, 1, -1, -1, 1, 1, 1};
    private final FloatBuffer mVertices;

    public Quad() {
        mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertices.put(VERTICES).position(0);
    }

    public void render() {
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the array afterwards keeps this client pointer from feeding later draws that
        // use attribute 0.
        GLES20.glDisableVertexAttribArray(0);
    }
}
