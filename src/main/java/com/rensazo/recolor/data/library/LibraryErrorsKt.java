package com.rensazo.recolor.data.library;

import com.rensazo.recolor.domain.model.AppError;
import com.rensazo.recolor.domain.model.NotFoundError;
import com.rensazo.recolor.domain.model.UnexpectedError;

import java.io.FileNotFoundException;

import unnamed.BinaryApi;
import unnamed.BinaryApiProvider;
import unnamed.BinaryRepo;
import unnamed.Intrinsics;

public abstract class LibraryErrorsKt {
    /**
     * Only FileNotFoundException maps to NotFoundError; every other exception, subclasses of
     * IOException included, becomes UnexpectedError.
     */
    private static final AppError mapException(Exception exc) {
        return exc instanceof FileNotFoundException ? NotFoundError.INSTANCE : UnexpectedError.INSTANCE;
    }

    public static final AppError toAppError(Exception exc) {
        return mapException(exc);
    }

    public static final BinaryRepo createBinaryRepo(BinaryApiProvider provider) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        // The cast matches the interface class passed to create on the provider's client.
        return new BinaryRepoImpl((BinaryApi) provider.getClient().create(BinaryApi.class));
    }
}
