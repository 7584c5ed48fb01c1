package select.asset

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class AssetSource {
    /**
     * Adapts a Kotlin function to a LiveData [Observer]; two adapters are equal when they wrap the same function.
     */
    class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>,
        FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Equal to any adapter wrapping the same function, so an adapter rebuilt from the same
         * lambda matches the one registered earlier.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }

        /**
         * Hashes the wrapped function to stay consistent with equals.
         */
        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    enum class SourceType {
        CREATION,
        UPLOADS;
    }

}
