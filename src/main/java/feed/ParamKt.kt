/*
 * Builds the Feed objects that start creation flows and reads them back. createFeed turns an
 * ActionKind and an optional template id into a Feed with the matching FeedType and parameter
 * block. toFeedType maps a Feed back to an ActionKind, and createInitParam packages a Feed with
 * that kind and a scene into a CreateInitParam. toJsonParam wraps one key and value in a nested
 * JSON object converted to a ParcelableJsonElement.
 */
package feed

import com.google.gson.JsonObject
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.ImageParameter
import com.pelneren.moss.common.bean.video.MetaInfo
import com.pelneren.moss.common.bean.video.ModelParameter
import com.pelneren.moss.common.bean.video.ParcelableJsonElement
import com.pelneren.moss.common.bean.video.TemplateParameter
import com.pelneren.moss.common.bean.video.VideoParameter
import com.pelneren.moss.common.bean.video.VideoTemplateMetaInfo

/**
 * Produces {key: {paramKey: paramValue}}, so ("a", "b", "c") gives {"a":{"b":"c"}}; a null or
 * empty value leaves the inner object empty, but the outer key is still added.
 */
fun toJsonParam(key: String, paramKey: String, paramValue: String?): ParcelableJsonElement {
    return ParcelableJsonElement.CREATOR.fromJson(JsonObject().apply {
        add(
            key,
            JsonObject().apply {
                if (!paramValue.isNullOrEmpty()) addProperty(paramKey, paramValue)
            }
        )
    })
}

/**
 * A null id becomes an empty string in every branch, and the when has no else, so each ActionKind
 * needs its own branch here.
 */
fun createFeed(type: ActionKind, id: String?): Feed {
    return when (type) {
        ActionKind.T2V,
        ActionKind.I2V,
        ActionKind.S2V -> {
            Feed(
                type = FeedType.VideoFeed.value,
                modelParameter = ModelParameter(
                    videoParameter = VideoParameter(
                        myTemplateId = id.orEmpty(),
                    )
                )
            )
        }
        // Template feeds store the id twice, as the template parameter and in the video template
        // meta info.
        ActionKind.AGENT_TEMPLATE -> {
            Feed(
                type = FeedType.TemplateFeed.value,
                modelParameter = ModelParameter(
                    templateParameter = TemplateParameter(
                        templateID = id.orEmpty(),
                    )
                ),
                metaInfo = MetaInfo(
                    videoTemplateMetaInfo = VideoTemplateMetaInfo(id.orEmpty())
                )
            )
        }
        // OMNI is a video feed that carries image parameters
        ActionKind.OMNI -> {
            Feed(
                type = FeedType.VideoFeed.value,
                modelParameter = ModelParameter(
                    imageParameter = ImageParameter(
                        myTemplateId = id.orEmpty(),
                    )
                )
            )
        }
        ActionKind.A2I -> {
            Feed(
                type = FeedType.ImageFeed.value,
                modelParameter = ModelParameter(
                    imageParameter = ImageParameter(
                        myTemplateId = id.orEmpty(),
                    )
                )
            )
        }
    }
}

/**
 * A null receiver, an unlisted type or a video feed whose createType matches no ActionKind code
 * all fall back to I2V.
 */
fun Feed?.toFeedType(): ActionKind {
    return this?.let { feedItem ->
        when (feedItem.type) {
            // Image template feeds also map to AGENT_TEMPLATE, but createFeed builds a
            // TemplateFeed for that kind, so such feeds do not map back to their own type.
            FeedType.TemplateFeed.value, FeedType.ImageTemplateFeed.value -> {
                ActionKind.AGENT_TEMPLATE
            }

            FeedType.ImageFeed.value -> {
                //是图片feed
                ActionKind.A2I
            }

            FeedType.VideoFeed.value -> {
                feedItem.modelParameter?.videoParameter?.createType.let { createType ->
                    //是视频feed
                    var videoType =
                        ActionKind.all().find { it.code == createType } ?: ActionKind.I2V
                    videoType
                }

            }

            else -> {
                ActionKind.I2V
            }
        }
    } ?: ActionKind.I2V
}

/**
 * The feed itself becomes copyFeed, and its action is derived through toFeedType.
 */
fun Feed.createInitParam(createScene: CreateScene = CreateScene.SAME_STYLE): CreateInitParam {
    return CreateInitParam(
        action = this.toFeedType(),
        copyFeed = this,
        scene = createScene
    )
}
