/*
 * Reuses the SDK's WeChat entry activity unchanged as the payment entry point.
 */
package com.zensaza.rainbow.wxapi;

public class WXPayEntryActivity extends com.obraren.sceneadsdk.support.commonsdk.wxapi.WXEntryActivity {}
