/*
 * Rewrites image URLs so they request a size, quality and format derived from the view's size and
 * a strategy config. The public decideUrl fills in a default config when none is given, picks one
 * UI size from width, height or their maximum according to the size-limit type, and passes it to
 * the private decideUrl. That method drops anything after a '|' and all spaces, then takes one of
 * two paths. Hosts accepted by OssImageUrlStrategy get a rebuilt '@' parameter string, and hosts
 * matching HOST_KEYS get their trailing size, quality and sharpen tags parsed and rebuilt; any
 * other URL comes back as passed. justConvergeAndWebP separately rewrites the host and switches to
 * a webp form without touching size.
 */
package com.taobao.tao.util;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.image.Logger;
import com.taobao.tao.log.TLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringHelper;

/**
 * 针对 cdn 图片 URL 调整策略的决策器（图片 URL 的优化器）
 * 选择尺寸调整、质量调整、锐化、WebP 转换等策略
 */
public class ImageStrategyDecider {

    /**
     * 优化图片URL
     *
     * @param url            原始图片链接
     * @param width          视图UI的宽度px
     * @param height         视图UI的高度px
     * @param strategyConfig 策略配置，为空时使用默认配置
     * @return 优化后的图片链接
     */
    public static String decideUrl(String url, Integer width, Integer height,ImageStrategyConfig strategyConfig) {
        // instanceof is false for null, so a null config gets this default: finalWidth and
        // finalHeight of -1 and ALL_LIMIT, which means the size later comes from max(width,
        // height).
        if(!(strategyConfig instanceof ImageStrategyConfig)){
            // 创建一个默认的策略配置
            strategyConfig = new ImageStrategyConfig();
            strategyConfig.bizName = "default";
            strategyConfig.bizIdStr = "";
            strategyConfig.bizId = 0;
            strategyConfig.finalWidth = -1;
            strategyConfig.finalHeight = -1;
            strategyConfig.sizeLimitType = null;
            // 赋默认值
            strategyConfig.sizeLimitType = ImageStrategyConfig.SizeLimitType.ALL_LIMIT;
        }
        // With density fixed at 1.0, the division below and every later multiplication by dip
        // leave values unchanged, so screenSize equals UISize.
        float density = 1.0F;
        // The Integer arguments are unboxed here, so a null width or height that the chosen branch
        // reads throws NullPointerException; ALL_LIMIT reads both. Example: width 300, height 200
        // under ALL_LIMIT gives 300. A config whose sizeLimitType is null also falls through to
        // the maximum.
        final int UISize = (strategyConfig.sizeLimitType == ImageStrategyConfig.SizeLimitType.WIDTH_LIMIT) ?
                width : (strategyConfig.sizeLimitType == ImageStrategyConfig.SizeLimitType.HEIGHT_LIMIT) ? height : Math.max(width, height);
        // 按密度换算尺寸
        int screenSize = UISize > 0 ? (int)(UISize / density) : UISize;
        // The business name is used only as the area tag in the debug log of the private
        // decideUrl.
        String tag = strategyConfig.bizName;
        // The description string is built only when debug logging is on; several of its fields are
        // fixed text rather than values read from the config.
        if (Logger.isEnabledTaobaoImage('D')) {
            Logger.log("ImageStrategyDecider decideUrl, url=%s, width=%d, height=%d, info=%s", url, width, height,
                    new StringBuilder(300).append("ImageStrategyConfig@").append(strategyConfig.hashCode())
                            .append("\nbizName:").append(tag)
                            .append("\nbizId:").append(strategyConfig.bizId)
                            .append("\nskipped:false\nfinalWidth:").append(strategyConfig.finalWidth)
                            .append("\nfinalHeight:").append(strategyConfig.finalHeight)
                            .append("\ncutType:null\nenabledWebP:null\nenabledQuality:null\nenabledSharpen:null\nenabledMergeDomain:null\nenabledLevelModel:null\nfinalImageQuality:null\nforcedWebPOn:false\nsizeLimitType:")
                            .append(strategyConfig.sizeLimitType).toString());
        }
        return decideUrl(url, screenSize, strategyConfig, density, tag);
    }

    /**
     * 处理 OSS 与 cdn 图片 URL
     */
    private static String decideUrl(String url, int screenSize, ImageStrategyConfig config, float dip, String areaTag) {
        // refreshConfig is called on this shared holder instance before each quality, sharpen or
        // size step below.
        final TaobaoImageUrlStrategy urlStrategy = TaobaoImageUrlStrategy.TImageUrlStrategyHolder.INSTANCE;
        // Only null stops here; an empty string goes on and is treated like any other URL.
        if (url == null) {
            if (Logger.isEnabledTaobaoImage('W')) {
                TLog.logw("STRATEGY.ALL", Logger.format("origin url is null"));
            }
            return null;
        }
        // Keeps the untouched input, including any '|' tail and spaces, because that is what is
        // returned when neither host branch applies.
        final String sourceUrl = url;
        // 取 | 之前的部分
        int firstBar = url.indexOf('|');
        // Uses > 0, not >= 0, so a '|' at index 0 is kept. Example: "a.jpg|x" becomes "a.jpg".
        if (firstBar > 0) {
            url = url.substring(0, firstBar);
        }
        // 去除空格
        url = url.replace(" ", "");

        // URL 图片原始的 cdn 信息
        final TaobaoImageUrlStrategy.UriCDNInfo raw = new TaobaoImageUrlStrategy.UriCDNInfo(url);
        if (OssImageUrlStrategy.getInstance().isOssHost(raw.host)) {
            final OssImageUrlStrategy ossStrategy = OssImageUrlStrategy.getInstance();
            // A fuzzy-excluded URL is returned in its cleaned form, without the '|' tail and
            // spaces, not as sourceUrl.
            if (ossStrategy.isFuzzyExcluded(url)) {
                Logger.log("[OSS] fuzzy exclude, url=%s", url);
                return url;
            }
            // 剥离已有的 OSS 参数，同时解析它们
            final ImageStrategyExtra.ImageUrlInfo ossInfo = ImageStrategyExtra.parse(url);
            final String ossPath = ossInfo.path;
            // Only parameters after the last '@' are read, so an '@' earlier in the path is left
            // alone.
            int atIndex = ossPath.lastIndexOf('@');
            if (atIndex >= 0) {
                // Compiled once and cached on the singleton. Group 1 is a width followed by '_' or
                // '.', group 2 a width at the end, group 3 a height, and group 4 digits plus Q.
                // Example: "@200w_150h_90Q" gives 200, null, 150 and "90Q".
                if (ossStrategy.paramPattern == null) {
                    ossStrategy.paramPattern = Pattern.compile("@(?:(?:_?(\\d+)w[_\\.])|(?:_?(\\d+)w$)|(?:_?(\\d+)h)|(?:_?(\\d+[Qq]))|(?:_?[^_.]+))+");
                }
                Matcher matcher = ossStrategy.paramPattern.matcher(ossPath);
                // The path is cut at '@' whether or not the match below succeeds, so old
                // parameters are always dropped.
                ossInfo.path = ossPath.substring(0, atIndex);
                if (matcher.find(atIndex) && matcher.groupCount() >= 4) {
                    try {
                        String widthStr = matcher.group(1);
                        if (widthStr == null) {
                            widthStr = matcher.group(2);
                        }
                        final String heightStr = matcher.group(3);
                        final String qualityStr = matcher.group(4);
                        if (!TextUtils.isEmpty(widthStr)) {
                            ossInfo.width = Integer.parseInt(widthStr);
                        }
                        if (!TextUtils.isEmpty(heightStr)) {
                            ossInfo.height = Integer.parseInt(heightStr);
                        }
                        if (!TextUtils.isEmpty(qualityStr)) {
                            ossInfo.quality = qualityStr;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        if (Logger.isEnabledTaobaoImage('E')) {
                            TLog.loge("STRATEGY.ALL",
                                    Logger.format("ImageStrategyExtra parseImageUrl convert number error:%s", nfe.getMessage()));
                        }
                    }
                }
            }
            StringBuilder builder = new StringBuilder(ossInfo.path.length() + 26);
            builder.append(ossInfo.path);
            builder.append('@');
            urlStrategy.refreshConfig();
            // The pixel bound for the OSS size parameters; with dip 1.0 it equals screenSize.
            int limitSize = (int) (screenSize * dip);
            final ImageStrategyConfig.SizeLimitType limitType = config.sizeLimitType != null
                    ? config.sizeLimitType : ImageStrategyConfig.SizeLimitType.ALL_LIMIT;
            // An explicit final size in the config overrides both the parsed size and the view
            // size.
            if (config.finalWidth > 0 && config.finalHeight > 0) {
                ossInfo.width = config.finalWidth;
                ossInfo.height = config.finalHeight;
            } else if ((limitType != ImageStrategyConfig.SizeLimitType.ALL_LIMIT || ossInfo.width <= 0 || ossInfo.height <= 0)
                    && limitSize >= 0) {
                // Reached when the limit type is not ALL_LIMIT or a parsed dimension is missing.
                // Under ALL_LIMIT, a URL that already had both dimensions keeps them. A negative
                // limitSize also keeps the parsed values.
                int adjusted = TaobaoImageUrlStrategy.adjustSize(limitSize, true);
                // A null limit type was taken as ALL_LIMIT above, the public entry's default.
                switch (limitType) {
                    case WIDTH_LIMIT:
                        ossInfo.width = adjusted;
                        // A zero dimension is skipped when appending, so only the width parameter
                        // is written.
                        ossInfo.height = 0;
                        break;
                    case HEIGHT_LIMIT:
                        ossInfo.width = 0;
                        ossInfo.height = adjusted;
                        break;
                    case ALL_LIMIT:
                        // ALL_LIMIT asks for a square box of the adjusted size.
                        ossInfo.height = adjusted;
                        ossInfo.width = adjusted;
                        break;
                    default:
                        break;
                }
            }
            // Starts empty so no '_' follows the '@'. Example: width 300 and height 300 give
            // "@300w_300h".
            String separator = "";
            if (ossInfo.width > 0) {
                builder.append(separator);
                builder.append(ossInfo.width);
                builder.append("w");
                separator = "_";
            }
            if (ossInfo.height > 0) {
                builder.append(separator);
                builder.append(ossInfo.height);
                builder.append("h");
                separator = "_";
            }
            if (TaobaoImageUrlStrategy.ImageQuality.non != null) {
                urlStrategy.refreshConfig();
                // Any quality parsed from the URL is replaced by the q90 OSS quality string.
                ossInfo.quality = TaobaoImageUrlStrategy.ImageQuality.q90.getOssQuality();
            }
            // When no quality is written, "1l" takes the pending separator instead. Example: width
            // 300 with quality "90Q" gives "@300w_90Q_1l"; with no width, height or quality it
            // gives "@1l".
            String lastSeparator = "_";
            if (!TextUtils.isEmpty(ossInfo.quality)) {
                builder.append(separator);
                builder.append(ossInfo.quality);
            } else {
                lastSeparator = separator;
            }
            urlStrategy.refreshConfig();
            builder.append(lastSeparator);
            builder.append("1l");
            // A .gif extension is kept. A .webp extension is cleared, so it falls back to the
            // default ending below.
            if (!".gif".equals(ossInfo.extension)) {
                int webpConfig = ImageInitBusinss.webpConfig;
                if (".webp".equals(ossInfo.extension)) {
                    ossInfo.extension = null;
                }
            }
            if (TextUtils.isEmpty(ossInfo.extension)) {
                builder.append("_1wh.jpg");
            } else {
                builder.append(ossInfo.extension);
            }
            // The parsed suffix is appended after the extension, so it stays at the very end of
            // the URL.
            final String ossUrl = builder.append(ossInfo.suffix).substring(0);
            Logger.log("[OSS] origin url=%s\ndecide url=%s", url, ossUrl);
            return ossUrl;
        }

        // 根据 host 判断是否需要排除
        if (!TaobaoImageUrlStrategy.isExcluded(url, raw.host, TaobaoImageUrlStrategy.EXCLUDE_KEYS)) {
            // host 为空时从 URL 中解析
            String host = raw.host;
            // Falls back to Android's Uri parser for the host check only; rewriteUrl below still
            // receives raw.host.
            if (host == null) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    host = uri.getHost();
                }
            }
            if (host != null) {
                boolean contains = false;
                // Checks the first six HOST_KEYS entries as substrings of the host; the first hit
                // is enough.
                for (int i = 0; i < 6; i++) {
                    if (host.indexOf(TaobaoImageUrlStrategy.HOST_KEYS[i]) >= 0) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    String[] urls = TaobaoImageUrlStrategy.rewriteUrl(raw.path, raw.host, TaobaoImageUrlStrategy.HOST_KEYS,
                            TaobaoImageUrlStrategy.REPLACE_KEYS);
                    // The rewritten URL: it is rebuilt below, or returned as is when crop or
                    // quality tags are present.
                    final String originUrl = urls[0];
                    final String replaceUrl = urls[1];

                    final ImageStrategyExtra.ImageUrlInfo iInfo = ImageStrategyExtra.parse(originUrl);
                    // The counts 8 and 6 equal the lengths of "_sum.jpg" and of "_m.jpg" or
                    // "_b.jpg", the endings being tested.
                    if (iInfo.path.endsWith("_sum.jpg")) {
                        iInfo.path = StringHelper.substringRange(iInfo.path, 8, 0);
                    } else if (iInfo.path.endsWith("_m.jpg") || iInfo.path.endsWith("_b.jpg")) {
                        iInfo.path = StringHelper.substringRange(iInfo.path, 6, 0);
                    }
                    // 先剥离已有的后缀信息，同时解析它们
                    final String tPath = iInfo.path;
                    // The extension comes from the last dot before the tag suffix is removed.
                    // Example: "b.jpg_300x300.jpg" gives ".jpg".
                    int dotIndex = tPath.lastIndexOf('.');
                    if (dotIndex >= 0) {
                        iInfo.extension = tPath.substring(dotIndex);
                        // Compiled lazily into a static field that is shared by every caller.
                        if (ImageStrategyExtra.CDN_PATTERN == null) {
                            // 匹配后缀，例如
                            // _{width}x{height}xz.jpg_.webp
                            // _Qxx
                            // _s80.jpg
                            ImageStrategyExtra.CDN_PATTERN = Pattern.compile(
                                    "_(?:" +
                                            "(?:" +
                                            "(?:\\.webp)" +         // 匹配 .webp 结尾
                                            "|(?:\\.heic)" +         // 匹配 .heic 结尾
                                            ")" +
                                            "|" +
                                            "(" +
                                            "(?:(?:" +
                                            "(\\d+)x(\\d+)" +        // [2],[3] 匹配 _{width}x{height}
                                            "(xz)?" +               // [4] 匹配 xz, 对应的 _{width}x{height}xz
                                            "(co0)?" +              // [5] 匹配 co0
                                            "(c[xy]\\d+i\\d)?" +    // [6] 匹配 c[xy]{n}i{n}
                                            ")" +
                                            "|([Qq]\\d{2})" +        // [7] 质量后缀 _Qxx
                                            "|(s\\d{2,3})" +        // [8] 锐化后缀 _sxx
                                            "){1,3}" +
                                            "(?:\\.jpg)?" +
                                            "(?:_(?:" +
                                            "(?:\\.webp)" +
                                            "|(?:\\.heic)" +
                                            ")" +
                                            ")?" +
                                            ")" +
                                            ")" +
                                            "(?:END_IMAGE_URL)?" +
                                            "$");
                        }

                        // 解析出后缀信息
                        Matcher m1 = ImageStrategyExtra.CDN_PATTERN.matcher(tPath);
                        // 先跳过目录名字
                        int lastSlashIndex = tPath.lastIndexOf('/');
                        lastSlashIndex = lastSlashIndex < 0 ? 0 : lastSlashIndex;
                        // The search starts at the last '/' so directory names are skipped, and
                        // the '$' anchor limits the match to the trailing tags. Example:
                        // "/a/b.jpg_300x300q90.jpg_.webp" gives groups 2 and 3 of "300" and group
                        // 7 of "q90". A bare "_.webp" matches with no groups set.
                        if (m1.find(lastSlashIndex)
                                && m1.groupCount() >= 6) {
                            try {
                                final String widthStr = m1.group(2);
                                final String heightStr = m1.group(3);
                                final String formatStr = m1.group(4);
                                // Group 5 (co0) sets hasCropTag and group 6 (cx/cy…i…) sets
                                // hasQualityTag; either one makes the method return originUrl
                                // unchanged.
                                iInfo.hasCropTag = !TextUtils.isEmpty(m1.group(5)) ? true : false;
                                iInfo.hasQualityTag = !TextUtils.isEmpty(m1.group(6)) ? true : false;
                                final String qualityStr = m1.group(7);
                                final String sharpeningStr = m1.group(8);
                                if (!TextUtils.isEmpty(widthStr)) {
                                    iInfo.width = Integer.parseInt(widthStr);
                                }
                                if (!TextUtils.isEmpty(heightStr)) {
                                    iInfo.height = Integer.parseInt(heightStr);
                                }
                                if (!TextUtils.isEmpty(formatStr)) {
                                    iInfo.format = formatStr;
                                }
                                if (!TextUtils.isEmpty(qualityStr)) {
                                    iInfo.quality = qualityStr;
                                }
                                if (!TextUtils.isEmpty(sharpeningStr)) {
                                    iInfo.sharpen = sharpeningStr;
                                }
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                                if (Logger.isEnabledTaobaoImage('E')) {
                                    TLog.loge("STRATEGY.ALL",
                                            Logger.format("ImageStrategyExtra parseImageUrl convert number error:%s",
                                                    nfe.getMessage()));
                                }
                            }
                            // 去除尾图片后缀
                            iInfo.path = m1.replaceFirst("");
                        }
                    }
                    if (iInfo.hasCropTag || iInfo.hasQualityTag) {
                        // 已包含裁剪 tag 或质量 tag，直接返回
                        return originUrl;
                    } else {
                        StringBuffer sb = new StringBuffer(iInfo.path.length() + 27);
                        sb.append(iInfo.path);

                        int targetSize;
                        // Only a positive size is scaled by dip; zero or a negative value (auto
                        // mode) passes through.
                        if (screenSize > 0) {
                            urlStrategy.refreshConfig();
                            targetSize = (int) (screenSize * (double) dip);
                        } else {
                            targetSize = screenSize;
                        }
                        boolean add = false;
                        TaobaoImageUrlStrategy.ImageSize imageSize = null;
                        if (targetSize < 0) { //auto 模式
                            // In auto mode a size tag is written only if the URL already had both
                            // dimensions. withFormat is true, so a parsed "xz" is written back.
                            if (iInfo.width > 0 && iInfo.height > 0) {
                                //auto模式，使用外部之前解析的大小
                                imageSize = new TaobaoImageUrlStrategy.ImageSize(iInfo.width, iInfo.height, true, false);
                            }
                        } else {
                            // The default config's -1 values land here, so the size is taken from
                            // the view or from the URL.
                            if (config.finalWidth < 0 || config.finalHeight < 0) {

                                if (iInfo.width <= 0 || iInfo.height <= 0) {
                                    // Without a parsed size, a square of the adjusted target is
                                    // requested; multiplying by dip again leaves the value
                                    // unchanged at 1.0.
                                    targetSize = TaobaoImageUrlStrategy.adjustSize((int) (targetSize * dip), true);
                                    imageSize = new TaobaoImageUrlStrategy.ImageSize(targetSize, targetSize, false, false);
                                } else {
                                    //非auto模式，使用外部之前解析的大小
                                    imageSize = TaobaoImageUrlStrategy.createSize(iInfo.width, iInfo.height, targetSize);
                                }
                            } else {
                                // Both final dimensions are non-negative here; withFormat is
                                // cleared so no "xz" follows them.
                                imageSize = TaobaoImageUrlStrategy.createSize(config.finalWidth, config.finalHeight, targetSize);
                                imageSize.withFormat = false;
                            }
                        }

                        if(imageSize != null){

                            add = true;
                            // Example: a 300 by 300 size gives "_300x300", plus "xz" when
                            // withFormat is set.
                            sb.append('_');
                            // add size
                            sb.append(imageSize.width);
                            sb.append('x');
                            sb.append(imageSize.height);
                            if (imageSize.withFormat) {
                                sb.append(iInfo.format);
                            }
                        }

                        // add quality
                        final String quality = screenSize < 0 && !TextUtils.isEmpty(iInfo.quality) ?
                                iInfo.quality :
                                TaobaoImageUrlStrategy.ImageQuality.q75.getImageQuality();

                        // In auto mode a quality tag already in the URL is kept; otherwise q90's
                        // string is used. The q75 value above only takes part in the null check.
                        final String finalQuality = screenSize < 0 && !TextUtils.isEmpty(iInfo.quality) ?
                                iInfo.quality :
                                TaobaoImageUrlStrategy.ImageQuality.q90.getImageQuality();

                        if (quality != null && finalQuality != null) {
                            urlStrategy.refreshConfig();
                            if (!TextUtils.isEmpty(finalQuality)) {
                                // Quality follows the size directly without a separator, the
                                // joined form that CDN_PATTERN parses, so '_' is added only if no
                                // size was written.
                                if (!add) {
                                    sb.append('_');
                                }
                                add = true;
                                sb.append(finalQuality);
                            }
                        }

                        // add sharpen
                        final String sharpen = screenSize < 0 && !TextUtils.isEmpty(iInfo.sharpen) ?
                                iInfo.sharpen :
                                TaobaoImageUrlStrategy.ImageSharpen.non.getImageSharpen();

                        // As with quality, an existing sharpen tag survives only in auto mode;
                        // otherwise the value comes from ImageSharpen.non, and an empty string
                        // adds nothing.
                        final String finalSharpen = screenSize < 0 && !TextUtils.isEmpty(iInfo.sharpen) ?
                                iInfo.sharpen :
                                TaobaoImageUrlStrategy.ImageSharpen.non.getImageSharpen();
                        if (sharpen != null && finalSharpen != null) {
                            urlStrategy.refreshConfig();
                            if (!TextUtils.isEmpty(finalSharpen)) {
                                if (!add) {
                                    sb.append('_');
                                }
                                add = true;
                                sb.append(finalSharpen);
                            }
                        }

                        // 追加后缀
                        String suffix;
                        suffix = "";
                        if (!TextUtils.isEmpty(suffix)) {
                            sb.append(suffix).append(".jpg");
                        } else {
                            // ".jpg" is added only after some tag was written. Example: "/a/b.jpg"
                            // plus "_300x300" gives "/a/b.jpg_300x300.jpg"; with no tags the path
                            // stays as it is.
                            if (add) {
                                sb.append(".jpg");
                            }
                        }
                        int webpConfig = ImageInitBusinss.webpConfig;
                        iInfo.suffix.contains("imgwebptag=0");
                        // The suffix separated by parse is re-attached last, after the new tags.
                        sb.append(iInfo.suffix);
                        final String ret = sb.toString();
                        if (Logger.isEnabledTaobaoImage('D')) {
                            Logger.log("Dip=%.1f UISize=%d Area=%s\nOriginUrl=%s\nDecideUrl=%s",
                                    dip,
                                    screenSize,
                                    areaTag,
                                    originUrl,
                                    ret);
                        }
                        return ret;
                    }
                }
            }
        }

        // Reached for excluded hosts, a null host or no HOST_KEYS match; the original input, with
        // any '|' tail and spaces, is returned.
        if (Logger.isEnabledTaobaoImage('W')) {
            TLog.logw("STRATEGY.ALL", Logger.format("origin not cdn url:%s", sourceUrl));
        }

        return sourceUrl;
    }

    /**
     * 收敛域名并转换为 webp 格式的链接
     *
     * @param url 原始链接
     * @return 策略化的链接
     */
    public static String justConvergeAndWebP(String url) {
        // Null and empty input are returned as given.
        if (TextUtils.isEmpty(url)) {
            Logger.log("ImageStrategyDecider justConvergeAndWebP, raw=%s, ret=%s", url, url);
            return url;
        }

        final String originUrl = url;
        // Unlike decideUrl, no '|' tail or spaces are removed before the host is checked.
        final TaobaoImageUrlStrategy.UriCDNInfo cInfo = new TaobaoImageUrlStrategy.UriCDNInfo(url);
        if (OssImageUrlStrategy.getInstance().isOssHost(cInfo.host)) {
            // A fuzzy-excluded OSS URL comes back unchanged.
            if (!OssImageUrlStrategy.getInstance().isFuzzyExcluded(url)) {
                final ImageStrategyExtra.ImageUrlInfo iInfo = ImageStrategyExtra.parse(url);
                final String ossPath = iInfo.path;
                if (!TextUtils.isEmpty(ossPath) && ossPath.indexOf('@') > 0 && (".jpg".equals(iInfo.extension) || ".png".equals(iInfo.extension))) {
                    // jpg 或者 png 切换成 webp
                    url = ossPath.substring(0, ossPath.length() - 4) + ".webp" + iInfo.suffix;
                }
            }
        } else if (!TaobaoImageUrlStrategy.isExcluded(url, cInfo.host, TaobaoImageUrlStrategy.WEBP_EXCLUDE_KEYS)
                && cInfo.host != null) {
            final String host = cInfo.host;

            // Only the first nine WEBP_HOSTS entries are checked; the first one found in the host
            // triggers the rewrite, and the loop then stops.
            for (int i = 0; i < 9; i++) {
                if (host.indexOf(TaobaoImageUrlStrategy.WEBP_HOSTS[i]) >= 0) {
                    final String[] ret = TaobaoImageUrlStrategy.rewriteUrl(cInfo.path, cInfo.host, TaobaoImageUrlStrategy.WEBP_HOSTS,
                            TaobaoImageUrlStrategy.WEBP_REPLACE);
                    // Element 0 of the rewrite result becomes the URL, even when the "_.webp" step
                    // below is skipped.
                    final String replaceUrl = ret[0];
                    url = replaceUrl;

                    final ImageStrategyExtra.ImageUrlInfo iInfo = ImageStrategyExtra.parse(replaceUrl);
                    // 追加 _.webp
                    final String destPath = iInfo.path;
                    // Appends the same "_.webp" tail that CDN_PATTERN strips in decideUrl.
                    // Example: "/a/b.jpg" becomes "/a/b.jpg_.webp", followed by the suffix. A path
                    // that already ends that way is left alone.
                    if (!TextUtils.isEmpty(destPath) && !destPath.endsWith("_.webp")) {
                        final StringBuilder sb = StringHelper.newBuilderTwo(destPath, "_.webp");
                        sb.append(iInfo.suffix);
                        url = sb.toString();
                    }

                    break;
                }
            }
        }

        // Logs both the input and the result whichever branch ran, including when nothing changed.
        Logger.log("ImageStrategyDecider justConvergeAndWebP, raw=%s, ret=%s", originUrl, url);
        return url;
    }
}
