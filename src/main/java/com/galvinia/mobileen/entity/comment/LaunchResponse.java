/*
 * Launch data: a VersionEntity, an AppResourceEntity sysFile, a FlashADEntity advert and a
 * showAdDetail flag.
 */
package com.galvinia.mobileen.entity.comment;

import com.galvinia.mobileen.comm.http.response.AppResourceEntity;
import com.galvinia.mobileen.entity.VersionEntity;

public class LaunchResponse {
    public VersionEntity version;

    public AppResourceEntity sysFile;

    public FlashADEntity advert;

    // 判断是否请求广告详情
    public boolean showAdDetail;
}
