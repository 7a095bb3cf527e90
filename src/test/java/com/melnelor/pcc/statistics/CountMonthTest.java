/*
 * Runs countMonth twice over a few cases and checks this month's rows of six monthly tables; the
 * rows must equal those of a single run, so a rerun replaces the month's rows instead of adding to
 * them.
 */
package com.melnelor.pcc.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melnelor.pcc.statistics.service.StatisticsServiceImpl;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;

/** countMonth fills this month's rows of the six sta_*_month tables. */
@SpringBootTest
@Sql("/clean.sql")
class CountMonthTest {

	@Autowired
	StatisticsServiceImpl statisticsService;
	@Autowired
	JdbcTemplate jdbc;

	private String rows(String sql) {
		// Limits each check to the current year and month and sorts by the first two columns, so
		// the expected text has a fixed order.
		return jdbc.queryForList(sql + " and year = extract(year from sysdate) and month = extract(month from sysdate)"
				+ " order by 1, 2").toString();
	}

	@Test
	void countsThisMonthsCasesAndReplacesTheMonthOnRerun() {
		jdbc.execute("insert into dcc_setting values ('用地规划许可证', '101,102')");
		// Case 4 has both dates in last month and shows up in no table; case 3 has only its second
		// date in this month, and case 2 has only its first.
		jdbc.execute("insert into pcc_case values"
				+ " (1, 101, 1, 'A', sysdate, sysdate, 10, '1', 'R', 4, 10, 'green'),"
				+ " (2, 102, 1, 'A', sysdate, null, 20, '2', 'B', 8, 10, 'red'),"
				+ " (3, 101, 2, 'B', add_months(sysdate, -1), sysdate, 5, '1', 'M', 6, 20, 'yellow'),"
				+ " (4, 101, 2, 'B', add_months(sysdate, -1), add_months(sysdate, -1), 99, '1', 'R', 99, 99, 'red')");
		// Case 4's risk falls outside the month, so branch A gets one count for business 101 and
		// one for 102.
		jdbc.execute("insert into pcc_case_risk values (1, 'r1', '超期'), (2, 'r1', '超期'), (4, 'r1', '超期')");

		statisticsService.countMonth();
		statisticsService.countMonth();

		assertEquals("[{NAME=超期, ORGNAME=A, BUSINESSID=101, COUNTNUM=1}, {NAME=超期, ORGNAME=A, BUSINESSID=102, COUNTNUM=1}]",
				rows("select name, orgname, businessid, countnum from sta_risk_month where 1=1"));
		assertEquals("[{BUSINESSNAME=用地规划许可证, ORGNAME=A, FJNUM=1, YDMJ=10.0}, {BUSINESSNAME=用地规划许可证, ORGNAME=B, FJNUM=1, YDMJ=5.0}]",
				rows("select businessname, orgname, fjnum, ydmj from sta_ydmj_month where 1=1"));
		assertEquals("[{ORGNAME=A, JZLX=住宅, YDMJ=10.0}, {ORGNAME=B, JZLX=住宅, YDMJ=5.0}]",
				rows("select orgname, jzlx, ydmj from sta_gczt_month where ydmj > 0"));
		assertEquals("[{ORGNAME=A, YDLX=居住用地, YDMJ=10.0}, {ORGNAME=B, YDLX=工业用地, YDMJ=5.0}]",
				rows("select orgname, ydlx, ydmj from sta_ydzt_month where ydmj > 0"));
		// SJNUM counts the cases whose first date is in this month and FJNUM those whose second
		// date is: case 2 has no second date, and case 3's first date is in last month.
		assertEquals("[{ORGNAME=A, BUSINESSID=101, SJNUM=1, FJNUM=1, GREENNUM=1, YELLOWNUM=0, REDNUM=0},"
				+ " {ORGNAME=A, BUSINESSID=102, SJNUM=1, FJNUM=0, GREENNUM=0, YELLOWNUM=0, REDNUM=1},"
				+ " {ORGNAME=B, BUSINESSID=101, SJNUM=0, FJNUM=1, GREENNUM=0, YELLOWNUM=1, REDNUM=0}]",
				rows("select orgname, businessid, sjnum, fjnum, greennum, yellownum, rednum from sta_bjxl_month where 1=1"));
		// Only business 101 has cases whose second date is in this month, 1 and 3: spend (4 + 6) /
		// 2 = 5, limit (10 + 20) / 2 = 15.
		assertEquals("[{BUSINESSID=101, SPENDTIME=5.0, LIMITTIME=15.0}]",
				rows("select businessid, spendtime, limittime from sta_sx_month where 1=1"));
	}
}
