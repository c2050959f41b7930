/*
 * Builds the drawing repository on top of a binary repository, its only dependency; the null check
 * rejects a missing repository before construction.
 */
package com.rensazo.recolor.data.library;

import com.rensazo.recolor.domain.library.BinaryRepo;
import com.rensazo.recolor.domain.library.DrawingRepo;
import kotlin.jvm.internal.Intrinsics;

public abstract class DrawingRepoKt {
    public static final DrawingRepo createDrawingRepo(BinaryRepo binaryRepo) {
        Intrinsics.checkNotNullParameter(binaryRepo, "<this>");
        return new DrawingRepoImpl(binaryRepo);
    }
}
