/*
 * Builds the rules document for the feature that removes the visible "AI generated" watermark. The
 * document holds a page address formed from NetworkManager's base URL plus a fixed path, a title,
 * and a long Chinese body text. The body says watermark-free output is for personal use, that
 * implicit markers such as metadata stay in place, and that the brand watermark has its own
 * separate switch. The base URL is read on every provide() call, so later calls reflect any change
 * to it.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import model.RulesDocument;

import network.NetworkManager;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class RemoveWatermarkRulesProvider implements ValueProvider<RulesDocument> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public RulesDocument provide() {
        return new RulesDocument(NetworkManager.INSTANCE.getBaseUrl() + "/doc/zh/remove-watermark.html", "“去AI生成水印”功能使用规则", "欢迎您使用示例应用的产品和服务！\n您申请平台向您提供未添加显式标识（即“AI生成”字样水印）的AI生成合成内容之前，亦即使用“去除AI生成水印”功能之前，请您务必认真阅读并充分理解本规则。您知悉、同意并遵守以下内容的，方可使用本功能。 \n1. 1. 请您知悉并确认，您所申请下载的去水印视频、图片等内容，仅用于个人学习、收藏之用。如果您将去水印内容用于发布、传播、公开等其他用途，应当依法履行AI生成合成内容标识义务，根据实际使用场景对该等内容进行显著的标识和提示，说明其为AI生成合成内容，避免造成误导、混淆或误认；您应当将该等内容用于合法合规的用途，不得生成、发布、传播煽动颠覆国家政权、推翻社会主义制度，危害国家安全和利益、损害国家形象，煽动分裂国家、破坏国家统一和社会稳定，宣扬恐怖主义、极端主义，宣扬民族仇恨、民族歧视，暴力、淫秽色情，以及虚假有害信息等法律、行政法规禁止的内容；如因您将输出内容用于违法违规的用途，或因您未进行必要的标识和提示而导致的任何后果和责任由您独立承担。\n 2. 为遵守相关法律法规的规定，示例应用应当在AI生成合成内容（以下简称“输出内容”）上添加AI生成合成内容标识（包括显式标识、隐式标识）。本功能所称您可申请去除的“水印”特指输出内容的画面内的显式标识，我们有权在您下载的输出内容中保留元数据等隐式标识。同时，您不应以任何方式遮挡、涂抹、删除、篡改、伪造、隐匿我们在信息内容中添加的标识。\n3. 打开“去除AI生成水印”开关后，您使用示例应用所生成的AI生成合成内容仅不添加“AI生成”水印；如需去除“example app x EXAMPLE STUDIO”品牌水印，请另行打开“去除品牌水印”开关。\n 4. 使用本功能过程中，您应持续关注并遵守本规则及《示例应用用户协议》《示例应用隐私政策》等各项规定，共同创造和维护良好的网络环境和产品生态。 ");
    }
}
