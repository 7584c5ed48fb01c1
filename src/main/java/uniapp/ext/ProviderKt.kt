package uniapp.ext

import uniapp.core.AppContext
import uniapp.core.Factory

/**
 * 获取默认 UniApp 实例
 */
fun Factory.getDefaultInstance(): UniApp = UniApp.getInstance()

/**
 * 获取指定 Context 绑定的 UniApp 实例
 */
fun Factory.getInstanceFor(app: AppContext): UniApp = UniApp.getInstance(app)
