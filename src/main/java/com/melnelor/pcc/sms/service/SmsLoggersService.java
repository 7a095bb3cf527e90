package com.melnelor.pcc.sms.service;

import com.melnelor.bdf.util.log.Loggers;

import org.springframework.stereotype.Service;

/** Logs the exceptions of the statistics jobs. */
@Service("smsLoggersService")
public class SmsLoggersService {

	public void error(Exception ex) {
		Loggers.error(ex);
	}
}
