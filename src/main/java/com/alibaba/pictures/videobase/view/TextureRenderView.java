/*
 * A TextureView subclass that hands itself out through getView, so callers can treat it as a plain
 * View. Surface texture listener registration passes straight to TextureView.
 */
package com.alibaba.pictures.videobase.view;

import android.view.TextureView;
import android.view.View;

public class TextureRenderView extends TextureView {

  protected TextureRenderView() {
    super(null);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    throw null;
  }

  public void setAspectRatio(int aspectRatio) {
    throw null;
  }

  @Override
  public void setSurfaceTextureListener(SurfaceTextureListener listener) {
    super.setSurfaceTextureListener(listener);
  }

  public View getView() {
    return this;
  }
}
