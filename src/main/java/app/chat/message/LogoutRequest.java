package app.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import g.a.a.g0;

import java.io.IOException;

/**
 * Message with no declared fields; every tag it reads goes to the default branch.
 */
public final class LogoutRequest extends g.q.a.b_2<LogoutRequest, LogoutRequest.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final g.q.a.c_2<LogoutRequest> ADAPTER = new Adapter();

    /**
     * Passes l.i.a_4 as the unknownFields argument.
     */
    public LogoutRequest() {
        this(l.i.a_4);
    }

    public LogoutRequest(l.i unknownFields) {
        super(ADAPTER, unknownFields);
    }

    /**
     * Has no patch check. Any two LogoutRequest instances compare equal, and b() takes no part in
     * the comparison.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof LogoutRequest;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3741,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // Not cached in c, unlike the other messages; it is recomputed from b() on each call.
        return b().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3742,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        // The builder is always empty here, so replace(0, 2, ...) clamps its end index. The result
        // is always "CZZUserLogoutReq{}".
        return builder.replace(0, 2, "CZZUserLogoutReq{").append('}').toString();
    }

    public static final class Builder extends g.q.a.b_2.a<LogoutRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }

        public LogoutRequest build() {
         PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3744,new Class[0],LogoutRequest.class);
            if(result.isSupported){
                return (LogoutRequest)result.result;
            }
            return new LogoutRequest(b());
        }
    }

    public static final class Adapter extends g.q.a.c_2<LogoutRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, LogoutRequest.class);
        }

        @Override
        public int f(LogoutRequest value) {
           PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3746,new Class[]{LogoutRequest.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // Only b() contributes, matching d, which writes nothing but b().
            return value.b().e();
        }

        @Override
        public void d(g.q.a.f_2 writer, LogoutRequest value) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3747,new Class[]{g.q.a.f_2.class,LogoutRequest.class},void.class);
            if(result.isSupported){
                return;
            }
            writer.a.B(value.b());
        }

        @Override
        public LogoutRequest b(g.q.a.e_2 reader) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3748,new Class[]{g.q.a.e_2.class},LogoutRequest.class);
            if(result.isSupported){
                return (LogoutRequest)result.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            // With no cases, every tag read is passed to builder.a together with its encoding.
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    default:
                        // unrecognized fields are kept as unknown fields
                        int fieldEncoding = reader.h;
                        Object value = g0.k(fieldEncoding).b(reader);
                        builder.a(tag, fieldEncoding, value);
                }
            }
            // Pairs with the c() call above.
            reader.d(token);
            return builder.build();
        }
    }
}
