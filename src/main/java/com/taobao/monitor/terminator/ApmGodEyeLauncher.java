/*
 * Starts the monitor on a sampled share of launches, using a sample rate kept in default shared
 * preferences. When a launch is sampled, it fills PageConfigure and TextConfigure with built-in
 * page and text lists, then registers a TBSender listener. It also installs StageEyeImpl as the
 * target of ApmGodEye.dispatch and hooks the image and network monitors. Launches that are not
 * sampled change nothing, so dispatch keeps dropping events and the monitors stay unregistered.
 */
package com.taobao.monitor.terminator;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.monitor.terminator.image.PhenixLifeCycleImpl;
import com.taobao.monitor.terminator.impl.StageEyeImpl;
import com.taobao.monitor.terminator.logger.Logger;
import com.taobao.monitor.terminator.network.TBMtopMonitor;
import com.taobao.monitor.terminator.network.TBNetworkLifeMonitor;
import com.taobao.monitor.terminator.network.TBNetworkMonitor;
import com.taobao.phenix.lifecycle.PhenixLifeCycleManager;

import java.util.Map;
import java.util.Random;

/**
 * 扩展服务启动类
 */
@Keep
public class ApmGodEyeLauncher {
    /**
     * Also serves as the shared-preferences key for the sample rate, the same key
     * GodEyeOrangeLauncher writes when remote config arrives.
     */
    private static final String TAG = "ApmGodEyeLauncher";

    public void init(Application application, Map<String, Object> params) {
        // Must be set before the preference read below, and the Orange listener later relies on
        // this context to store the sample rate.
        Global.getInstance().context = application;
        float value = PreferenceManager.getDefaultSharedPreferences(Global.getInstance().context).getFloat(TAG, 1.0f);
        Random random = new Random();

        // nextFloat is in [0,1), so the default 1.0 samples every launch, 0.3 about 30% of
        // launches, and 0 or less none; the rate is read once here, so a stored change only counts
        // on the next init.
        if (random.nextFloat() < value) {
            // 存储白名单页面
            String[] allowedPages = {"com.taobao.tao.welcome.Welcome", "com.taobao.bootimage.activity.BootImageActivity", "com.taobao.linkmanager.afc.TbFlowInActivity", "com.taobao.message.activity.MyTaoFriendScanCodeResultActivity", "com.taobao.message.activity.MyTaoFriendCodeActivity", "com.taobao.detail.rate.RateViewPagerActivity", "com.taobao.runtimepermission.PermissionActivity", "com.taobao.taolive.sdk.permisson.PermissionActivity", "com.taobao.pink.feedback.PermissionActivity", "scancode.history.activity.ScanHistoryActivity", "com.taobao.message.activity.LiteChatActivity", "com.taobao.message.activity.ChatActivity", "com.taobao.android.social.activity.CommentReplyActivity", "com.taobao.android.interactive_common.CXCommonActivity", "com.taobao.search.sf.NxResultActivity", "com.alipay.mobile.verifyidentity.ui.helper.NoticeActivity", "com.taobao.favorites.components.category.offerout.FavCategoryPopupActivity", "com.alipay.mobile.verifyidentity.module.fingerprint.FingerprintCheckActivity", "com.alipay.android.phone.seauthenticator.iotauth.authmanager.face.FaceAuthActivity", "com.huawei.hms.activity.BridgeActivity", "android.taobao.windvane.runtimepermission.PermissionActivity", "com.alipay.android.msp.ui.views.MspContainerActivity", "com.alipay.android.app.pay.MiniLaucherActivity", "com.taobao.tao.alipay.cashdesk.CashDeskActivity", "com.taobao.taopai.business.workflow.WorkflowLauncherActivity", "com.taobao.tao.msgcenter.activity.MsgCenterThirdPushActivity", "com.taobao.android.auth.AuthEntranceActivity", "com.taobao.tao.rate.ui.commit.AppendRateActivity", "com.taobao.login4android.activity.AlipaySSOResultActivity", "com.taobao.login4android.membercenter.account.LogoutPanelActivity", "com.huawei.android.hms.agent.common.HMSAgentActivity"};
            for (String page : allowedPages) {
                // These built-in entries come first; the Orange listener appends BlackUrls entries
                // to this same collection later.
                PageConfigure.allowedPages.add(page);
            }

            // 存储黑名单
            String[] blockedPages = {"com.alipay.android.msp.ui.views.MspContainerActivity", "com.taobao.message.uibiz.mediaviewer.imagedetail.SwipePopActivity", "com.taobao.browser.fragment.FragmentContainerActivity", "com.alibaba.security.biometrics.face.auth.FaceLivenessActivity", "com.taobao.search.sf.MainSearchResultActivity", "com.taobao.detail.rate.ImageViewActivity", "com.taobao.message.weex.ShowHeadIconActivity", "com.taobao.taopai.business.TPMergeVideoActivity", "com.taobao.ugc.activity.UGCPreviewActivity", "com.taobao.search.searchdoor.SearchDoorActivity", "com.taobao.browser.jsbridge.ui.CameraActivity", "com.taobao.taopai.business.image.preview.ImagePreviewActivity", "com.alipay.android.phone.seauthenticator.iotauth.authmanager.face.FaceAuthActivity", "com.taobao.taopai.business.SocialVideoPreviewActivityV2", "com.taobao.taolive.room.TaoLiveVideoActivity", "com.taobao.android.interactive.timeline.VideoListActivity", "com.etao.feimagesearch.IrpActivity", "com.taobao.browser.Activity.VideoPlayerActivity", "com.taobao.taopai.business.SocialVideoPreviewActivity", "com.alipay.android.phone.seauthenticator.iotauth.face.FaceAuthActivity", "com.taobao.message.uibiz.mediaviewer.imagedetail.MpVideoDetailActivity", "com.etao.feimagesearch.FEISAlbumActivity", "com.taobao.taopai.business.SocialVideoPreviewActivityRefactor", "com.alipay.zoloz.toyger.workspace.GarfieldActivity"};
            for (String page2 : blockedPages) {
                PageConfigure.blockedPages.add(page2);
            }

            // 存储页面地址
            String[] pageList = {"https%3A%2F%2Fmarket.shop.example%2Fapp%2Fshop-source-app%2Fshopact%2Fpages%2Findex"};
            for (String page22 : pageList) {
                // Stored URL-encoded as written, with no decoding here.
                PageConfigure.pageList.add(page22);
            }

            // 存储加载中文本
            String[] excludedTexts = {"正在努力加载", "链接中", "载入中", "载入中...", "载入中…", "加载中", "loading", "小聚正在加载中", "正在搜索中，请稍等", "页面加载中,请稍候", "页面加载中，请稍候", "点击重试", "正在加载"};
            for (String text : excludedTexts) {
                // The Orange FEATURE_TEXTS key appends more entries to this collection at runtime.
                TextConfigure.excludedTexts.add(text);
            }

            // 存储错误文本
            String[] ignoredViews = {"加载失败", "网络竟然崩溃了", "网络竟然出错了", "服务竟然出错了", "未连接", "网页无法打开", "服务即将恢复", "数据请求出错啦", "服务器开小差了", "网络出错了", "网页无法打开", "视频加载失败", "吊打程序员中", "前方拥挤，亲稍等再试试", "数据加载失败", "未连接到互联网", "出错啦"};
            for (String view : ignoredViews) {
                // The Orange SERVER_ERROR_TEXTS key appends more entries to this collection at
                // runtime.
                TextConfigure.ignoredViews.add(view);
            }

            // 存储直播错误文案
            String[] sensitiveTexts = {"主播网络出错啦，稍等片刻"};
            for (String text2 : sensitiveTexts) {
                TextConfigure.sensitiveTexts.add(text2);
            }

            // 存储正常文本
            String[] includedTexts = {"支付成功", "没有查询到物流信息", "竟然一个脚印都没有留下", "竟然一条消息都没有", "请输入支付密码", "付款成功", "热门搜索", "店铺不存在或者店铺已关闭", "一个地址也没有", "暂无历史记录", "人脸检测中"};
            for (String text3 : includedTexts) {
                // The Orange NORMAL_TEXTS key appends more entries to this collection at runtime.
                TextConfigure.includedTexts.add(text3);
            }

            // 配置监听
            Global.getInstance().listeners.add(new TBSender());

            // From here on ApmGodEye.dispatch reaches a real StageEye instead of dropping events.
            ApmGodEye.stageEye = new StageEyeImpl();

            // The image and network hooks are registered only inside the sampled branch.
            PhenixLifeCycleManager.instance().addLifeCycle(new PhenixLifeCycleImpl());

            TBMtopMonitor.register();

            TBNetworkMonitor.register();

            TBNetworkLifeMonitor.register();

            // Logged only when the launch was sampled and all registration above has run.
            Logger.log(TAG, "init success");
        }
    }
}
