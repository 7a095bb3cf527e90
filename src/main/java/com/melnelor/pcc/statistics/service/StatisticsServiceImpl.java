/*
 * Builds monthly statistics snapshots and serves report tables drawn from SQL statements kept in
 * dynamicsql/statistic.xml. Two scheduled jobs run on the same cron expression. countMonth
 * refreshes the per-topic month tables with raw SQL inserts, and doMonthStats stores StatsResult
 * entities grouped by dictionary items. Each refresh first deletes the current year and month's
 * rows, so a rerun in the same month replaces that month's data instead of adding to it. The
 * get*List methods reshape query rows into a StatisticsResultDTO: a header list plus named rows of
 * values, where the header and the values line up by position.
 */
package com.melnelor.pcc.statistics.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.configuration.DynamicSqlConfig;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.service.DictionaryService;
import com.melnelor.dcc.setting.pubService.SettingPubService;
import com.melnelor.pcc.sms.service.SmsLoggersService;
import com.melnelor.pcc.statistics.dto.StatisticsResultDTO;
import com.melnelor.pcc.statistics.dto.StatisticsRowDTO;
import com.melnelor.pcc.statistics.entity.instance.StatsResult;
import com.melnelor.pcc.statistics.entity.instance.StatsResultEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("statisticsService")
public class StatisticsServiceImpl implements StatisticsService {

	/**
	 * Every query, insert and delete in this class goes through this DAO.
	 */
	@Resource
	private HibernateDao baseDao;
	
	@Resource
	private SettingPubService settingPubService;
	@Resource
	private SmsLoggersService smsLoggersService;
	@Resource
	private DictionaryService dictionaryService;
	
	/**
	 * Runs the six month refreshes in a fixed order. Each one except countMonthYssz catches and
	 * logs its own exceptions. An exception from the delete in countMonthYssz escapes this method
	 * and skips the refreshes after it.
	 */
	@Scheduled(cron = "${statistics.cron}")
	public void countMonth() {
		countMonthRisk();
		countMonthYssz();
		countMonthGczt();
		countMonthYdzt();
		countMonthBjxl();
		countSx();
	}
	/**
	 * Copies one row per result of riskStatistic_List into the risk month table, stamped with the
	 * current year and month.
	 */
	public void countMonthRisk(){
		try{
		// Clearing the current month first is what lets the job run more than once a month without
		// writing duplicate rows.
		deleteCurMonthData("sta_risk_month");
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "riskStatistic_List");  
		
		// The list statement takes no named parameters, so it gets an empty map. Unlike the other
		// refreshes, it is given no startTime/endTime window.
		List<Map<String, Object>> list = baseDao.localQueryMap(config.getDbName(), config.getMixSqlStr(), new HashMap<String, Object>());
		
		if(list == null && list.size() == 0){
			return;
		}
		
    	DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "riskStatistic_Add");  
		for(Map<String, Object> map : list){
			Map<String, Object> exe_args = new HashMap<>();
			exe_args.put("name", map.get("NAME"));
			exe_args.put("orgName", map.get("ORGNAME"));
			exe_args.put("businessId",map.get("BUSINESSID"));
			
			Calendar c = Calendar.getInstance();
			
			exe_args.put("year", c.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, so January is 0 and is stored as 1.
			exe_args.put("month", c.get(Calendar.MONTH)+1);
			exe_args.put("countNum", map.get("RISKNUM"));
			baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
		}
		}catch(Exception ex){
			Loggers.error(ex);
		}
	}
	public void countMonthYssz(){
		// This delete runs once, before the loop, and outside any try block. The inserts for every
		// configured name then add up in the same month table.
		deleteCurMonthData("sta_ydmj_month");
		
		// When the property is absent, the built-in comma-separated list is used. Each entry is
		// passed on as a business type name.
		String[] ysszNames = GlobalProperties.getProperty("yssz.names", "选址意见书,用地规划许可证,工程规划许可证副本,工程规划许可证正本").split(",");
		for(String name : ysszNames){
			countMonthBusiness(name);
		}
	}
	/**
	 * Inserts the current month's figures for one named business type. When called on its own, it
	 * deletes nothing first, so the rows it writes add to whatever the table already holds for
	 * this month.
	 */
	public void countMonthBusiness(String businessType){
		try{
			DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "ysszStatistic_List");  
			Map<String, Object> args = new HashMap<>();
			//设置规定时间
			args.put("startTime", getFirstDayOfMonth());
			args.put("endTime", getLastDayOfMonth());
			
			// The type name is used as a setting key. Its value must be a comma-separated list of
			// business ids, for example "3,7" becomes ["3","7"]. With no setting, the type is
			// logged and skipped, and the other names still run.
			String businessIds = settingPubService.getEnvVariableValue(businessType);
			if(businessIds == null){
				Loggers.error("业务类型未配置："+businessType);
				return;
			}
			args.put("businessId", businessIds.split(","));
			List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), config.getMixSqlStr(), args);
			
			if(list == null && list.size() == 0){
				return;
			}
			
			DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql","statistic.xml", "ysszStatistic_Add");  
			Calendar cale = Calendar.getInstance();
			for(Map<String, Object> map : list){
				Map<String, Object> exe_args = new HashMap<>();
				// The stored business name is the configured type name, not the ids it resolved
				// to.
				exe_args.put("businessName", businessType);
				exe_args.put("orgName", map.get("ORGNAME"));
				exe_args.put("year", cale.get(Calendar.YEAR));
				exe_args.put("month", cale.get(Calendar.MONTH)+1);
				exe_args.put("fjNum", map.get("FJNUM"));
				exe_args.put("ydmj", map.get("YDMJ"));
				baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
			}
		}catch(Exception ex){
			Loggers.error(ex);
		}
	}
	/**
	 * Turns each unit's result row into one insert per column: the column name goes to jzlx and
	 * the column value to ydmj.
	 */
	public void countMonthGczt(){//工程总图
		try{
		deleteCurMonthData("sta_gczt_month");
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "gcztStatistic_List");  
		Map<String, Object> args = new HashMap<>();
		//设置规定时间
		args.put("startTime", getFirstDayOfMonth());
		args.put("endTime", getLastDayOfMonth());
		List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), config.getMixSqlStr(), args);
		
		if(list == null && list.size() == 0){
			return;
		}
    	DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql","statistic.xml", "gcztStatistic_Add");  
		Calendar cale = Calendar.getInstance();
		for(Map<String, Object> map : list){
			// A null unit name is stored as an empty string, not as null.
			String unitName = map.get("UNITNAME") == null?"":map.get("UNITNAME").toString();
			// Every column other than UNITNAME counts as a category. For example, {UNITNAME:u,
			// A:5, B:7} inserts (A,u,5) and (B,u,7). Adding a column to the query therefore adds
			// rows here.
			for(String key : map.keySet()){
				if(key.equals("UNITNAME")){
					continue;
				}
				Map<String, Object> exe_args = new HashMap<>();
				exe_args.put("jzlx", key);
				exe_args.put("orgName", unitName);
				exe_args.put("year", cale.get(Calendar.YEAR));
				exe_args.put("month", cale.get(Calendar.MONTH)+1);
				exe_args.put("ydmj", map.get(key));
				baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
			}
		}
	}catch(Exception ex){
		Loggers.error(ex);
	}
	}
	/**
	 * Works the same way as countMonthGczt, except it uses the ydzt statements, the ydzt table,
	 * and the ydlx parameter for the column name.
	 */
	public void countMonthYdzt(){  
		try{
		deleteCurMonthData("sta_ydzt_month");
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "ydztStatistic_List");  
		Map<String, Object> args = new HashMap<>();
		//设置规定时间
		args.put("startTime", getFirstDayOfMonth());
		args.put("endTime", getLastDayOfMonth());
		List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), config.getMixSqlStr(), args);
		
		if(list == null && list.size() == 0){
			return;
		}
    	DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "ydztStatistic_Add");  
		Calendar cale = Calendar.getInstance();
		for(Map<String, Object> map : list){
			String unitName = map.get("UNITNAME") == null?"":map.get("UNITNAME").toString();
			for(String key : map.keySet()){
				if(key.equals("UNITNAME")){
					continue;
				}
				Map<String, Object> exe_args = new HashMap<>();
				exe_args.put("ydlx", key);
				exe_args.put("orgName", unitName);
				exe_args.put("year", cale.get(Calendar.YEAR));
				exe_args.put("month", cale.get(Calendar.MONTH)+1);
				exe_args.put("ydmj", map.get(key));
				baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
			}
		}
	}catch(Exception ex){
		Loggers.error(ex);
	}
	}
	/**
	 * Writes one insert per result row. The row carries the unit, the business id, and five counts
	 * taken from fixed column names. A missing column is passed as null.
	 */
	public void countMonthBjxl(){ //并件下联
		try{
		deleteCurMonthData("sta_bjxl_month");
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql","statistic.xml", "bjxlStatistic_List");
		Map<String, Object> args = new HashMap<>();
		//设置规定时间
		args.put("startTime", getFirstDayOfMonth());
		args.put("endTime", getLastDayOfMonth());
		List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), config.getMixSqlStr(), args);
		
		if(list == null && list.size() == 0){
			return;
		}
    	DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql","statistic.xml", "bjxlStatistic_Add");
		Calendar cale = Calendar.getInstance();

			for(Map<String, Object> map : list){
				String unitName = map.get("UNITNAME") == null?"":map.get("UNITNAME").toString();
				
				Map<String, Object> exe_args = new HashMap<>();
				exe_args.put("orgName", unitName);
				exe_args.put("businessId", map.get("BUSINESSID"));
				exe_args.put("year", cale.get(Calendar.YEAR));
				exe_args.put("month", cale.get(Calendar.MONTH)+1);
				
				exe_args.put("sjNum", map.get("SJNUM"));
				exe_args.put("fjNum", map.get("FJNUM"));
				exe_args.put("greenNum", map.get("GREENNUM"));
				exe_args.put("yellowNum", map.get("YELLOWNUM"));
				exe_args.put("redNum", map.get("REDNUM"));
				
				baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
			}
		}catch(Exception ex){
			Loggers.error(ex);
		}
	}
	/**
	 * Writes one insert per row, with the business id taken from the ID column and both time
	 * figures from SPENDTIME and LIMITTIME. It stores no unit name.
	 */
	public void countSx(){//时限 
		try{
		deleteCurMonthData("sta_sx_month");
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "sxStatistic_List");
		Map<String, Object> args = new HashMap<>();
		//设置规定时间
		args.put("startTime", getFirstDayOfMonth());
		args.put("endTime", getLastDayOfMonth());
		List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), config.getMixSqlStr(), args);
		
		if(list == null && list.size() == 0){
			return;
		}
    	DynamicSqlConfig addSql = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "sxStatistic_Add");  
		Calendar cale = Calendar.getInstance(); 

			for(Map<String, Object> map : list){
				Map<String, Object> exe_args = new HashMap<>();
				exe_args.put("businessId",map.get("ID"));

				exe_args.put("year", cale.get(Calendar.YEAR));
				exe_args.put("month", cale.get(Calendar.MONTH)+1);
				exe_args.put("spendTime", map.get("SPENDTIME"));
				exe_args.put("limitTime", map.get("LIMITTIME"));
				baseDao.executeSql(addSql.getDbName(), addSql.getMixSqlStr(), exe_args);
			}
		}catch(Exception ex){
			Loggers.error(ex);
		}
	}
	/**
	 * Shares its cron expression with countMonth, so both jobs fire together. Each doStatistics
	 * call handles its own errors, so a failure in one stats type does not stop the others.
	 */
	@Override
	@Scheduled(cron = "${statistics.cron}")
	@Transactional
	public void doMonthStats() {
		
		doStatistics("certNumStats_List","发证数量统计");
		doStatistics("certAreaStats_List","发证面积统计");
		doStatistics("landSpecialStats_List", "用地专题统计");//用地专题统计
		doStatistics("engineSpecialStats_List","工程专题统计"); //工程专题统计
		doStatistics("riskStats_List", "风险预警统计");
	    doStatistics("timeStateStats_List", "时限状态统计");//时限状态统计
		doStatistics("projectNumStats_List", "收发件统计");
		doStatistics("spendTimeStats_List", "办理时间统计");
		
	}
	/**
	 * 
	 * @param listConfigId : statistic.xml/id（根据sql查询出所需条件）
	 * @param statsType :字典表名称（根据字典配置生成按字典条件查询参数字段）
	 */
	@Transactional
	public void doStatistics(String listConfigId, String statsType){
		// Removes this month's entities for the stats type before the dictionary is checked. If
		// the dictionary is missing, the month is left empty for that type.
		try{
		deleteCurStatsData(statsType);
		//根据名称path查询字典 
		DataDictionary dataDictionary = dictionaryService.getDataDictionaryByNamePath(statsType, -1);
		if(dataDictionary == null){
			return;
		}
		if(dataDictionary.getDictionaryItems() == null){
			return;
		}
		for(DictionaryItem item : dataDictionary.getDictionaryItems()){
			// Items with no value have no type ids to filter on and produce no rows.
			if(StringUtil.isEmpty(item.getValue())){
				continue;
			}
			DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", listConfigId);
			Map<String, Object> args = new HashMap<>();
			//类型ID转为String数组 
			args.put("typeIds", item.getValue().split(",")); 
			//实际替换sql语句
			String sql = config.getMixSqlStr(args.keySet(),null,config.getEndsqlStr());
			//自定义sql语句查询
			List<Map<String, Object>> list = baseDao.sqlAsMap(config.getDbName(), sql, args);
			if(list == null && list.size() == 0){
				return;
			}
			Calendar cale = Calendar.getInstance();
			for(Map<String, Object> map : list){
				// One entity is saved per result row. It records the item name as type and the
				// unsplit item value as typeId.
				StatsResult result = new StatsResultEntity();
				result.setStatsType(statsType); 
				result.setMonth(cale.get(Calendar.MONTH)+1);
				result.setYear(cale.get(Calendar.YEAR));
				result.setType(item.getName());
				result.setTypeId(item.getValue()); 
				// A null UNITID or BID becomes 0. A value that is not an integer string throws
				// NumberFormatException, which is caught below and ends this stats type, including
				// the items not yet processed.
				result.setUnitId(Integer.parseInt((map.get("UNITID") == null?"0":map.get("UNITID").toString()))); 
				result.setUnitName((map.get("UNITNAME") == null ? "" : map.get("UNITNAME").toString()));
				// A null VALUE is stored as 0.0. Otherwise the column's string form is parsed as a
				// double.
				result.setValue(Double.valueOf(map.get("VALUE") == null ? "0" : map.get("VALUE").toString()));
				result.setBusinessId(Integer.parseInt(map.get("BID") == null ? "0" : map.get("BID").toString()));
				baseDao.save(result);
			}
				
			
		}}catch(Exception ex){
			// Errors here are logged through smsLoggersService, not through Loggers as in the
			// month refreshes.
			smsLoggersService.error(ex);
		}
	}
	 
	/**
	 * Loads every StatsResultEntity matching the current year, month and statsType, then deletes
	 * them one by one through the DAO.
	 */
	protected void deleteCurStatsData(String statsType) {
		Calendar cale = Calendar.getInstance();
		int year = cale.get(Calendar.YEAR);
		int month = cale.get(Calendar.MONTH)+1;
		List<Criterion> criterions = new ArrayList<>();
		criterions.add(Restrictions.eq("year", year));
		criterions.add(Restrictions.eq("month", month));
		criterions.add(Restrictions.eq("statsType", statsType));
		List<StatsResult> list = baseDao.criteria(StatsResultEntity.class, criterions);
		if(list == null && list.size() == 0){
			return;
		}
		for(StatsResult entity : list){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * Builds one row per risk-type dictionary item, with that type's VALUE column in query order.
	 * If the dictionary is missing, an empty DTO is returned.
	 */
	@Override
	public StatisticsResultDTO getRiskInfoList(String[] businessIds,String startDate, String endDate) {
		StatisticsResultDTO result = new StatisticsResultDTO();
		DataDictionary dic = dictionaryService.getDataDictionaryByNamePath("风险预警统计", -1);
		if(dic == null){
			return result;
		}
		List<DictionaryItem> dictionaryItemList = dic.getDictionaryItems();
		// Only the first item whose query returns data fills the header, taken from its NAME
		// column. Items that return nothing are skipped before the flag changes. Later rows line
		// up with that header only if their queries return the NAMEs in the same order.
		Boolean  first = true;
		List<StatisticsRowDTO> rows = new ArrayList<StatisticsRowDTO>();
		List<Object> header=new ArrayList<Object>();
		//遍历风险类型
		for(DictionaryItem item : dictionaryItemList){
			StatisticsRowDTO row = new StatisticsRowDTO();
			DynamicSqlConfig infoConfig = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "getRiskList_Year");
			Map<String, Object> args = new HashMap<>();
			args.put("businessIds", businessIds);
			args.put("startTime", startDate);
			args.put("endTime", endDate);
			args.put("riskType", item.getName());
			List<Map<String, Object>> dataList = baseDao.sqlAsMap(infoConfig.getDbName(), infoConfig.getMixSqlStr(), args);
			if(dataList == null || dataList.size() == 0){
				  continue;
			  }
			List<Object> values = new ArrayList<Object>();
			//遍历出不同年份的相同风险
			for(Map<String, Object> map : dataList){
			  if(first){
				  header.add(map.get("NAME"));
			  }
			  values.add(map.get("VALUE"));
			}
			first = false;
			row.setName(item.getName());
			row.setData(values);
			rows.add(row);
		}
		
		result.setHeader(header);
		result.setRows(rows);
		return result;
	}

	/**
	 * 按时效统计
	 */
	@Override
	public StatisticsResultDTO getSxList(String[] businessIds, String startTime, String endTime) {
		StatisticsResultDTO result = new StatisticsResultDTO();
		
		// Transposes the query result. The NAME column becomes the header, and every other column
		// becomes a row holding that column's value from each result row.
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "getSpendTimeList"); 
		Map<String,Object> args = new HashMap<String, Object>();
		args.put("startTime", startTime);
		args.put("endTime", endTime);
		args.put("businessIds", businessIds);
		List<LinkedHashMap<String,Object>> list=baseDao.sqlAsLinkedHashMap(config.getDbName(), config.getMixSqlStr(), args);
		
		// Returns null, not an empty DTO, when the query returns no rows.
		if(list==null||list.size()==0){
			return null;
		}
		List<Object> headers = new ArrayList<Object>();
		List<StatisticsRowDTO> rows = new ArrayList<>();
		// Column order comes from the first row's LinkedHashMap. For example, rows
		// {NAME:a,X:1,Y:2} and {NAME:b,X:3,Y:4} give header [a,b] and rows [Y:[2,4], X:[1,3]].
		Map<String, Object> fMap = list.get(0);
		for(String key : fMap.keySet()){
			StatisticsRowDTO row = new StatisticsRowDTO();
			List<Object> values = new ArrayList<>();
			row.setName(key);
			for(Map<String,Object> map : list){
				if(key.equals("NAME")){
					headers.add(map.get(key));
				}else{
					values.add(map.get(key));
				}
			}
			if(!key.equals("NAME")){//name是用来作表头的，所以不用填充rows
				row.setData(values);
				// Inserting at index 0 puts the rows in the reverse of the column order.
				rows.add(0, row);
			}
		}
		result.setHeader(headers);
		result.setRows(rows);
		return result;
	}
	
	
	/**
	 * 办件情况统计
	 */
	@Override
	public StatisticsResultDTO getBjqkList(String[] businessIds, String startTime, String endTime) {
		// Reshapes the getProjectNumList result the same way getSxList does: NAME values form the
		// header, the other columns become rows in reverse column order, and no data gives null.
		StatisticsResultDTO result = new StatisticsResultDTO();
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql/statistic.xml", "getProjectNumList"); 
		Map<String,Object> args = new HashMap<String, Object>();
		args.put("startTime", startTime);
		args.put("endTime", endTime);
		args.put("businessIds", businessIds);
		
		List<LinkedHashMap<String,Object>> list=baseDao.sqlAsLinkedHashMap(config.getDbName(), config.getMixSqlStr(), args);
		if(list==null||list.size()==0){
			return null;
		}
		List<Object> headers = new ArrayList<Object>();
		List<StatisticsRowDTO> rows = new ArrayList<StatisticsRowDTO>();
		
		 Map<String, Object> firstMap = list.get(0);
		 for(String key : firstMap.keySet()){
			List<Object> values = new ArrayList<Object>();
			StatisticsRowDTO row = new StatisticsRowDTO(); 
			row.setName(key);
			for(Map<String,Object> map : list){
				if(key.equals("NAME")){
					headers.add(map.get(key));
				}else{
					values.add(map.get(key));
				}
			}
			if(!key.equals("NAME")){
				row.setData(values);
				rows.add(0, row);
			}
		 }
		 result.setHeader(headers);
		 result.setRows(rows);
		return result;
	}
	
	@Override
	public StatisticsResultDTO getGhspYearList(String configId, Integer sYear, Integer eYear, Integer sMonth, Integer eMonth, String[] orgNames) {
		// Runs the configured statement once per year and builds one row per year. The row holds
		// every non-NAME value of every result row, flattened in order.
		StatisticsResultDTO result = new StatisticsResultDTO();
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql", "statistic.xml", configId);
		List<Object> header = new ArrayList<Object>();
		List<StatisticsRowDTO> rows = new ArrayList<StatisticsRowDTO>();
		boolean isFirst = true;
		// Both bounds are included. For example, sYear 2 and eYear 4 run the query for 2, 3 and 4,
		// and each year gets the same month range and org names.
		for(Integer year = sYear; year <= eYear; year++){
			StatisticsRowDTO row = new StatisticsRowDTO();
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("year", year);
			args.put("startMonth", sMonth);
			args.put("endMonth", eMonth);
			args.put("orgNames", orgNames);
			List<LinkedHashMap<String, Object>> list = baseDao.sqlAsLinkedHashMap(config.getDbName(), config.getMixSqlStr(), args);
			if(list == null || list.size() == 0){
				continue;
			}
			List<Object> values = new ArrayList<Object>();
			// With 2 result rows of 3 value columns each, a year's row holds 6 values in
			// row-then-column order. The header holds only the 2 NAMEs.
			for(HashMap<String, Object> map : list){
				for(String key : map.keySet()){
					if(key.equals("NAME")){
						if(isFirst){
							header.add(map.get("NAME"));
						}
					}else{
						values.add(map.get(key));
					}
				}
			}
			// The header is set by the first year that returned data. Years without data get no
			// row, so row names may skip years.
			isFirst = false;
			row.setName(year.toString());
			row.setData(values);
			rows.add(row);
		}
		result.setHeader(header);
		result.setRows(rows);
		return result;
	}
	
	@Override
	public StatisticsResultDTO getGhspMonthList(String configId, Integer year, Integer sMonth, Integer eMonth, String[] orgNames) {
		StatisticsResultDTO result = new StatisticsResultDTO();
		// Runs the configured statement once per month from sMonth to eMonth, both included, for
		// one year, and shapes the result exactly as getGhspYearList does, with row names being
		// month numbers.
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo("dynamicsql", "statistic.xml", configId);
		List<Object> header = new ArrayList<Object>();
		List<StatisticsRowDTO> rows = new ArrayList<StatisticsRowDTO>();
		boolean isFirst = true;
		for(Integer month = sMonth; month <= eMonth; month++){
			StatisticsRowDTO row = new StatisticsRowDTO();
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("year", year);
			args.put("month", (month < 0 ? "0"+month : month));
			args.put("orgNames", orgNames);
			List<LinkedHashMap<String, Object>> list = baseDao.sqlAsLinkedHashMap(config.getDbName(), config.getMixSqlStr(), args);
			if(list == null || list.size() == 0){
				continue;
			}
			List<Object> values = new ArrayList<Object>();
			for(HashMap<String, Object> map : list){
				for(String key : map.keySet()){
					if(key.equals("NAME")){
						if(isFirst){
							header.add(map.get("NAME"));
						}
					}else{
						values.add(map.get(key));
					}
				}
			}
			isFirst = false;
			row.setName(month.toString());
			row.setData(values);
			rows.add(row);
		}
		result.setHeader(header);
		result.setRows(rows);
		return result;
	}
	
	/**
	 * 得到当前月的第一天
	 * @return
	 */
	private Calendar getFirstDayOfMonth(){
		// Returns the first day of the current month at the current time of day. Adding 0 months
		// leaves the date unchanged.
		Calendar cale = Calendar.getInstance();
		cale.add(Calendar.MONTH, 0);
		cale.set(Calendar.DAY_OF_MONTH, 1);
		return cale;
	}
	/**
	 * 得到当前月的最后一天
	 * @return
	 */
	private Calendar getLastDayOfMonth(){
		// With the default lenient Calendar, day 0 rolls back to the last day of the month before.
		// For example, on 15 March, adding one month gives 15 April, and day 0 gives 31 March. The
		// current time of day is kept.
		Calendar cale = Calendar.getInstance();
		cale.add(Calendar.MONTH, 1);
		cale.set(Calendar.DAY_OF_MONTH, 0);
		return cale;
	}
	
    /**
     * Deletes the current year and month's rows from the named table. The table name is joined
     * into the SQL text, while year and month are bound as named parameters.
     */
    private void deleteCurMonthData(String tableName){
    	Calendar cale = Calendar.getInstance();
		int year = cale.get(Calendar.YEAR);
		int month = cale.get(Calendar.MONTH)+1;
		Map<String,Object> args = new HashMap<>();
		args.put("year", year);
		args.put("month", month);
		
		String sql = "delete "+tableName+" t where t.year=:year and t.month=:month";
		// The delete always targets the "instances" database, whatever database the insert
		// statements are configured for.
		baseDao.executeSql("instances", sql, args);
    }
		
}
