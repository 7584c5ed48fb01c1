package preview

/** Marks a composable as a preview on a phone-sized device; tooling only, nothing reads it at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class DevicePreview
