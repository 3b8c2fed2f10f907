package com.galvinia.mobileen.comm.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * JPush Service
 */
public class JPushService extends JCommonService {
}
