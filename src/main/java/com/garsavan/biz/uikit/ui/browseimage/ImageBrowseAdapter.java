/*
 * A ViewPager adapter that shows one page per PicInfo entry. Each page is inflated and its url is
 * loaded into the page's PhotoView through MoImageLoader. The page is then attached to the
 * container and returned as the page object. Because the page object is the view itself,
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.garsavan.biz.uikit.ui.browseimage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.pictures.moimage.IImageUrlFixer;
import com.alibaba.pictures.moimage.MoImageHelper;
import com.alibaba.pictures.moimage.MoImageLoader;
import com.alibaba.pictures.moimage.MoImageLogger;
import com.alibaba.pictures.moimage.MoImageManager;
import com.alibaba.pictures.moimage.MoImageViewState;
import com.blankj.utilcode.util.LogUtils;
import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView;
import com.garsavan.biz_uikit.R;

import java.util.List;

public class ImageBrowseAdapter extends PagerAdapter {
    public Context context;
    public List<PicInfo> picInfos;

    public ImageBrowseAdapter(Context context, List<PicInfo> picInfos) {
        this.context = context;
        this.picInfos = picInfos;
    }

    public interface OnImageLongClickListener {
    }
    @Override
    public final int getCount() {
        // A null list counts as zero pages, so the pager never calls instantiateItem and
        // picInfos.get is never reached.
        return picInfos == null ? 0 : picInfos.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the view is attached to the container only at the end of this
        // method.
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_browse_item_layout, null);

        PhotoView photoView = itemView.findViewById(R.id.poster);
        LogUtils.dTag("ImageBrowseAdapter", "instantiateItem: 进入到了1");
        photoView.setVisibility(View.VISIBLE);

        photoView.setOnLongClickListener(v -> {
            return true;
        });
        if (photoView.getTag() instanceof HTKImageTicket) {
            HTKImageTicket ticket = (HTKImageTicket) photoView.getTag();
        }

        LogUtils.dTag("ImageBrowseAdapter", "instantiateItem: 进入到了2");

        MoImageLoader moImageLoader = new MoImageLoader(context);
        // The position is within bounds because the pager only asks for positions below
        // getCount().
        String originUrl = picInfos.get(position).url;
        String fixedUrl = originUrl;
        // Relative urls are passed through the global url fixer, if one is set
        if (null != originUrl
                && false == MoImageHelper.isLocalUrl(originUrl)) {
            IImageUrlFixer urlFixer = MoImageManager.getUrlFixer();
            if (null != urlFixer) {
                // Only non-null, non-local urls reach the fixer. A null result from the fixer
                // keeps the original url.
                String fixed = urlFixer.fix(originUrl, -1, -1);
                if (null != fixed) {
                    fixedUrl = fixed;
                }
            }
        }
        final MoImageViewState vs = moImageLoader.viewState();
        vs.setWidth(-1);
        vs.setHeight(-1);
        try {
            // A null or empty url leaves the loader without a uri, but it is still bound to
            // photoView below.
            if (!(null == fixedUrl || fixedUrl.length() == 0)) {
                moImageLoader.setUri(Uri.parse(fixedUrl));
            }
        } catch (Exception e) {
            // A parse failure is logged and swallowed, so the page is still created and added.
            MoImageLogger.logErrorTagged("MoImageLoader", "load-" + e);
        }


        moImageLoader.into(photoView);

        // The view must be added here, because the pager matches pages by the returned object
        // being this same view.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the itemView returned by instantiateItem.
        container.removeView((View) object);
    }


}
