/*
 * Bean for one download with getters and setters and no logic; DownloadDao writes and reads it
 * column by column, keyed by url.
 */
package com.jalnorix.player.json;

import com.jalnorix.player.adapter.DownloadItemHolder;

import java.io.Serializable;

/**
 * One download. type: 1 app, tool or crack, 2 archive. downloadState: 1 stopped, 2 waiting,
 * 3 running. The row holder is only the screen's and is not serialized.
 */
public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key of DownloadDao's table: inserting another record with the same url replaces the row.
	 */
	private String url;
	private String name;
	private String pic;
	private String version;
	private String path;
	private int type;
	/**
	 * Stored in DownloadDao's current_size and total_size columns as int.
	 */
	private int currentSize;
	private int totalSize;
	/**
	 * 0 until set; DownloadDao sets 1 only on the unfinished rows it reads.
	 */
	private int downloadState;
	/**
	 * Set by DownloadDao from the table's finished column.
	 */
	private boolean isfinish;
	private transient DownloadItemHolder holder;

	public DownloadInfo() {
	}

	public DownloadInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setIsfinish(boolean isfinish) {
		this.isfinish = isfinish;
	}

	public DownloadItemHolder getHolder() {
		return holder;
	}

	public void setHolder(DownloadItemHolder holder) {
		this.holder = holder;
	}
}
