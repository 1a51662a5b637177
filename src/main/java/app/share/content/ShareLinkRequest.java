/*
 * Describes the network request that fetches share link content, with ShareLinkContentVo as its
 * result type.
 */
package app.share.content;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.ShareLinkContentVo;

import app.net.request.BaseRequest;

public class ShareLinkRequest extends BaseRequest<ShareLinkContentVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getApiName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2449, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Sent as this request's API name unless patch index 2449 substitutes another.
        return "getmsharecommon";
    }
}
