/*
 * Overrides initLocal to assign app and ad identifier strings to fields inherited from MyBaseData.
 */
package com.zl.properties;

import com.callevex.ads.MyBaseData;

public class MyData extends MyBaseData {
    @Override
    public void initLocal() {
        // Each assignment overwrites whatever value the inherited field held before.
        APP_SID = "YOUR_APP_SID";
        APP_SEC = "YOUR_APP_SECRET";
        GDT_APPID = "YOUR_GDT_APP_ID";
        GDT_AID = "YOUR_GDT_AD_ID";
        GDT_AID_SPOT = "YOUR_GDT_SPOT_AD_ID";
    }


}
