/*
 * Registration result handed to IReportApi.setRegister, with a success flag.
 */
package com.ld.sdk.account.report;

public class RegInfo {
    public String account;
    public String password;
    public String method;
    public boolean isSuccess;
}
