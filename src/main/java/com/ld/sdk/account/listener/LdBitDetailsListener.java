package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

/**
 * 查询乐点明细回调接口
 */
public interface LdBitDetailsListener {
     /**
      * 查询乐点明细回调方法
      *@param detailsInfos  将乐点明细详情集合返回
      * */
     void detailsInfo(List<DetailsInfo> detailsInfos);
}
