package app.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import g.a.a.g0;

import java.io.IOException;

/**
 * Single optional field uid, which stays null when tag 1 is absent from the input.
 */
public final class LoginResponse extends g.q.a.b_2<LoginResponse, LoginResponse.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final g.q.a.c_2<LoginResponse> ADAPTER = new Adapter();

    public final Long uid;

    public LoginResponse(Long uid, l.i unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result =  PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,3726,new Class[]{Object.class},boolean.class);
        if(result.isSupported){
            return (boolean)result.result;
        }
        if (other == this) return true;
        if (!(other instanceof LoginResponse)) return false;
        LoginResponse o = (LoginResponse) other;
        return b().equals(o.b())
                && g.i.a.c.b0.c_2.z0(uid, o.uid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result =  PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3727,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // Cached in c like the other messages, with 0 meaning not computed. Example: a
        // b().hashCode() of 2 and a uid of 5 give 2*37 + 5 = 79, since Long.hashCode(5) is 5.
        int result2 = c;
        if (result2 == 0) {
            result2 = b().hashCode();
            result2 = result2 * 37 + (uid != null ? uid.hashCode() : 0);
            c = result2;
        }
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult result =  PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3728,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        // With uid null the result is "CZZUserLoginResp{}".
        return builder.replace(0, 2, "CZZUserLoginResp{").append('}').toString();
    }

    /**
     * Declares no build(); the adapter's reader constructs the response itself.
     */
    public static final class Builder extends g.q.a.b_2.a<LoginResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long uid;

        public Builder() {
        }
    }

    public static final class Adapter extends g.q.a.c_2<LoginResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, LoginResponse.class);
        }

        @Override
        public int f(LoginResponse value) {
             PatchProxyResult result =  PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3732,new Class[]{LoginResponse.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // Tag 1 with the c adapter must match both d and the reader's case 1.
            return g.q.a.c_2.c.g(1, value.uid)
                    + value.b().e();
        }

        @Override
        public void d(g.q.a.f_2 writer, LoginResponse value) throws IOException {
            PatchProxyResult result =  PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3733,new Class[]{g.q.a.f_2.class,LoginResponse.class},void.class);
            if(result.isSupported){
                return;
            }
            g.q.a.c_2.c.e(writer, 1, value.uid);
            writer.a.B(value.b());
        }

        @Override
        public LoginResponse b(g.q.a.e_2 reader) throws IOException {
            PatchProxyResult result =  PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3734,new Class[]{g.q.a.e_2.class},LoginResponse.class);
            if(result.isSupported){
                return (LoginResponse)result.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites, so the last uid wins.
                        builder.uid = g.q.a.c_2.c.b(reader);
                        break;
                    default:
                        // unrecognized fields are kept as unknown fields
                        int fieldEncoding = reader.h;
                        Object value = g0.k(fieldEncoding).b(reader);
                        builder.a(tag, fieldEncoding, value);
                }
            }
            reader.d(token);
            // Checks the builder's own patch hook (id 3730), so a patch on the builder still
            // applies. Without one, the response is built straight from builder.uid and
            // builder.b().
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0],builder,Builder.changeQuickRedirect,false,3730,new Class[0],LoginResponse.class);
            return buildResult.isSupported ? (LoginResponse) buildResult.result : new LoginResponse(builder.uid, builder.b());
        }
    }
}
