package com.pridevio;

/**
 * The account requests as the request model offers them.
 */
public interface ReportService extends SimpleAccountService {
}
