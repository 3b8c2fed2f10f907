package com.galvinia.mobileen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen: the code of a WeChat sign-in goes on to WXReceiver's broadcast, the
 * outcome of a share to the sharing screens' wxShare broadcast, then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.galvinia.mobile.wxAuth");
            intent.putExtra("wxAuthCode", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        } else if (resp instanceof SendMessageToWX.Resp) {
            Intent intent = new Intent("com.galvinia.mobile.wxShare");
            intent.putExtra("wx_share_callBack", resp.errCode == BaseResp.ErrCode.ERR_OK);
            sendBroadcast(intent);
        }
    }
}
