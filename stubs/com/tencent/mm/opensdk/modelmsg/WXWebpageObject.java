// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, vendor sign-in/share SDK): WeChat counts as not
// installed here, so nothing is sent and no answer arrives.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }

    @Override
    public int type() {
        return 5;
    }
}
