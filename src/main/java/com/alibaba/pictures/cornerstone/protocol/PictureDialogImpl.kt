/*
 * Implements IPictureDialog, which has no members, so the class body stays empty.
 */
package com.alibaba.pictures.cornerstone.protocol

class PictureDialogImpl:IPictureDialog {

}
