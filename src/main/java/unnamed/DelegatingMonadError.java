/*
 * Implements MonadError by forwarding every operation to a wrapped instance. It adds only non-null
 * checks on the receiver Kind and on function arguments. The same instance is also given to the
 * BaseDo superclass. Behaviour, laws and error handling all come from the delegate, so swapping
 * the delegate changes everything.
 */
package unnamed;

import com.rensazo.recolor.domain.util.functional.hk.BaseDo;
import com.rensazo.recolor.domain.util.functional.hk.Kind;
import com.rensazo.recolor.domain.util.functional.hk.MonadError;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Collection;

public final class DelegatingMonadError extends BaseDo<Object, Object> implements MonadError<Object, Object> {
   /**
    * The wrapped instance that does all the real work; it is set once and never replaced.
    */
   private final MonadError delegate;

   public DelegatingMonadError(MonadError instance) {
      // super comes first (Java 17), so a null instance fails in the base's own check of it.
      super(instance);
      Intrinsics.checkNotNullParameter(instance, "instance");
      this.delegate = instance;
   }

   @Override
   public Kind bind(Kind kind, Function1 f) {
      // The name "<this>" marks kind as the receiver of the Kotlin extension form; a null value
      // throws here before the delegate is called.
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.bind(kind, f);
   }

   @Override
   public Kind comprehension(Function2 f) {
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.comprehension(f);
   }

   @Override
   public Kind catchError(Kind kind, Function1 f) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.catchError(kind, f);
   }

   @Override
   public Kind sequence(Collection collection) {
      Intrinsics.checkNotNullParameter(collection, "<this>");
      return this.delegate.sequence(collection);
   }

   @Override
   public Kind flatMap(Kind kind, Function1 f) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.flatMap(kind, f);
   }

   /**
    * error is not checked, so a null error reaches the delegate as it is.
    */
   @Override
   public Kind raiseError(Object error) {
      return this.delegate.raiseError(error);
   }

   @Override
   public Kind ensure(Kind kind, Object error, Function1 predicate) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      return this.delegate.ensure(kind, error, predicate);
   }

   @Override
   public Kind traverse(Collection collection, Function1 f) {
      Intrinsics.checkNotNullParameter(collection, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.traverse(collection, f);
   }

   @Override
   public Kind map(Kind kind, Function1 f) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.map(kind, f);
   }

   /**
    * Neither argument is checked, so a null value reaches the delegate, which decides between it
    * and the fallback.
    */
   @Override
   public Kind fromNullable(Object value, Object fallback) {
      return this.delegate.fromNullable(value, fallback);
   }

   /**
    * The value is forwarded unchecked, like pure below.
    */
   @Override
   public Kind lift(Object value) {
      return this.delegate.lift(value);
   }

   @Override
   public Kind replace(Kind kind, Object value) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      return this.delegate.replace(kind, value);
   }

   @Override
   public Kind ensureWith(Kind kind, Function0 error, Function1 predicate) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(error, "error");
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      return this.delegate.ensureWith(kind, error, predicate);
   }

   @Override
   public Kind pure(Object value) {
      return this.delegate.pure(value);
   }

   @Override
   public Kind handleErrorWith(Kind kind, Function1 f) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(f, "f");
      return this.delegate.handleErrorWith(kind, f);
   }

   @Override
   public Kind ap(Kind kind, Kind fa) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      Intrinsics.checkNotNullParameter(fa, "fa");
      return this.delegate.ap(kind, fa);
   }

   @Override
   public Kind fromEither(Kind kind) {
      Intrinsics.checkNotNullParameter(kind, "<this>");
      return this.delegate.fromEither(kind);
   }
}
