package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.util.List;

/**
 * Course files of a course (Train-GetCourseFile): IsOk, Msg and the file list.
 */
public class CoursePDF extends CommonResult {

	private static final long serialVersionUID = 1L;

	private List<CoursePDFItem> list;

	public List<CoursePDFItem> getList() {
		return list;
	}

	public void setList(List<CoursePDFItem> list) {
		this.list = list;
	}

	/**
	 * One course file: its name and the path it is downloaded from.
	 */
	public static class CoursePDFItem implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private String fileName;
		private String filePath;

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
	}

}
