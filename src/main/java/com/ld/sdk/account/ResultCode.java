/*
 * Shared result codes and messages: general outcomes from 1000, initialization errors from 2000
 * and login errors from 3000, paired in places with a user-facing message string.
 * LoginVerifyCallback reports a failed image check with Result_Error.
 */
package com.ld.sdk.account;

public interface ResultCode {
    int Result_Success = 1000;
    int Result_Error = 1001;
    int Result_Error_Network = 1002;
    int Result_Error_Exception = 1003;
    int Result_Error_Param = 1004;
    int RESULT_SYNC_USER_INFO_FAIL = 1005;
    String Result_Desc_Network = "网络异常！";
    String Result_Desc_Param = "参数错误！";
    String Result_Desc_Exception = "服务器数据错误，请联系客服！";
    int Result_Error_Login_Unknown = 3000;
    int Result_Error_Login_Verify = 3001;
    int Result_Error_Login_Toast_CardId = 3002;
    int Result_Error_Login_Verify_CardId = 3003;
    int Result_Error_Login_Verify_Phone = 3004;
    int Result_Error_Login_Band_Phone = 3005;
    int Result_Error_Login_Verify_Img = 3006;
    String Result_Desc_Login_Unknown = "用户未登录！";
    int Result_Error_Init_Channel = 2000;
    int Result_Error_Init_Unknown = 2002;
    int Result_Error_Init_Exception = 2001;
    String Result_Desc_Init_Channel = "游戏渠道配置错误！";
    String Result_Desc_Init_Unknown = "用户未初始化！";
    String Result_Desc_Init_Exception = "游戏渠道配置异常！";
    String Result_Desc_Init_Error = "初始化失败！";
    String Result_Desc_Init_Success = "初始化成功！";
    /**
     * QUIT_LOGIN and QUIT_GAME are small values outside those ranges, so they never equal any
     * result code here.
     */
    int QUIT_LOGIN = 2;
    int QUIT_GAME = 3;
}
