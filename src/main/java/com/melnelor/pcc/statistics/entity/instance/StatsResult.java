/*
 * The setters through which one computed statistic gets its type, value, unit, year, month,
 * statistics type and business.
 */
package com.melnelor.pcc.statistics.entity.instance;

/** 统计结果 */
public interface StatsResult {

	void setType(String type);

	void setTypeId(String typeId);

	void setValue(Double value);

	void setUnitId(Integer unitId);

	void setUnitName(String unitName);

	void setYear(Integer year);

	void setMonth(Integer month);

	void setStatsType(String statsType);

	void setBusinessId(Integer businessId);
}
