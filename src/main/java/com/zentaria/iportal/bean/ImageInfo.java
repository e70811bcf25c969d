/*
 * Describes one image file, including its path, size, date, MIME type, selection state and an
 * upload URL. Android can pass it between components as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both at the same position. Otherwise every later value is read into the wrong field.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

	private String id;
	private String title;
	private String fileName; // 图片名称
	private String newFileName;
	private String filePath;
	/**
	 * status and newFileName have no accessors. They are set only by the constructors and carried
	 * through the parcel.
	 */
	private int status; // 文件状态
	private String beizhu;
	private long date;
	private long size;
	private String mimeType;
	private boolean isSelect;
	private String xxid;
	private String upPicUrl; // 上传到服务器上以后的图片URL
	
	/**
	 * The no-argument constructor leaves strings null, numbers 0 and isSelect false.
	 */
	public ImageInfo() {

	}

	/**
	 * This constructor does not set beizhu, xxid or upPicUrl, so they stay null and their getters
	 * return "".
	 */
	public ImageInfo(String id, String title, String fileName,String newFileName,
			String filePath,int status, long date, long size, String mimeType,
			boolean isSelect) {
		this.id = id;
		this.title = title;
		this.fileName = fileName;
		this.newFileName = newFileName;
		this.filePath = filePath;
		this.status = status;
		this.date = date;
		this.size = size;
		this.mimeType = mimeType;
		this.isSelect = isSelect;
	}

	/**
	 * Reads fields in the same order as writeToParcel: id, title, fileName, newFileName, filePath,
	 * status, date, size, mimeType, isSelect, beizhu, xxid, upPicUrl.
	 */
	protected ImageInfo(Parcel in) {
		id = in.readString();
		title = in.readString();
		fileName = in.readString();
		newFileName = in.readString();
		filePath = in.readString();
		status = in.readInt();
		date = in.readLong();
		size = in.readLong();
		mimeType = in.readString();
		// A parcel has no boolean write here, so a byte is used. Any nonzero byte reads as true,
		// matching the 1/0 written in writeToParcel.
		isSelect = in.readByte() != 0;
		beizhu = in.readString();
		xxid = in.readString();
		upPicUrl = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
	 * allocates an array and leaves every slot null.
	 */
	public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel in) {
			return new ImageInfo(in);
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};
	
   
	/**
	 * getBeizhu, getUpPicUrl and getXxid map null to "". The other string getters can still return
	 * null.
	 */
	public String getBeizhu() {
		if(null == beizhu) {
			return "";
		}
		return beizhu;
	}

	public long getDate() {
		return date;
	}

	public String getFileName() {
		return fileName;
	}

	

	public String getFilePath() {
		return filePath;
	}

	public String getId() {
		return id;
	}

	public String getMimeType() {
		return mimeType;
	}

	public long getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	


	
	public String getUpPicUrl() {
		if(null == upPicUrl) {
			return "";
		}
		return upPicUrl;
	}
	
	public String getXxid() {
		if(null == xxid) {
			return "";
		}
		return xxid;
	}
	
	
	public boolean isSelect() {
		return isSelect;
	}

	
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	public void setUpPicUrl(String upPicUrl) {
		this.upPicUrl = upPicUrl;
	}
	
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	
	/**
	 * The text leaves out newFileName, status, beizhu, xxid and upPicUrl.
	 */
	@Override
	public String toString() {
		return "ImageInfo [id=" + id + ", title=" + title + ", fileName="
				+ fileName + ", filePath=" + filePath + ", date=" + date
				+ ", size=" + size + ", mimeType=" + mimeType + ", isSelect="
				+ isSelect + "]";
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order must stay identical to the read order in the Parcel constructor.
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(fileName);
		parcel.writeString(newFileName);
		parcel.writeString(filePath);
		parcel.writeInt(status);
		parcel.writeLong(date);
		parcel.writeLong(size);
		parcel.writeString(mimeType);
		// The boolean is written as 1 or 0 and read back as nonzero or zero.
		parcel.writeByte((byte) (isSelect ? 1 : 0));
		parcel.writeString(beizhu);
		parcel.writeString(xxid);
		parcel.writeString(upPicUrl);
	}
}
