package app.kama

/** The H5 runtime as the bundle finder names it. */
typealias UniAppRuntime = uniapp.ext.UniApp
