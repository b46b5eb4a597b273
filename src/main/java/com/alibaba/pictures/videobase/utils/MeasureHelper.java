/*
 * Holds a video's width, height, rotation and the sarNum/sarDen pair as plain mutable fields.
 */
package com.alibaba.pictures.videobase.utils;

public final class MeasureHelper {

  public int videoWidth;
  public int videoHeight;
  public int sarNum;
  public int sarDen;
  public int videoRotation;
}
