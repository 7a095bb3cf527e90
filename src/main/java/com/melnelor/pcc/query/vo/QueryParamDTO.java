/*
 * Carries one paged query request: the file and id of the statement, the condition values by
 * parameter name, the page counted from 1, and the page size; page and size stay 1 and 10 when the
 * request leaves them out.
 */
package com.melnelor.pcc.query.vo;

import java.util.HashMap;
import java.util.Map;

/** 动态查询参数：语句所在文件与标识、查询条件、页码与每页行数 */
public class QueryParamDTO {

	private String sqlFile;// 语句文件，如 dynamicsql/statistic.xml
	private String sqlId;// 语句标识
	/**
	 * Starts empty, so a request without params adds no conditions.
	 */
	private Map<String, Object> params = new HashMap<>();
	private int page = 1;// 页码，从1开始
	private int size = 10;// 每页行数

	public String getSqlFile() {
		return sqlFile;
	}

	public void setSqlFile(String sqlFile) {
		this.sqlFile = sqlFile;
	}

	public String getSqlId() {
		return sqlId;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
