package com.rensazo.recolor.util;

/**
 * Marker shared by the drawing, export and test classes of the older editor.
 */
public interface Constants {
}
