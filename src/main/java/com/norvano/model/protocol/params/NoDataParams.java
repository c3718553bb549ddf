package com.norvano.model.protocol.params;

/** 无参数请求 */
public class NoDataParams {
}
