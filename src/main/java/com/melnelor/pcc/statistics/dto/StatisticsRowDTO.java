/*
 * One named row of a statistics table, such as a year, a month or a figure name, with its values
 * in data.
 */
package com.melnelor.pcc.statistics.dto;

import java.util.List;

/** 统计结果行：名称与数据 */
public class StatisticsRowDTO {

	private String name;
	private List<Object> data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Object> getData() {
		return data;
	}

	public void setData(List<Object> data) {
		this.data = data;
	}
}
