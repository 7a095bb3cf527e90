/*
 * Runs one paged query from a statement kept in an XML file: it loads the statement, keeps only
 * the parameters that have a value so that only those add their conditions, counts the rows of the
 * built SQL, then fetches the asked page, and returns an ordered map of total, then rows.
 */
package com.melnelor.pcc.query.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.configuration.DynamicSqlConfig;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.pcc.query.vo.QueryParamDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/** 动态分页查询：按给定的参数拼接语句的条件，返回总行数与所请求页的行 */
@Service("dynamicQueryService")
public class DynamicQueryService {

	@Resource
	private HibernateDao baseDao;

	public Map<String, Object> searchPageList(QueryParamDTO paramDTO) {
		DynamicSqlConfig config = DynamicSqlConfig.getConfigInfo(paramDTO.getSqlFile(), paramDTO.getSqlId());
		// A copy, so dropping the blank values leaves the request's own map as it was.
		Map<String, Object> args = new HashMap<>(paramDTO.getParams());
		// Only the params that are given add their conditions.
		args.values().removeIf(value -> value == null || StringUtil.isEmpty(value.toString()));
		String sql = config.getMixSqlStr(args.keySet(), null, config.getEndsqlStr());

		Map<String, Object> page = new LinkedHashMap<>();
		page.put("total", baseDao.sqlAsMap(config.getDbName(), "select count(*) TOTAL from (" + sql + ")", args).get(0).get("TOTAL"));
		// Added only after the count, which needs no paging values; page 3 with size 10 skips 20
		// rows.
		args.put("pageOffset", (paramDTO.getPage() - 1) * paramDTO.getSize());
		args.put("pageSize", paramDTO.getSize());
		page.put("rows", baseDao.sqlAsMap(config.getDbName(), sql + " offset :pageOffset rows fetch next :pageSize rows only", args));
		return page;
	}
}
