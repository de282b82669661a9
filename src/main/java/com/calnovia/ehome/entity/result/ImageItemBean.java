/*
 * Holds an original and a compressed image address, exposed read-only. getUrl returns the
 * original, while ImageItem's getImageUrl returns an empty string.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.interfaces.ImageItem;

import java.io.Serializable;

public class ImageItemBean implements Serializable, ImageItem {

	private String originalImage;

	private String compressImage;

	public String getCompressImage() {
		return compressImage;
	}

	public String getUrl() {
		return originalImage;
	}

	@Override
	public String getImageUrl() {
		return  "";
	}
}
