/*
 * Supplies Retrofit call adapters for service methods that return a Deferred or a DeferredEither.
 * Retrofit asks get for each return type. A non-parameterized type or any other raw type yields
 * null, so Retrofit moves on to its next factory. A Deferred<Either<AppError, T>> or a
 * DeferredEither<AppError, T> goes to createEitherAdapter, which builds a
 * DeferredEitherCallAdapter from the shared Moshi error adapter, four error singletons and the
 * success type T. Any other Deferred<T> gets a plain DeferredCallAdapter.
 */
package unnamed;

import com.rensazo.recolor.data.util.retrofit.calls.DeferredCallAdapter;
import com.rensazo.recolor.data.util.retrofit.calls.DeferredEitherCallAdapter;
import com.rensazo.recolor.domain.model.AppError;
import com.rensazo.recolor.domain.model.LoginError;
import com.rensazo.recolor.domain.model.NoInternetConnectionError;
import com.rensazo.recolor.domain.model.UnauthorizedError;
import com.rensazo.recolor.domain.model.UnexpectedError;
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither;
import com.rensazo.recolor.domain.util.functional.either.Either;
import com.squareup.moshi.JsonAdapter;
import androidx.annotation.Nullable;
import kotlinx.coroutines.Deferred;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class DeferredCallAdapterFactory extends CallAdapter.Factory {
    private final JsonAdapter<AppError> errorAdapter;

    public DeferredCallAdapterFactory( JsonAdapter<AppError> errorAdapter) {
        super();
        Objects.requireNonNull(errorAdapter, "errorAdapter");
        this.errorAdapter = errorAdapter;
    }

    /**
     * Returns null unless the first type argument is exactly AppError, so an Either with another
     * error type is left to later factories. The second type argument becomes the success type,
     * and a Nullable among the method annotations is passed on as a flag.
     */
    private final DeferredEitherCallAdapter createEitherAdapter( ParameterizedType to,  Annotation[] annotations) {
        Type error = getParameterUpperBound(0, to);
        
        if ((error != AppError.class)) {
            return null;
        } else {
            // true when any of the annotations is a Nullable
            boolean marked = false;
            for (Annotation annotation : annotations) {
                if (annotation instanceof Nullable) {
                    marked = true;
                    break;
                }
            }
            return new DeferredEitherCallAdapter(this.errorAdapter,
                    marked,
                    UnexpectedError.INSTANCE, (AppError)NoInternetConnectionError.INSTANCE, (AppError)UnauthorizedError.INSTANCE,
                    (AppError)LoginError.INSTANCE, getParameterUpperBound(1, to));
        }
    }

    @Override
    public CallAdapter<?, ?> get( Type returnType,  Annotation[] annotations,  Retrofit retrofit) {
        Objects.requireNonNull(returnType, "returnType");
        Objects.requireNonNull(annotations, "annotations");
        Objects.requireNonNull(retrofit, "retrofit");
        ParameterizedType parameterized = (returnType instanceof ParameterizedType ? (ParameterizedType) returnType : null);
        
        if (parameterized == null) {
            return null;
        } else {
            ParameterizedType superType = parameterized;
            Class rawType;
            rawType = getRawType(superType);
            // For a Deferred, an Either payload takes the either adapter and any other payload takes
            // the plain deferred adapter.
            if ((rawType == Deferred.class)) {
                // getParameterUpperBound resolves a wildcard to its bound, so Deferred<? extends
                // User> is treated as Deferred<User>.
                Type type = getParameterUpperBound(0, superType);
               
                if ((getRawType(type) == Either.class)) {
                    ParameterizedType eitherType = (type instanceof ParameterizedType ? (ParameterizedType) type : null);
                    // A raw Either declaration is not a ParameterizedType, so the cast yields null
                    // and this check throws instead of building an adapter.
                    Objects.requireNonNull(eitherType);
                    return this.createEitherAdapter(eitherType, annotations);
                } else {
                    return new DeferredCallAdapter(type);
                }
            } else {
                // Here the DeferredEither type itself supplies the error and success arguments
                // read by createEitherAdapter.
                return (rawType == DeferredEither.class) ? this.createEitherAdapter(superType, annotations) : null;
            }
        }
    }
}
