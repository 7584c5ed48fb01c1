/*
 * The kinds ServiceModule.key() can return; KAMA is the only one.
 */
package app.base

enum class ModuleType {
    KAMA,
}
