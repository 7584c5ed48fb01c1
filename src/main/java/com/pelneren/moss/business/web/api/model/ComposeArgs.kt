package com.pelneren.moss.business.web.api.model

/** A routed page: its route url, the dim behind it, its corner radius and its analytics source. */
data class ComposeArgs(
    val data: String,
    val dimAmount: Float,
    val cornerRadius: Int,
    val composeEventModel: ComposeEventModel,
)

data class ComposeEventModel(val page: String, val trigger: String)
