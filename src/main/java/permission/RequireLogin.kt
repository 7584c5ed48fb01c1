package permission

import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig

/** Runs [block] with true for a signed-in user, else with the answer of the login verify page this activity opens. */
fun BaseActivity.requireLogin(config: LoginConfig, block: (Boolean) -> Unit) =
    pagehost.requireLogin(this, config.from, block)
