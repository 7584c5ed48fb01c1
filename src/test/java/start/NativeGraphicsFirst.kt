package start

import android.graphics.Bitmap
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.nio.ByteBuffer

/**
 * With native graphics, loads Robolectric's native runtime on the main thread before the app
 * starts and has it look up its cached JNI classes there (copying pixels to a buffer does).
 * Every caller of those classes writes its JNIEnv to one shared slot, and the one-time lookup
 * reads it from there: when it first ran on two image decodes at once (the album's thumbnails on
 * the image loader's threads), it could use the other thread's env and abort the JVM
 * ("JniConstants: Class not found: java/nio/FloatBuffer").
 */
class NativeGraphicsFirst : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        DefaultNativeRuntimeLoader.injectAndLoad()
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }
}
