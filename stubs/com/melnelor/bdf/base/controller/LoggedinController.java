package com.melnelor.bdf.base.controller;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's base controller of signed-in users. The sign-in service is not
 * rebuilt, so no sign-in is checked; success() writes the JSON text of a success result.
 */
public class LoggedinController {

    // Sums and averages come back as BigDecimal: written as 250, not 2.5E+2.
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);

    protected String success() {
        return success(null);
    }

    protected String success(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("data", data);
        try {
            return MAPPER.writeValueAsString(result);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
