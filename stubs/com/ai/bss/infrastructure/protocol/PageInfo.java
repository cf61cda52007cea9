// Stand-in for the platform's com.ai.bss.infrastructure.protocol.PageInfo (not served by any registry):
// the page asked for, page 0 being the first.
package com.ai.bss.infrastructure.protocol;

public class PageInfo {

	private Integer pageNumber;// 页码 从0开始
	private Integer pageSize;// 每页条数

	public PageInfo() {
	}

	public PageInfo(Integer pageNumber, Integer pageSize) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
