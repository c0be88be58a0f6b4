// Stands in for gson's ReflectionHelper.constructorToString under a made-up name.
package reflect

import java.lang.reflect.Constructor

object ReflectUtils {
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + "#" + constructor.declaringClass.simpleName +
            constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}
