// Stands for kotlin.jvm.functions.Function2<Object, Object, Object> under a made-up name (the shape of a suspend lambda's invoke(scope, completion)).
package functions;

import kotlin.jvm.functions.Function2;

public interface CoroutineAction extends Function2<Object, Object, Object> {
}
