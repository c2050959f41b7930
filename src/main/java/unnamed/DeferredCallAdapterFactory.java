package unnamed;

import com.rensazo.recolor.data.util.retrofit.calls.DeferredCallAdapter;
import com.rensazo.recolor.data.util.retrofit.calls.DeferredEitherCallAdapter;
import com.rensazo.recolor.domain.model.AppError;
import com.rensazo.recolor.domain.model.LoginError;
import com.rensazo.recolor.domain.model.NoInternetConnectionError;
import com.rensazo.recolor.domain.model.UnauthorizedError;
import com.rensazo.recolor.domain.model.UnexpectedError;
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class DeferredCallAdapterFactory extends vg.a {
    private final d40 errorAdapter;

    public DeferredCallAdapterFactory( d40 errorAdapter) {
        super();
        Objects.requireNonNull(errorAdapter, "errorAdapter");
        this.errorAdapter = errorAdapter;
    }

    /**
     * Returns null unless the left type argument is exactly AppError, which lets other factories
     * handle the type.
     */
    private final DeferredEitherCallAdapter createEitherAdapter( ParameterizedType to,  Annotation[] annotations) {
        Type error = vg.a.b(0, to);
        
        if ((error != AppError.class)) {
            return null;
        } else {
            // true when any of the annotations is an ho0
            boolean marked = false;
            for (Annotation annotation : annotations) {
                if (annotation instanceof ho0) {
                    marked = true;
                    break;
                }
            }
            // The fixed error instances are passed to the adapter, and the right type argument
            // becomes the success type.
            return new DeferredEitherCallAdapter(this.errorAdapter,
                    marked,
                    UnexpectedError.INSTANCE, (AppError)NoInternetConnectionError.INSTANCE, (AppError)UnauthorizedError.INSTANCE,
                    (AppError)LoginError.INSTANCE, vg.a.b(1, to));
        }
    }

    /**
     * Only parameterized return types are handled; returning null tells the caller to try the next
     * factory.
     */
    @Override
    public vg a( Type returnType,  Annotation[] annotations,  zH0 retrofit) {
        Objects.requireNonNull(returnType, "returnType");
        Objects.requireNonNull(annotations, "annotations");
        Objects.requireNonNull(retrofit, "retrofit");
        ParameterizedType parameterized = TypeUtils.asParameterizedType(returnType);
        
        if (parameterized == null) {
            return null;
        } else {
            ParameterizedType superType = parameterized;
            Class rawType;
            rawType = vg.a.c(superType);
            // For an oA, an Either payload takes the either adapter and any other payload takes
            // the plain deferred adapter.
            if ((rawType == oA.class)) {
                Type type = vg.a.b(0, superType);
               
                if ((vg.a.c(type) == Either.class)) {
                    ParameterizedType eitherType = TypeUtils.asParameterizedType(type);
                    // Cannot be null here, because the raw type was already Either and so the type
                    // is parameterized.
                    Objects.requireNonNull(eitherType);
                    return (vg)this.createEitherAdapter(eitherType, annotations);
                } else {
                    return new DeferredCallAdapter(type);
                }
            } else {
                // A DeferredEither return type is itself the Either-like type, so it is passed on
                // directly.
                return (rawType == DeferredEither.class) ? (vg)this.createEitherAdapter(superType, annotations) : null;
            }
        }
    }
}
