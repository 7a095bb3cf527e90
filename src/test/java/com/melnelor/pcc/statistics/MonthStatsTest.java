/*
 * Calls the test endpoint, which runs doMonthStats, and reads back this month's sta_result_month
 * rows of one statistics type by unit and business; the dictionaries name the statistics types,
 * and each of their items gives a result type and the business ids it covers.
 */
package com.melnelor.pcc.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;

/** GET .../test: doMonthStats into STA_RESULT_MONTH. */
@SpringBootTest
@AutoConfigureMockMvc
@Sql("/clean.sql")
class MonthStatsTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	JdbcTemplate jdbc;

	private String results(String statsType) {
		return jdbc.queryForList("select unitname, businessid, type, value from sta_result_month where statstype = ?"
				+ " and year = extract(year from sysdate) and month = extract(month from sysdate)"
				+ " order by unitname, businessid", statsType).toString();
	}

	@Test
	void countsAndSumsThisMonthsCertificatesOncePerMonth() throws Exception {
		jdbc.execute("insert into dcc_dictionary values (1, '发证数量统计'), (2, '发证面积统计')");
		// The item with an empty id list covers no business, so 许可证 is the only type in the
		// results.
		jdbc.execute("insert into dcc_dictionary_item values (1, '许可证', '101,102', 1), (1, '空项', '', 2),"
				+ " (2, '许可证', '101,102', 1)");
		// Counts: A has two cases of 101 and one of 102, B has one of 102; areas: A's 101 is 10 +
		// 20 = 30. Case 5 is in last month and adds nothing.
		jdbc.execute("insert into pcc_case (id, businessid, unitid, unitname, fzdate, ydmj) values"
				+ " (1, 101, 1, 'A', sysdate, 10), (2, 101, 1, 'A', sysdate, 20), (3, 102, 1, 'A', sysdate, 5),"
				+ " (4, 102, 2, 'B', sysdate, 7), (5, 102, 2, 'B', add_months(sysdate, -1), 100)");

		mvc.perform(get("/pcc/statistics/v1/test")).andExpect(content().json("{success:true}"));
		// The figures expected afterwards are those of one run, so the second run replaces the
		// month rather than adding to it.
		mvc.perform(get("/pcc/statistics/v1/test"));

		assertEquals("[{UNITNAME=A, BUSINESSID=101, TYPE=许可证, VALUE=2.0}, {UNITNAME=A, BUSINESSID=102, TYPE=许可证, VALUE=1.0},"
				+ " {UNITNAME=B, BUSINESSID=102, TYPE=许可证, VALUE=1.0}]", results("发证数量统计"));
		assertEquals("[{UNITNAME=A, BUSINESSID=101, TYPE=许可证, VALUE=30.0}, {UNITNAME=A, BUSINESSID=102, TYPE=许可证, VALUE=5.0},"
				+ " {UNITNAME=B, BUSINESSID=102, TYPE=许可证, VALUE=7.0}]", results("发证面积统计"));
	}

	@Test
	void averagesTheTimeSpentOnThisMonthsCertificates() throws Exception {
		jdbc.execute("insert into dcc_dictionary values (1, '办理时间统计')");
		jdbc.execute("insert into dcc_dictionary_item values (1, '许可证', '101', 1)");
		// Average over this month's cases: (4 + 8) / 2 = 6; the case from last month, with 60, is
		// left out.
		jdbc.execute("insert into pcc_case (id, businessid, unitid, unitname, fzdate, spendtime) values"
				+ " (1, 101, 1, 'A', sysdate, 4), (2, 101, 1, 'A', sysdate, 8), (3, 101, 1, 'A', add_months(sysdate, -1), 60)");

		mvc.perform(get("/pcc/statistics/v1/test"));

		assertEquals("[{UNITNAME=A, BUSINESSID=101, TYPE=许可证, VALUE=6.0}]", results("办理时间统计"));
	}
}
