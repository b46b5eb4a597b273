/*
 * Declares IPictureDialog, a memberless interface that PictureDialogImpl implements.
 */
package com.alibaba.pictures.cornerstone.protocol

interface IPictureDialog {

}
