/*
 * Exposes the statistics REST endpoints as GET and POST handlers and wraps every result with the
 * inherited success() helper. Most handlers split a comma-separated request parameter into an
 * array and pass it to StatisticsService. The year and month handlers share two service methods
 * (getGhspYearList and getGhspMonthList) and differ only in the query key string they pass first.
 * The detail handler fills in short start and end dates inside the posted parameter map before
 * calling DynamicQueryService for a paged search. No handler keeps state between requests; the
 * injected services are the only shared collaborators.
 */
package com.melnelor.pcc.statistics.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.data.impl.HibernateBaseDao;
import com.melnelor.bdf.util.exception.BaseException;
import com.melnelor.pcc.query.service.DynamicQueryService;
import com.melnelor.pcc.query.vo.QueryParamDTO;
import com.melnelor.pcc.statistics.dto.StatisticsResultDTO;
import com.melnelor.pcc.statistics.service.StatisticsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The Swagger tag groups these endpoints in the generated API docs. Every mapping below is
 * relative to StatisticsRestURL.V1, so "business/fzqk/year" is served at
 * pcc/statistics/v1/business/fzqk/year.
 */
@Api(tags = "PCC-统计")
@RestController
@RequestMapping(value = StatisticsRestURL.V1)
public class StatisticsController extends LoggedinController {

    @Resource
    HibernateBaseDao baseDao;

    /**
     * Used only by getDetail, which hands it the whole posted QueryParamDTO.
     */
    @Resource
    private DynamicQueryService dynamicQueryService;

    /**
     * Receives every request here except detail. The first string argument of its year and month
     * methods selects which statistic is built.
     */
    @Resource
    private StatisticsService statisticsService;

    /**
     * A GET request here runs doMonthStats in the request thread and returns a bare success() with
     * no data, so the caller waits until the whole monthly run finishes.
     */
    @ResponseBody
    @ApiOperation(value = "测试", notes = "测试", response = StatisticsResultDTO.class)
    @RequestMapping(value = "test", method = RequestMethod.GET)
    public String test(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Any exception from the monthly run escapes through the throws clause, and success() is
        // then not reached.
        statisticsService.doMonthStats();
        return success();
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计年发证情况", notes = "根据分局、时间段按业务统计年发证情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "business/fzqk/year", method = RequestMethod.GET)
    public String getBusinessFzqkYearList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                          @ApiParam(value = "起始年", required = true) @RequestParam(required = true) Integer startYear, // 起始年
                                          @ApiParam(value = "终止年", required = true) @RequestParam(required = true) Integer endYear, // 终止年
                                          @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                          @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                          HttpServletRequest request, HttpServletResponse response) {
        // split(",") does not trim, so "A,B" gives ["A","B"] but "A, B" gives ["A"," B"]. An empty
        // orgNames gives a one-element array holding "". The month bounds are passed through
        // unchecked.
        return success(statisticsService.getGhspYearList("getCertNumList_Year",startYear, endYear, startMonth, endMonth, orgNames.split(",")));
    }

    /**
     * Month variant: one year plus a month range, sent to getGhspMonthList instead of the year
     * method.
     */
    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计月发证情况", notes = "根据分局、时间段按业务统计月发证情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "business/fzqk/month", method = RequestMethod.GET)
    public String getBusinessFzqkMonthList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                           @ApiParam(value = "年份", required = true) @RequestParam(required = true) Integer year, //年份
                                           @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                           @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                           HttpServletRequest request, HttpServletResponse response) {
        // Same org-name splitting as the year endpoints. Only the query key separates this handler
        // from the other month handlers.
        return success(statisticsService.getGhspMonthList("getCertNumList_Month", year, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计年用地面积情况", notes = "根据分局、时间段按业务统计年用地面积情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "business/ydmj/year", method = RequestMethod.GET)
    public String getBusinessYdmjYearList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                          @ApiParam(value = "起始年", required = true) @RequestParam(required = true) Integer startYear, // 起始年
                                          @ApiParam(value = "终止年", required = true) @RequestParam(required = true) Integer endYear, // 终止年
                                          @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                          @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                          HttpServletRequest request, HttpServletResponse response) {
        // Same parameters and service call as the fzqk year endpoint; only the query key differs.
        return success(statisticsService.getGhspYearList("getCertAreaList_Year",startYear, endYear, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计月用地面积情况", notes = "根据分局、时间段按业务统计月用地面积情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "business/ydmj/month", method = RequestMethod.GET)
    public String getBusinessYdmjMonthList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                           @ApiParam(value = "年份", required = true) @RequestParam(required = true) Integer year, //年份
                                           @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                           @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                           HttpServletRequest request, HttpServletResponse response) {
        // Month counterpart of the handler above, with the matching _Month key.
        return success(statisticsService.getGhspMonthList("getCertAreaList_Month", year, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按建筑功能统计工程专题年用地面积情况", notes = "根据分局、时间段按建筑功能统计工程专题年用地面积情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "gczt/ydmj/year", method = RequestMethod.GET)
    public String getGcztYdmjYearList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                      @ApiParam(value = "起始年", required = true) @RequestParam(required = true) Integer startYear, // 起始年
                                      @ApiParam(value = "终止年", required = true) @RequestParam(required = true) Integer endYear, // 终止年
                                      @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                      @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                      HttpServletRequest request, HttpServletResponse response) {
        // Query key for the gczt year statistic. Parameter handling is the same as the other year
        // endpoints.
        return success(statisticsService.getGhspYearList("getEngineSpecialList_Year", startYear, endYear, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计工程专题月发证情况", notes = "根据分局、时间段按业务统计工程专题月发证情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "gczt/ydmj/month", method = RequestMethod.GET)
    public String getGcztYdmjMonthList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                       @ApiParam(value = "年份", required = true) @RequestParam(required = true) Integer year, //年份
                                       @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                       @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                       HttpServletRequest request, HttpServletResponse response) {
        // Month counterpart of the gczt year handler.
        return success(statisticsService.getGhspMonthList("getEngineSpecialList_Month", year, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按建筑功能统计用地专题年用地面积情况", notes = "根据分局、时间段按建筑功能统计用地专题年用地面积情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "ydzt/ydmj/year", method = RequestMethod.GET)
    public String getYdztYdmjYearList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                      @ApiParam(value = "起始年", required = true) @RequestParam(required = true) Integer startYear, // 起始年
                                      @ApiParam(value = "终止年", required = true) @RequestParam(required = true) Integer endYear, // 终止年
                                      @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                      @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                      HttpServletRequest request, HttpServletResponse response) {
        // Query key for the ydzt year statistic.
        return success(statisticsService.getGhspYearList("getLandSpecialList_Year", startYear, endYear, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据分局、时间段按业务统计用地专题月发证情况", notes = "根据分局、时间段按业务统计用地专题月发证情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "ydzt/ydmj/month", method = RequestMethod.GET)
    public String getYdztYdmjMonthList(@ApiParam(value = "分局名", required = true) @RequestParam(required = true) String orgNames, //分局名
                                       @ApiParam(value = "年份", required = true) @RequestParam(required = true) Integer year, //年份
                                       @ApiParam(value = "起始月,默认为01", defaultValue = "01", required = true) @RequestParam(required = true) Integer startMonth, // 起始月
                                       @ApiParam(value = "终止月,默认为12", defaultValue = "12", required = true) @RequestParam(required = true) Integer endMonth, // 终止月
                                       HttpServletRequest request, HttpServletResponse response) {
        // Month counterpart of the ydzt year handler.
        return success(statisticsService.getGhspMonthList("getLandSpecialList_Month", year, startMonth, endMonth, orgNames.split(",")));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据业务、时间段按分局统计风险信息", notes = "根据业务、时间段按分局统计风险信息", response = StatisticsResultDTO.class)
    @RequestMapping(value = "riskInfo", method = RequestMethod.GET)
    public String getRiskInfoList(@ApiParam(value = "业务Ids", required = true) @RequestParam(required = true) String businessIds, //业务Ids
                                  @ApiParam(value = "起始时间", required = true) @RequestParam(required = true) String startDate, //起始时间
                                  @ApiParam(value = "终止时间", required = true) @RequestParam(required = true) String endDate, //终止时间
                                  HttpServletRequest request, HttpServletResponse response) {
        // The business ids are split on commas without trimming. Both dates are passed to the
        // service as the raw strings received and are not parsed or validated here.
        return success(statisticsService.getRiskInfoList(businessIds.split(","), startDate, endDate));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据业务、时间段按分局统计办件情况", notes = "根据业务、时间段按分局统计办件情况", response = StatisticsResultDTO.class)
    @RequestMapping(value = "bjqk", method = RequestMethod.GET)
    public String getBjqkList(@ApiParam(value = "业务Ids", required = true) @RequestParam(required = true) String businessIds, //业务Ids
                              @ApiParam(value = "起始时间", required = true) @RequestParam(required = true) String startDate, //起始时间
                              @ApiParam(value = "终止时间", required = true) @RequestParam(required = true) String endDate, //终止时间
                              HttpServletRequest request, HttpServletResponse response) {
        // Same argument shape as getRiskInfoList; only the service method differs.
        return success(statisticsService.getBjqkList(businessIds.split(","), startDate, endDate));
    }

    @ResponseBody
    @ApiOperation(value = "统计：根据业务、时间段按分局统计办理时间", notes = "根据业务、时间段按分局统计办理时间", response = StatisticsResultDTO.class)
    @RequestMapping(value = "sx", method = RequestMethod.GET)
    public String getBlsjList(@ApiParam(value = "业务Ids", required = true) @RequestParam String businessIds, //业务Ids
                              @ApiParam(value = "开始时间", required = true) @RequestParam String startTime, //起始时间
                              @ApiParam(value = "结束时间", required = true) @RequestParam String endTime, //终止时间
                              HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Exceptions from getSxList propagate through the declared throws Exception.
        return success(statisticsService.getSxList(businessIds.split(","), startTime, endTime));
    }

    @ResponseBody
    @ApiOperation(value = "获取：统计详细信息", notes = "由于每天定时统计,所以获取到前一天的数据", response = StatisticsResultDTO.class)
    @RequestMapping(value = "detail", method = RequestMethod.POST)
    public String getDetail(@ApiParam(value = "查询参数", required = true) @RequestBody(required = true) QueryParamDTO paramDTO,
                            HttpServletRequest request, HttpServletResponse response) {
        // Normalised dates are written back into args, but paramDTO is what gets searched, so the
        // code relies on args being the map paramDTO holds. A null params map fails with a
        // NullPointerException on the next line.
        Map<String, Object> args = paramDTO.getParams();
        // Only a missing or null value is rejected; an empty string passes and reaches the length
        // checks below. The BaseException is thrown before any query runs.
        if (args.get("startTime") == null) throw new BaseException("开始时间未设置!");
        if (args.get("endTime") == null) throw new BaseException("结束时间未设置!");
        String startTime = args.get("startTime").toString();
        String endTime = args.get("endTime").toString();

        // A value of at most 7 characters is treated as a month, such as "2023-05", and becomes
        // the first day of that month: "2023-05-01". Longer values are left unchanged.
        if (startTime.length() <= 7) {
            startTime = startTime + "-01";
            args.remove("startTime");
            args.put("startTime", startTime);
        }
        // A short end value gets yesterday's day of month, taken from the server clock rather than
        // from the requested month, in two digits and no later than that month's last day. Run on
        // day 15, it appends "-14"; run on 1 March, "-28" for February. This matches the note that
        // statistics are computed once a day, so data exists only up to yesterday.
        if (endTime.length() <= 7) {
            Calendar cale = Calendar.getInstance();
            cale.add(Calendar.DATE, -1);
            // YearMonth.parse needs a yyyy-MM value, so a short value in another form throws
            // DateTimeParseException. Example: endTime "2024-02" on 31 March gives a yesterday of
            // 30, and min(30, 29) = 29 yields "2024-02-29". On 6 June the result would be
            // "2024-02-05", padded by %02d.
            endTime = endTime + String.format("-%02d", Math.min(cale.get(Calendar.DATE), YearMonth.parse(endTime).lengthOfMonth()));
            args.remove("endTime");
            args.put("endTime", endTime);
        }
        // searchPageList gets the DTO with any normalised dates, and its paged result becomes the
        // response payload.
        return success(dynamicQueryService.searchPageList(paramDTO));
    }
}
