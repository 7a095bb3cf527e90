/*
 * Declares the monthly statistics job and the reads that turn the stored monthly figures into
 * tables of a header and rows.
 */
package com.melnelor.pcc.statistics.service;

import com.melnelor.pcc.statistics.dto.StatisticsResultDTO;

public interface StatisticsService {

	/**
	 * Fills the current month's results; a second run in the same month leaves the same figures,
	 * not doubled ones.
	 */
	void doMonthStats();

	StatisticsResultDTO getRiskInfoList(String[] businessIds, String startDate, String endDate);

	StatisticsResultDTO getSxList(String[] businessIds, String startTime, String endTime);

	StatisticsResultDTO getBjqkList(String[] businessIds, String startTime, String endTime);

	StatisticsResultDTO getGhspYearList(String configId, Integer sYear, Integer eYear, Integer sMonth, Integer eMonth, String[] orgNames);

	StatisticsResultDTO getGhspMonthList(String configId, Integer year, Integer sMonth, Integer eMonth, String[] orgNames);
}
