/*
 * Supplies lists of adapter factories and extra converters. The base factory gives only an
 * executor adapter bound to the background executor and no dependencies. The default subclass puts
 * a future adapter ahead of that executor adapter and adds one optional converter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

class InitializerFactory {
    List initializers(Executor backgroundExecutor) {
        return Collections.singletonList(new ExecutorAdapterFactory(backgroundExecutor));
    }

    List dependencies() {
        return Collections.emptyList();
    }

    static final class DefaultInitializerFactory extends InitializerFactory {
        @Override
        List initializers(Executor backgroundExecutor) {
            return Arrays.asList(
                    new FutureAdapterFactory(), new ExecutorAdapterFactory(backgroundExecutor));
        }

        @Override
        List dependencies() {
            return Collections.singletonList(new OptionalConverter());
        }
    }
}
