/*
 * Combines a ContentObserver with the platform audio-focus listener in one class, with nested
 * marker annotations and interfaces for volume and focus callbacks. Only subclasses can create it,
 * and audio focus changes are ignored.
 */
package com.alibaba.pictures.videobase.utils;

import android.database.ContentObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioManager extends ContentObserver implements android.media.AudioManager.OnAudioFocusChangeListener {
  @Retention(RetentionPolicy.SOURCE)
  public @interface TYPE {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface FLAG {
  }

  /**
   * Flag value 0, for callers that pass no special flags.
   */
  public static final int DEFAULT_FLAG = 0;

  protected AudioManager() {
    super(null);
  }

  @Override
  public final void onAudioFocusChange(int focusChange) {

  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    throw null;
  }

  public interface OnVolumeChange {
  }

  public interface OnAudioFocusChangeListener {
  }
}
