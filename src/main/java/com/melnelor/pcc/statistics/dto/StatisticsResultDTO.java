/*
 * A statistics table as the read endpoints return it: header holds the column labels, such as
 * branch names, and rows holds the named rows.
 */
package com.melnelor.pcc.statistics.dto;

import java.util.List;

/** 统计结果表：表头与各行 */
public class StatisticsResultDTO {

	private List<Object> header;
	private List<StatisticsRowDTO> rows;

	public List<Object> getHeader() {
		return header;
	}

	public void setHeader(List<Object> header) {
		this.header = header;
	}

	public List<StatisticsRowDTO> getRows() {
		return rows;
	}

	public void setRows(List<StatisticsRowDTO> rows) {
		this.rows = rows;
	}
}
