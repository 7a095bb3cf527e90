/*
 * Seeds the monthly statistics tables directly and checks the exact JSON of each read endpoint:
 * result sums by year or month, risk counts by branch, completion figures by branch, and time
 * averages by business.
 */
package com.melnelor.pcc.statistics;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;

/** The read endpoints over the statistics tables. */
@SpringBootTest
@AutoConfigureMockMvc
@Sql("/clean.sql")
class ReadEndpointsTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	JdbcTemplate jdbc;

	private void expect(String url, String json) throws Exception {
		// Strict comparison: an extra field, a missing field or array items in another order fail
		// the check.
		mvc.perform(get("/pcc/statistics/v1/" + url)).andExpect(content().json(json, true));
	}

	@Test
	void yearAndMonthEndpointsSumTheirStatisticsTypeByItem() throws Exception {
		String[] types = {"发证数量统计", "发证面积统计", "工程专题统计", "用地专题统计"};
		for (int i = 0; i < types.length; i++) {
			// For each type i, five rows with ids 10i to 10i+4: x for A in March 2025 with value
			// i+1, x in March 2026 with 1, y for A in May 2026 with 10+i, and y rows for B and for
			// December with 50.
			jdbc.update("insert into sta_result_month (id, statstype, type, unitname, year, month, value) values"
					+ " (?, ?, 'x', 'A', 2025, 3, ?), (?, ?, 'x', 'A', 2026, 3, 1), (?, ?, 'y', 'A', 2026, 5, ?),"
					+ " (?, ?, 'y', 'B', 2026, 5, 50), (?, ?, 'y', 'A', 2026, 12, 50)",
					10 * i, types[i], i + 1, 10 * i + 1, types[i], 10 * i + 2, types[i], 10 + i, 10 * i + 3, types[i], 10 * i + 4, types[i]);
		}
		String[] endpoints = {"business/fzqk", "business/ydmj", "gczt/ydmj", "ydzt/ydmj"};
		for (int i = 0; i < endpoints.length; i++) {
			// C has no rows, and the rows for B and for December fall outside the filter, so for i
			// = 0 the year 2025 gives [1] and 2026 gives [1, 10].
			String year = endpoints[i] + "/year?orgNames=A,C&startYear=2024&endYear=2026&startMonth=1&endMonth=6";
			expect(year, "{success:true,data:{header:['x'],rows:[{name:'2025',data:[" + (i + 1) + "]},{name:'2026',data:[1," + (10 + i) + "]}]}}");
			// Only May 2026 for A lies in months 4 to 5, giving one row named 5 with 10 + i.
			String month = endpoints[i] + "/month?orgNames=A&year=2026&startMonth=4&endMonth=5";
			expect(month, "{success:true,data:{header:['y'],rows:[{name:'5',data:[" + (10 + i) + "]}]}}");
		}
	}

	@Test
	void riskInfoGivesEachRiskTypeByBranch() throws Exception {
		jdbc.execute("insert into dcc_dictionary values (1, '风险预警统计')");
		jdbc.execute("insert into dcc_dictionary_item values (1, 'r1', '1', 1), (1, 'r2', '2', 2)");
		// March and business 103 are outside the query: r1 is 2 + 3 = 5 for A and 4 for B; r2 is 5
		// for A and 6 for B, from business 102.
		jdbc.execute("insert into sta_risk_month values ('r1', 'A', 101, 2026, 1, 2), ('r1', 'A', 101, 2026, 2, 3),"
				+ " ('r1', 'B', 101, 2026, 2, 4), ('r2', 'A', 101, 2026, 2, 5), ('r2', 'B', 102, 2026, 2, 6),"
				+ " ('r2', 'B', 101, 2026, 3, 7), ('r1', 'A', 103, 2026, 2, 8)");

		expect("riskInfo?businessIds=101,102&startDate=2026-01-01&endDate=2026-02-28",
				"{success:true,data:{header:['A','B'],rows:[{name:'r1',data:[5,4]},{name:'r2',data:[5,6]}]}}");
	}

	@Test
	void bjqkGivesEachFigureByBranch() throws Exception {
		// A's figures over January and February sum to 2, 3, 4, 5 and 6 in table order; B's
		// December 2025 row and the business 103 row are left out.
		jdbc.execute("insert into sta_bjxl_month values ('A', 101, 2026, 1, 1, 2, 3, 4, 5), ('A', 102, 2026, 2, 1, 1, 1, 1, 1),"
				+ " ('B', 101, 2026, 2, 6, 7, 8, 9, 10), ('B', 101, 2025, 12, 9, 9, 9, 9, 9), ('B', 103, 2026, 2, 9, 9, 9, 9, 9)");

		expect("bjqk?businessIds=101,102&startDate=2026-01-01&endDate=2026-02-28", "{success:true,data:{header:['A','B'],rows:["
				+ "{name:'REDNUM',data:[6,10]},{name:'YELLOWNUM',data:[5,9]},{name:'GREENNUM',data:[4,8]},"
				+ "{name:'FJNUM',data:[3,7]},{name:'SJNUM',data:[2,6]}]}}");
	}

	@Test
	void sxAveragesTimeSpentAndLimitByBusiness() throws Exception {
		// Business 101 averages January and February: spend (4 + 8) / 2 = 6, limit (10 + 20) / 2 =
		// 15; the March row of 102 and business 103 are left out.
		jdbc.execute("insert into sta_sx_month values (101, 2026, 1, 4, 10), (101, 2026, 2, 8, 20), (102, 2026, 2, 3, 5),"
				+ " (102, 2026, 3, 9, 9), (103, 2026, 2, 9, 9)");

		expect("sx?businessIds=101,102&startTime=2026-01-01&endTime=2026-02-28",
				"{success:true,data:{header:['101','102'],rows:[{name:'LIMITTIME',data:[15,5]},{name:'SPENDTIME',data:[6,3]}]}}");
	}
}
