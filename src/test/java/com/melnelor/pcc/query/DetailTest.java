/*
 * Posts paged detail queries of the getStatsDetail statement, two rows a page, and checks the JSON
 * that comes back; the clean script runs before each test, so only the rows a test inserts are
 * seen.
 */
package com.melnelor.pcc.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** POST .../detail: a page of the statistics results. */
@SpringBootTest
@AutoConfigureMockMvc
@Sql("/clean.sql")
class DetailTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	JdbcTemplate jdbc;

	/**
	 * Splices params into the body as raw JSON members, so callers quote the names and values
	 * themselves.
	 */
	private ResultActions detail(String params, int page) throws Exception {
		return mvc.perform(post("/pcc/statistics/v1/detail").contentType(MediaType.APPLICATION_JSON)
				.content("{\"sqlFile\":\"dynamicsql/statistic.xml\",\"sqlId\":\"getStatsDetail\",\"params\":{" + params
						+ "},\"page\":" + page + ",\"size\":2}"));
	}

	@Test
	void pagesThroughTheResultsOfTheMonthsAsked() throws Exception {
		// Only rows 2, 3 and 4 are in 2026 with statistics type s: row 1 is in 2025, row 6 is in
		// 2027 and row 5 has type x, so total is 3 and page 2 holds row 4 alone.
		jdbc.execute("insert into sta_result_month (id, statstype, type, unitname, year, month, value) values"
				+ " (1, 's', 't', 'A', 2025, 12, 1), (2, 's', 't', 'A', 2026, 1, 2), (3, 's', 'u', 'A', 2026, 1, 3),"
				+ " (4, 's', 't', 'B', 2026, 3, 4), (5, 'x', 't', 'A', 2026, 2, 5), (6, 's', 't', 'A', 2027, 1, 6)");
		// The service drops the blank type, so it adds no condition, and rows of both type t and
		// type u come back.
		String params = "\"startTime\":\"2026-01\",\"endTime\":\"2026-12\",\"statsType\":\"s\",\"type\":\"\"";

		detail(params, 1).andExpect(content().json(
				"{success:true,data:{total:3,rows:[{UNITNAME:'A',TYPE:'t',VALUE:2},{UNITNAME:'A',TYPE:'u',VALUE:3}]}}"));
		detail(params, 2).andExpect(content().json("{data:{total:3,rows:[{UNITNAME:'B',MONTH:3,VALUE:4}]}}"));
	}

	@Test
	void refusesAMissingStartTime() throws Exception {
		// The refusal comes out of perform as a wrapping exception, whose cause carries the
		// service's message.
		Exception refused = assertThrows(Exception.class, () -> detail("\"endTime\":\"2026-12\"", 1));
		assertEquals("开始时间未设置!", refused.getCause().getMessage());
	}
}
