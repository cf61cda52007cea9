// Stand-in for the platform's com.ai.bss.infrastructure.protocol.ResponseResult (not served by any registry):
// the answer of an endpoint, written as JSON with the count and the data.
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {

	private Integer count;// 条数
	private Object data;// 数据

	public static ResponseResult sucess(Integer count, Object data) {
		ResponseResult responseResult = new ResponseResult();
		responseResult.setCount(count);
		responseResult.setData(data);
		return responseResult;
	}

	public Integer getCount() {
		return count;
	}

	public Object getData() {
		return data;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
