/*
 * Holds distinct integer request codes for choosing a photo, taking one, picking from the gallery
 * and finishing a crop.
 */
package com.common.util;

public class UploadUtil {
	
	/** 选择图片  */
	public static final int TO_SELECT_PHOTO = 3;
	
	/** 拍照  */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 4;

	/** 从相册中选择 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 5;

	/** 修剪完成*/
	public static final int USERPIC_REQUEST_CODE_CUT = 103;
}
