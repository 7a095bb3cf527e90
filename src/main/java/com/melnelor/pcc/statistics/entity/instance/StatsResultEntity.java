/*
 * Maps one monthly statistic row of table STA_RESULT_MONTH: a value tagged by type, type id and
 * stats type for an enterprise, year and month. The @DiscriminatorColumn uses JPA's default
 * single-table inheritance, so subclasses can share this table, and rows of this class store
 * "base" in the discriminator column. The setters implement the StatsResult interface, so callers
 * can fill an instance through that interface before persisting it.
 */
package com.melnelor.pcc.statistics.entity.instance;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/** 统计结果 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "STA_RESULT_MONTH")
@DataBase("instances")
public class StatsResultEntity implements Serializable, StatsResult {
	private static final long serialVersionUID = -1684055381119358758L;

	private Integer id;// 主键
	private String type;// 类型
	private String typeId;// 类型标识
	private Double value;// 统计值
	private Integer unitId;// 企业id
	private String unitName; // 企业名称
	private Integer year;// 年
	private Integer month;// 月
	private Integer businessId;
	private String statsType;// 统计类型
	
	public StatsResultEntity() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_STA_RESULT_MONTH", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A length of 100 only limits the column in generated schema; longer values are not cut off
	 * here.
	 */
	@Column(name = "TYPE", length = 100)
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * No length is given, so the JPA default of 255 applies to this column.
	 */
	@Column(name = "TYPEID")
	public String getTypeId() {
		return typeId;
	}

	@Override
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * A wrapper Double lets a missing statistic persist as SQL NULL rather than 0.
	 */
	@Column(name = "VALUE")
	public Double getValue() {
		return value;
	}

	@Override
	public void setValue(Double value) {
		this.value = value;
	}

	@Column(name = "UNITID")
	public Integer getUnitId() {
		return unitId;
	}

	@Override
	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}

	@Column(name = "UNITNAME", length = 100)
	public String getUnitName() {
		return unitName;
	}

	@Override
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	@Column(name = "YEAR")
	public Integer getYear() {
		return year;
	}

	@Override
	public void setYear(Integer year) {
		this.year = year;
	}

	@Column(name = "MONTH")
	public Integer getMonth() {
		return month;
	}

	@Override
	public void setMonth(Integer month) {
		this.month = month;
	}

	@Column(name = "STATSTYPE", length = 100)
	public String getStatsType() {
		return statsType;
	}

	@Override
	public void setStatsType(String statsType) {
		this.statsType = statsType;
	}

	/**
	 * Mapped like unitId, as a plain nullable integer column.
	 */
	@Column(name = "BUSINESSID")
	public Integer getBusinessId() {
		return businessId;
	}
	
	@Override
	public void setBusinessId(Integer businessId) {
		this.businessId = businessId;
	}

}
