package com.rensazo.recolor.data.library;

import com.rensazo.recolor.domain.model.AppError;
import com.rensazo.recolor.domain.model.NotFoundError;
import com.rensazo.recolor.domain.model.UnexpectedError;

import java.io.FileNotFoundException;

import com.rensazo.recolor.data.ApiContext;
import com.rensazo.recolor.domain.library.BinaryRepo;
import kotlin.jvm.internal.Intrinsics;

public abstract class LibraryErrorsKt {
    /**
     * Only FileNotFoundException maps to NotFoundError; every other exception, subclasses of
     * IOException included, becomes UnexpectedError.
     */
    private static final AppError mapException(Throwable exc) {
        return exc instanceof FileNotFoundException ? NotFoundError.INSTANCE : UnexpectedError.INSTANCE;
    }

    public static final AppError toAppError(Throwable exc) {
        return mapException(exc);
    }

    public static final BinaryRepo createBinaryRepo(ApiContext provider) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        // The cast matches the interface class passed to create on the library API's client; the
        // binaries are fetched by their full URL.
        return new BinaryRepoImpl((BinaryRetrofitService) provider.getLibraryApi().create(BinaryRetrofitService.class));
    }
}
