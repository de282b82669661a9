/*
 * Holds fileId, imageUrl and fileName as strings; only fileId and imageUrl have getters.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class UploadImageResult implements Serializable{
	private String fileId;
	private String imageUrl;
	private String fileName;
	public String getFileId() {
		return fileId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
}
