/*
 * An empty class that implements the image loader's ticket interface.
 */
package com.garsavan.biz.uikit.ui.browseimage;

public class HTKImageTicket implements IImageLoader.ImageTicket {
}
