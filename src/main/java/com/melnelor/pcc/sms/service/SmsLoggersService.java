package com.melnelor.pcc.sms.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/** Logs the exceptions of the statistics jobs. */
@Service("smsLoggersService")
public class SmsLoggersService {

	private static final Logger LOG = LoggerFactory.getLogger(SmsLoggersService.class);

	public void error(Exception ex) {
		LOG.error(ex.getMessage(), ex);
	}
}
